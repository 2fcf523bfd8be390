/*
 * Static guard that throws IllegalArgumentException when a condition is false.
 */
package com.base.commonlib.utils;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // A null message becomes the text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
