/*
 * Clips every draw to the largest circle that fits centered in the view, so the image shows only
 * inside that circle.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view drawn as a circle, for avatars.
 */
public class GSRoundImageView extends ImageView {
    public final Path clip = new Path();

    public GSRoundImageView(Context context) {
        super(context);
    }

    public GSRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side: a 100 by 60 view gets a circle of radius 30
        // centered at (50, 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
