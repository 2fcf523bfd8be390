/*
 * Wraps a plain Android View whose only styled property is its background. The constructor creates
 * the view and caches the config's context. onParseView runs BaseView's parse, then applies either
 * a background image resolved by resource name or a color when no image name is set. The nested
 * Builder creates instances.
 */
package com.base.jigsaw.view.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.socializelib.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述：对应Android系统中的原生组件view
 */
public class JView extends BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public IJException exception;
    public View view;

    public JView(ViewConfig config, ViewCache viewCache, IJException exception) {
        super(config, viewCache, exception);
        this.view = new View(config.getContext());
        this.context = config.getContext();
    }

    @Override
    public View getNativeView() {
        return view;
    }

    @Override
    public void onParseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onParseView();
        // The image takes priority: when both an image name and a color are set, only the image is
        // applied.
        if (!TextUtils.isEmpty(mBackgroundImage)) {
            view.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, mBackgroundImage)));
        } else if (!TextUtils.isEmpty(mBackgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized string, and
            // nothing in this method catches it.
            view.setBackgroundColor(Color.parseColor(mBackgroundColor));
        }
    }

    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig config, ViewCache viewCache, IJException exception) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, viewCache, exception}, this, changeQuickRedirect, false, 2251, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            // Returns the proxied result when supported, otherwise a new JView.
            return proxy.isSupported ? (BaseView) proxy.result : new JView(config, viewCache, exception);
        }
    }
}
