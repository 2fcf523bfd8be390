/*
 * Draws one dot per page under the pager. It registers as the pager's page-change listener and
 * repaints on each selection, reading the page count and current item from the pager at draw time.
 * Dot size and spacing come from the view's height.
 */
package com.calvalio.announcement.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calvalio.announcement.view.viewpager.AnnouncementViewPager;

/**
 * One dot per notice page under the pager, the current page's dot filled in the SDK's blue. Hidden
 * when there is a single page.
 */
public class CircleIndicator extends View implements AnnouncementViewPager.OnPageChangeListener {
    public AnnouncementViewPager viewPager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds a listener, so setting the same pager twice registers this view twice.
     */
    public void setViewPager(AnnouncementViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing pager or adapter counts as zero pages, so nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count <= 1) {
            return;
        }
        // The radius is a quarter of the height, and dot centres sit four radii apart, which
        // leaves a gap of one diameter; for example, a height of 16 gives radius 4 and step 16.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Centres the row of dots; for example, a width of 100 with 3 dots and step 16 gives x =
        // (100 - 32) / 2 = 34, so the dots sit at 34, 50 and 66.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFF20AAE2 : 0xFFCCCCCC);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
