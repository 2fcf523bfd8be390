package com.base.jigsaw.view.widget.custom;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * The "gsText" component's view: a text view with rounded corners.
 */
public class GSTextView extends TextView {

    public GSTextView(Context context) {
        super(context);
    }

    /**
     * Clips the view to a rectangle with corners of this radius in px; 0 keeps square corners.
     */
    public void setCorner(final int corner) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        });
        setClipToOutline(corner > 0);
    }
}
