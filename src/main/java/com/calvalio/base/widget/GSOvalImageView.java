/*
 * Clips the image to a rounded rectangle before the ImageView draws it. setRadius stores the
 * corner radius and invalidates, so the next onDraw rebuilds the clip.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded by the radius set in pixels.
 */
public class GSOvalImageView extends ImageView {
    public int radius;
    public final Path clip = new Path();

    public GSOvalImageView(Context context) {
        super(context);
    }

    public GSOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips the clip, so the image draws with square corners.
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
