/*
 * An EditText with rounded backgrounds that swap on focus, and a clear icon at the right end shown
 * only while the field is focused and non-empty. init loads the icon at 20 by 20 dp and starts
 * with no compound drawables. onFocusChanged and onTextChanged both recompute the icon's
 * visibility through updateClearIcon, and onTouchEvent empties the text when a release lands on
 * the shown icon. The single-argument constructor does not run init, so clearIcon stays null and
 * the icon never shows for views built that way.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DpUtils;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same instance goes into the right slot whenever it is shown, which lets onTouchEvent
     * test visibility by identity.
     */
    public Drawable clearIcon;
    public int iconResId;
    public Context context;

    public GSEditText(Context context) {
        super(context);
        this.context = context;

    }

    public GSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public GSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4099,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        iconResId = ResourceHelper.getDrawableResId(context, "gsc_close_circle");

        clearIcon = getResources().getDrawable(iconResId);
        clearIcon.setBounds(0, 0, DpUtils.dpToPx(context, 20.0F), DpUtils.dpToPx(context, 20.0F));
        setCompoundDrawables(null, null, null, null);
        setBackground(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_normal_edit_corner24")));
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect},
                this, changeQuickRedirect, false, 4101, new Class[]{boolean.class, int.class, Rect.class}, void.class).isSupported) {
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon is hidden on focus loss even when text remains.
        if (focused) {
            setBackground(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_click_edit_corner24")));
        } else {
            setBackground(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_normal_edit_corner24")));
        }
        updateClearIcon(focused && length() > 0, focused);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int bf, int count) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(bf), new Integer(count)}, this,
                changeQuickRedirect, false, 4100, new Class[]{CharSequence.class, int.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        super.onTextChanged(text, start, bf, count);
        // Runs on every edit, so typing the first character into a focused field shows the icon
        // and deleting the last one hides it.
        updateClearIcon(hasFocus() && text.length() > 0, hasFocus());
    }

    public final void updateClearIcon(boolean shown, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0), new Byte(hasFocus ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4103, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // All four compound drawables are replaced, so any left, top or bottom drawable set
        // elsewhere is cleared.
        setCompoundDrawables(null, null, shown ? clearIcon : null, null);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4102,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clearIcon != null && getCompoundDrawables()[2] == clearIcon) {
                // The hit region runs from the inner right edge minus the icon width up to the
                // inner right edge. For example, a width of 600, right padding of 24 and a 40 px
                // icon accept x from 536 to 576.
                boolean isHighLeft = event.getX() <= getWidth() - getPaddingRight()
                        && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width();
                if (isHighLeft) {
                    // Emptying the text triggers onTextChanged, which hides the icon because the
                    // length is now 0; the event still reaches EditText afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
