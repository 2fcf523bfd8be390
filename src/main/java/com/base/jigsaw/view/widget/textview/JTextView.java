/*
 * Holds the text properties shared by text components. After BaseView has seen each attribute,
 * setAttribute parses it into the fields below, and subclasses read those fields in their
 * onParseView. Empty values are ignored, so each default stays until a non-empty value arrives.
 */
package com.base.jigsaw.view.widget.textview;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.utils.DensityUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * TextView组件定义
 */
public abstract class JTextView<T extends TextView> extends BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means unset; subclasses apply mLines only when it is positive and mEllipsize only when it
     * is non-negative.
     */
    public int mLines = -1;
    public int mEllipsize = -1;

    // default props
    public String mText = "";

    /**
     * Alpha FF makes the default opaque black. Subclasses apply it whenever attribute 260 has
     * not replaced it.
     */
    public String mTextColor = "#FF000000";
    /**
     * Size in pixels after the sp conversion done for attribute 259; it stays 0 until set.
     */
    public int mTextSize = 0;
    public int mTextStyle = Typeface.NORMAL;

    public JTextView(ViewConfig config, ViewCache viewCache, IJException exception) {
        super(config, viewCache, exception);
    }

    public String getText() {
        return mText;
    }

    @Override
    public View getNativeView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2248, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return super.getNativeView();
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2247, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals treats two nulls as equal; an unchanged value returns before refresh,
        // so no needless refresh happens.
        if (TextUtils.equals(text, this.mText)) {
            return;
        }
        this.mText = text;
        this.refresh();
    }

    /**
     * 根据给定的attributeId和attributeValue对组件属性进行设置
     *
     * @param attributeId    属性id
     * @param attributeValue 属性值
     */
    @Override
    public void setAttribute(int attributeId, String attributeValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(attributeId), attributeValue}, this, changeQuickRedirect, false, 2249, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAttribute(attributeId, attributeValue);
        // This early return keeps an empty value from overwriting a default, after BaseView has
        // already received it above.
        if (TextUtils.isEmpty(attributeValue)) {
            return;
        }
        switch (attributeId) {
            case 4097:// 文字
                // Unlike setText, this stores the text without calling refresh.
                this.mText = attributeValue;
                break;
            case 259: // 文字大小，按sp换算为px
                if (!TextUtils.isEmpty(attributeValue)) {
                    // Integer.valueOf throws NumberFormatException on a non-integer size, and
                    // nothing here catches it.
                    mTextSize = DensityUtil.sp2px(mViewConfig.getContext(), Integer.valueOf(attributeValue).intValue());
                }
                break;
            case 260: // 文字颜色
                if (!TextUtils.isEmpty(attributeValue)) {
                    mTextColor = attributeValue;
                }
                break;
            case 261: // 字体风格
                if (!TextUtils.isEmpty(attributeValue)) {
                    mTextStyle = Integer.valueOf(attributeValue);
                }
                break;
        }
    }
}
