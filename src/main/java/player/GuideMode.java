/*
 * Two guide display states: hidden, or the full guide shown.
 */
package player;

public enum GuideMode {
    HIDDEN,
    FULL_GUIDE;

    GuideMode() {
    }
}
