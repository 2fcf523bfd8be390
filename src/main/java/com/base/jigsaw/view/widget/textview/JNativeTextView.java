/*
 * Renders the shared JTextView properties onto a plain Android TextView. setAttribute is
 * inherited, so text, size, color and style are stored by JTextView. onParseView then copies them
 * onto the widget in one try block, where a failure reports an error and skips the later steps.
 * The nested Builder creates instances.
 */
package com.base.jigsaw.view.widget.textview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述：对应Android系统中的原生组件view
 */
public class JNativeTextView extends JTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor and returned by getNativeView; every onParseView step writes to
     * it.
     */
    public TextView mNativeView;

    public JNativeTextView(ViewConfig config, ViewCache viewCache, IJException exception) {
        super(config, viewCache, exception);
        mNativeView = new TextView(config.getContext());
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2245, new Class[0], Void.TYPE).isSupported) {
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
            // Only a positive line count is applied, so the default -1 leaves the TextView's own
            // setting in place.
            if (mLines > 0) {
                mNativeView.setLines(mLines);
            }
            if (mEllipsize >= 0) {
                // The ellipsize index follows TruncateAt declaration order; an out-of-range value
                // throws into the catch.
                mNativeView.setEllipsize(TextUtils.TruncateAt.values()[mEllipsize]);
            }
            // 字体颜色
            if (!TextUtils.isEmpty(this.mTextColor)) {
                mNativeView.setTextColor(Color.parseColor(this.mTextColor));
            }
            // Align 0 gives left and 2 gives right, both vertically centered, and 1 centers both
            // ways; other values leave NO_GRAVITY.
            int align = Gravity.NO_GRAVITY;
            if (0 == getAlign()) {
                align = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else if (1 == getAlign()) {
                align = Gravity.CENTER;
            } else if (2 == getAlign()) {
                align = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            mNativeView.setGravity(align);
            if (!TextUtils.isEmpty(mText)) {
                setText(mText);
            } else {
                setText("");
            }
        } catch (Exception e) {
            // Reports error name 2 for any failure, such as an unparseable color, and skips the
            // steps after it.
            getException().onError(JExceptionConstant.getName(2));
        }
    }

    // ************************************ text property setter and getter ***********************************************
    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2244, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bypasses JTextView.setText: it writes to the widget only and leaves mText and refresh
        // untouched, which is why onParseView can pass mText here.
        mNativeView.setText(text);
    }

    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig config, ViewCache viewCache, IJException exception) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, viewCache, exception}, this, changeQuickRedirect, false, 2246, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            // Returns the proxied result when supported, otherwise a new JNativeTextView.
            return proxy.isSupported ? (BaseView) proxy.result : new JNativeTextView(config, viewCache, exception);
        }
    }
}
