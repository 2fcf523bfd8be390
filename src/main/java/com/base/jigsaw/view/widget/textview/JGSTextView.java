/*
 * Renders text onto a GSTextView that adds a corner radius and an optional left icon to the shared
 * JTextView properties. In setAttribute, JTextView stores text, size, color and style, and this
 * class adds the corner (262) and the icon name (263). onParseView then copies every stored field
 * onto the widget in one pass, all inside one try. The nested Builder creates instances.
 */
package com.base.jigsaw.view.widget.textview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.utils.DensityUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.base.jigsaw.view.widget.custom.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述：带圆角和左侧图标的文本组件
 */
public class JGSTextView extends JTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resource name set only by attribute 263. onParseView resolves it on every parse where it is
     * set, and if that throws, the catch skips every later step.
     */
    public String drawableLeft;
    /**
     * Corner radius in pixels, converted from dp by attribute 262; it stays 0 when unset, and
     * onParseView passes it to setCorner on every parse.
     */
    public int corner;
    public GSTextView mNativeView;

    public JGSTextView(ViewConfig config, ViewCache viewCache, IJException exception) {
        super(config, viewCache, exception);
        mNativeView = new GSTextView(config.getContext());
    }

    @Override
    public int getComMeasuredHeight() {
        return mMeasuredHeight;
    }

    @Override
    public int getComMeasuredWidth() {
        return mMeasuredWidth;
    }

    @Override
    public View getNativeView() {
        return mNativeView;
    }

    @Override
    public void onParseView() {
        // When PatchProxy.proxy reports the call as supported, the method returns here and none of
        // the steps below run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onParseView();
        try {
            // 避免textSize按照系统规则的sp来使用
            mNativeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
            // 背景颜色
            if (!TextUtils.isEmpty(this.mBackgroundColor)) {
                mNativeView.setBackgroundColor(Color.parseColor(mBackgroundColor));
            }
            mNativeView.setCorner(corner);
            if (!TextUtils.isEmpty(drawableLeft)) {
                // The icon gets a fixed 60x60 pixel box, not dp; setCompoundDrawables draws with
                // the bounds already on the drawable, which is why setBounds comes first.
                Drawable drawable = mViewConfig.getContext().getResources().getDrawable(ResourceUtil.getDrawableId(mViewConfig.getContext(), drawableLeft));
                drawable.setBounds(0, 0, 60, 60);
                mNativeView.setCompoundDrawables(drawable, null, null, null);
            }
            // The padding is a fixed 24 pixels per side and is not scaled by density.
            mNativeView.setPadding(24,24,24,24);
            if (mLines > 0) {
                mNativeView.setLines(mLines);
            }
            // mEllipsize indexes TextUtils.TruncateAt in declaration order, so 0 picks START; an
            // index past the last constant throws and lands in the catch below.
            if (mEllipsize >= 0) {
                mNativeView.setEllipsize(TextUtils.TruncateAt.values()[mEllipsize]);
            }
            // 字体颜色
            if (!TextUtils.isEmpty(this.mTextColor)) {
                mNativeView.setTextColor(Color.parseColor(this.mTextColor));
            }
            // Align 0 means left and 2 means right, both vertically centered, and 1 centers both
            // ways; any other value keeps NO_GRAVITY.
            int align = Gravity.NO_GRAVITY;
            if (0 == getAlign()) {
                align = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else if (1 == getAlign()) {
                align = Gravity.CENTER;
            } else if (2 == getAlign()) {
                align = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            mNativeView.setGravity(align);
            // This dispatches to this class's setText, which writes only to the widget; a null or
            // empty mText shows as an empty string.
            if (!TextUtils.isEmpty(mText)) {
                setText(mText);
            } else {
                setText("");
            }
        } catch (Exception e) {
            // Any exception above, such as a bad color string from Color.parseColor, is reported
            // once under error name 2, and the remaining steps are skipped.
            getException().onError(JExceptionConstant.getName(2));
        }
    }

    /**
     * 根据给定的attributeId和attributeValue对组件属性进行设置
     *
     * @param attributeId    属性id
     * @param attributeValue 属性值
     */
    @Override
    public void setAttribute(int attributeId, String attributeValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(attributeId), attributeValue}, this, changeQuickRedirect, false, 2242, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAttribute(attributeId, attributeValue);
        switch (attributeId) {
            case 262: // 圆角
                if (!TextUtils.isEmpty(attributeValue)) {
                    // Integer.parseInt throws NumberFormatException for a value such as "4.5", and
                    // nothing in this method catches it.
                    corner = DensityUtil.dip2px(mViewConfig.getContext(), Integer.parseInt(attributeValue));
                }
                break;
            case 263: // 左侧图标
                if (!TextUtils.isEmpty(attributeValue)) {
                    drawableLeft = attributeValue;
                }
                break;
        }
    }

    // ************************************ text property setter and getter ***********************************************
    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2240, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces JTextView.setText entirely: the text goes straight to the widget, so mText is
        // not changed and no refresh is requested.
        mNativeView.setText(text);
    }

    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig config, ViewCache viewCache, IJException exception) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, viewCache, exception}, this, changeQuickRedirect, false, 2243, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            // Returns the proxied result when supported, otherwise a new JGSTextView wired to the
            // given config, cache and error sink.
            return proxy.isSupported ? (BaseView) proxy.result : new JGSTextView(config, viewCache, exception);
        }
    }
}
