/*
 * Three constants, NAV, BUTTONS and ROWS, naming focus sections.
 */
package app.browse;

public enum FocusSection {
    NAV,
    BUTTONS,
    ROWS
}
