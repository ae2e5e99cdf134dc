/*
 * Names the three home-screen areas that focus can be in.
 */
package app.home;

public enum HomeFocusMode {
    NAV,
    BUTTONS,
    ROWS;

    HomeFocusMode() {
    }
}
