/*
 * Holds a layout component's size, margins, gravity and background, filled from numeric attribute
 * codes and turned into LinearLayout or RelativeLayout parameters. setAttribute converts size and
 * margin values from dip to pixels through DensityUtil, using the context from ViewConfig, so the
 * config must supply a context before attributes are set. The two layout-params builders then read
 * those stored pixel values and map layoutGravity codes 0, 1 and 2 to left, center and right.
 * refresh and setBackground invalidate whatever getNativeView returns, so they need a subclass
 * that supplies a real view.
 */
package com.base.jigsaw.view.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.utils.DensityUtil;
import com.base.jigsaw.view.interfaces.IView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BaseView<T extends View> implements IView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mMeasuredWidth;//控件对应的mMeasuredWidth
    public int mMeasuredHeight;
    /**
     * Margins in pixels, set from dip attributes and applied by both layout-params builders.
     */
    public int mDrawLeft;
    public int mDrawRight;
    public int mDrawTop;
    public int mDrawBottom;
    public int layoutGravity;//layout方式
    public int mGravity;//gravity方式
    public String mBackgroundColor;
    public String mBackgroundImage;
    public int configuration;
    public ViewConfig mViewConfig;
    public ViewCache mViewCache;
    public ViewGroup.LayoutParams layoutParams;
    public IJException exception;

    public BaseView(ViewConfig viewConfig, ViewCache viewCache, IJException exception) {
        mViewConfig = viewConfig;
        mViewCache = viewCache;
        this.exception = exception;
        //默认为左上gravity
        mGravity = Gravity.LEFT | Gravity.TOP;
    }

    /**
     * Subclasses return the Android view they wrap; this base version returns null.
     */
    public T getNativeView() {
        return null;
    }

    public void onParseView() {
    }

    public void configuration(int configuration) {
        this.configuration = configuration;
    }

    @Override
    public int getComMeasuredWidth() {
        return mMeasuredWidth;
    }

    @Override
    public int getComMeasuredHeight() {
        return mMeasuredHeight;
    }

    public int getAlign() {
        return mGravity;
    }

    public int getLayoutAlign() {
        return layoutGravity;
    }

    public ViewGroup.LayoutParams setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams;
    }

    public IJException getException() {
        return exception;
    }

    public LinearLayout.LayoutParams getLinerLayoutParams() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 2223, new Class[]{}, LinearLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        // Width and height are the pixel sizes from attributes 1 and 2, and stay 0 if those were
        // never set.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getComMeasuredWidth(), getComMeasuredHeight());
        // layout align: 0 left, 1 center, 2 right
        int align = Gravity.NO_GRAVITY;
        if (getLayoutAlign() == 0) {
            align = Gravity.LEFT;
        } else if (1 == getLayoutAlign()) {
            align = Gravity.CENTER_HORIZONTAL;
        } else if (2 == getLayoutAlign()) {
            align = Gravity.RIGHT;
        }
        // Codes other than 0, 1 or 2 leave NO_GRAVITY.
        layoutParams.gravity = align;
        layoutParams.setMargins(mDrawLeft, mDrawTop, mDrawRight, mDrawBottom);
        return layoutParams;
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 2222, new Class[]{}, RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getComMeasuredWidth(), getComMeasuredHeight());
        // 0 serves as the no-rule marker, since none of the three chosen rules equals it; other
        // codes add no alignment rule. Code 1 here centers both horizontally and vertically, while
        // the linear version centers only horizontally.
        int align = 0;
        if (getLayoutAlign() == 0) {
            align = RelativeLayout.ALIGN_PARENT_LEFT;
        } else if (1 == getLayoutAlign()) {
            align = RelativeLayout.CENTER_IN_PARENT;
        } else if (2 == getLayoutAlign()) {
            align = RelativeLayout.ALIGN_PARENT_RIGHT;
        }
        if (align != 0) {
            layoutParams.addRule(align);
        }
        layoutParams.setMargins(mDrawLeft, mDrawTop, mDrawRight, mDrawBottom);
        return layoutParams;
    }

    public void refresh() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 2225, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Needs getNativeView to return a non-null view, which only a subclass can provide.
        getNativeView().invalidate();
    }

    public void setAttribute(int attribute, String parameter) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{attribute, parameter}, this, redirect, false, 2226, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Codes 1 width, 2 height, 3 left, 4 top, 9 right and 16 bottom are dip values converted
        // to pixels; 17 and 6 store layout gravity and gravity as raw ints; 5 and 7 keep the
        // background colour and image strings; any other code is ignored.
        switch (attribute) {
            case 1:
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // parameter, so sizes must be whole dip numbers; for example "48" at density 2.0
                // gives 96.5, truncated to 96px.
                mMeasuredWidth = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(parameter));
                break;
            case 2:
                mMeasuredHeight = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(parameter));
                break;
            case 3:
                mDrawLeft = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(parameter));
                break;
            case 4:
                mDrawTop = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(parameter));
                break;
            case 9:
                mDrawRight = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(parameter));
                break;
            case 16:
                mDrawBottom = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(parameter));
                break;

            case 17:
                layoutGravity = Integer.parseInt(parameter);
                break;
            case 6:
                // Raw Gravity bits returned by getAlign, replacing the LEFT|TOP default set in the
                // constructor.
                mGravity = Integer.parseInt(parameter);
                break;
            case 5:
                mBackgroundColor = parameter;
                break;
            case 7:
                mBackgroundImage = parameter;
                break;
            default:
                break;
        }
    }

    public void setBackground(String color) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{color}, this, redirect, false, 2224, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Stores the colour and then calls refresh so the native view redraws; setBackgroundImage,
        // by contrast, only stores the path.
        mBackgroundColor = color;
        refresh();
    }

    public void setBackgroundImage(String imagePath) {
        this.mBackgroundImage = imagePath;
    }

    /**
     * Factory signature that builds a view from the same config, cache and exception holder the
     * constructor takes.
     */
    public interface IBuilder {
        BaseView build(ViewConfig viewConfig, ViewCache viewCache, IJException exception);
    }
}
