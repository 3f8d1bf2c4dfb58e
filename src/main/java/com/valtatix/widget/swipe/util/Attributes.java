package com.valtatix.widget.swipe.util;

/**
 * Settings of the swipe rows.
 */
public class Attributes {

    /** How many rows of a list may be open at once. */
    public enum Mode {
        /** Any number of rows may stay open together. */
        Multiple
    }
}
