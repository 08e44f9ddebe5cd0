package com.nordetix.doubleexposure.model;

/**
 * Text alignment of the old text sticker editor, with the value it is passed around as.
 */
public enum TextAlignment {
    CENTER(1), LEFT(2), RIGHT(4);

    private final int value;

    TextAlignment(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The alignment of a value; LEFT for any other value. */
    public static TextAlignment fromValue(int value) {
        for (TextAlignment alignment : values()) {
            if (alignment.value == value) {
                return alignment;
            }
        }
        return LEFT;
    }
}
