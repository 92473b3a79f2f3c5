/*
 * Holds a fixed array of five integer ids shared by all callers.
 */
package app.auth;

/**
 * Theme attribute resource ids.
 */
public abstract class ThemeAttrs {
    public static final int[] ATTRIBUTE_IDS = new int[]{
        2130969502,
            2130969503,
            2130969504,
            2130969505,
            2130969506
    };
}
