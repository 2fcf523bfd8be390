/* Stand-in for the support library's drawable wrapper: draws the drawable it wraps and tints it through a colour filter, so that DrawableCompat.wrap gives a tintable drawable below API 21. */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableWrapperBase extends Drawable implements Drawable.Callback, TintableDrawable {
    final Drawable wrapped;
    private ColorStateList tint;

    public DrawableWrapperBase(Drawable drawable) {
        wrapped = drawable;
        drawable.setCallback(this);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        applyTint(getState());
    }

    /** Tints the wrapped drawable with the colour of the state; no tint list clears the filter. */
    private boolean applyTint(int[] state) {
        if (tint == null) {
            wrapped.clearColorFilter();
            return false;
        }
        // The tint here is always SRC_IN and always reported as a change, because this stub takes
        // no tint mode; the support library's wrapper uses the mode set through setTintMode and
        // reports a change only when the colour or the mode differs.
        wrapped.setColorFilter(new PorterDuffColorFilter(tint.getColorForState(state, tint.getDefaultColor()),
                PorterDuff.Mode.SRC_IN));
        invalidateSelf();
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = wrapped.setState(state);
        return applyTint(state) || changed;
    }

    @Override
    public boolean isStateful() {
        return (tint != null && tint.isStateful()) || wrapped.isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
