/*
 * Shows an Android ImageView and loads the source string into it through ImageLoader.
 * JImageView.setSrc calls the overridden loadImage. The stored viewConfig supplies the context
 * both for the loader and for a drawable resource lookup on the same string. Builder creates
 * instances for the IBuilder interface, and every override checks PatchProxy first and returns
 * early when the patch handles the call.
 */
package com.base.jigsaw.view.widget.imageview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.socializelib.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JNativeImage extends JImageView{
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewConfig viewConfig;
    public ImageView mImageView;

    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig viewConfig, ViewCache viewCache, IJException exception) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewConfig, viewCache, exception}, this,
                    changeQuickRedirect, false, 2239,
                    new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (result.isSupported) {
                return (BaseView) result.result;
            }
            return new JNativeImage(viewConfig, viewCache, exception);
        }
    }

    public JNativeImage(ViewConfig viewConfig, ViewCache viewCache, IJException exception) {
        super(viewConfig, viewCache, exception);
        // Kept so loadImage can reach the context later.
        this.viewConfig = viewConfig;
        mImageView = new ImageView(viewConfig.getContext());
    }

    @Override
    public View getNativeView() {
        return mImageView;
    }

    @Override
    public void loadImage(String src) {
        if (PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 2237, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        super.loadImage(src);
        // Null or empty sources are skipped, leaving whatever the ImageView already shows.
        if(!TextUtils.isEmpty(src)) {
            try {
                // src is also resolved with ResourceUtil.getDrawableId against the config's
                // context, so the one string feeds both calls.
                ImageLoader.a(viewConfig.getContext())
                        .a(src)
                        .b(ResourceUtil.getDrawableId(viewConfig.getContext(), src))
                        .a(mImageView);
            } catch (Exception e) {
                // Any exception from the load chain is caught and reported to the widget's
                // exception handler instead of reaching setAttribute's caller.
                getException().onError(JExceptionConstant.getName(2));
            }
        }
    }

    @Override
    public void onParseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2238, new Class[0], void.class).isSupported) {
            return;
        }
        super.onParseView();
    }

}
