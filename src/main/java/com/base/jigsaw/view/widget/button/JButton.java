/*
 * Wraps an Android Button as a text widget. setAttribute records a background colour string, and
 * onParseView applies that colour together with the inherited text colour. The nested Builder
 * creates instances for the IBuilder interface. Each override first calls PatchProxy and returns
 * the patch result early when it is supported.
 */
package com.base.jigsaw.view.widget.button;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.view.base.BaseView;
import com.base.jigsaw.view.widget.textview.JTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JButton extends JTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colour string kept from attribute 769 until onParseView applies it; it must be in a form
     * Color.parseColor accepts, such as "#FF0000", and it stays null when never set.
     */
    public String btnColor;
    /**
     * Created once in the constructor from the config's context and returned as the native view,
     * so styling acts on this Button.
     */
    public Button button;

    public JButton(ViewConfig viewConfig, ViewCache viewCache, IJException exception) {
        super(viewConfig, viewCache, exception);
        button = new Button(viewConfig.getContext());
    }
    public static class Builder implements IBuilder{
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig viewConfig, ViewCache viewCache, IJException exception) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewConfig, viewCache, exception}, this,
                    changeQuickRedirect, false, 2229,
                    new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (result.isSupported) {
                return (BaseView) result.result;
            }
            // Only reached when the patch proxy does not handle the call.
            return new JButton(viewConfig, viewCache, exception);
        }
    }

    @Override
    public View getNativeView() {
        return button;
    }

    @Override
    public void onParseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2227, new Class[0], void.class).isSupported) {
            return;
        }
        super.onParseView();
        // With no colour given, the Button keeps its default background, while the text colour
        // below is applied regardless.
        if (!TextUtils.isEmpty(btnColor)) {
            button.setBackgroundColor(Color.parseColor(btnColor));
        }
        button.setTextColor(Color.parseColor(mTextColor));
    }
    @Override
    public void setAttribute(int key, String value) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(key), value}, this, changeQuickRedirect, false, 2228,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // This override only records the colour, which takes effect on the next onParseView.
        super.setAttribute(key, value);
        switch (key) {
            // background colour attribute
            case 769:
                // An empty value keeps any earlier colour rather than clearing it.
                if(!TextUtils.isEmpty(value)) {
                    btnColor = value;
                }
                break;
        }
    }
}
