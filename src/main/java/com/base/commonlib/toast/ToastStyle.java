/*
 * Immutable holder of a toast's background color, text color and gravity, all fixed in the
 * constructor; DEFAULT supplies the usual look.
 */
package com.base.commonlib.toast;

import android.graphics.Color;
import android.view.Gravity;

public class ToastStyle {
    /**
     * White text on a dark translucent box in the middle of the screen.
     */
    public static final ToastStyle DEFAULT = new ToastStyle(0xCC000000, Color.WHITE, Gravity.CENTER);

    /**
     * An ARGB int; DEFAULT's 0xCC alpha makes the box mostly opaque.
     */
    private final int backgroundColor;
    private final int textColor;
    /**
     * An android.view.Gravity constant.
     */
    private final int gravity;

    public ToastStyle(int backgroundColor, int textColor, int gravity) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.gravity = gravity;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getGravity() {
        return gravity;
    }
}
