/*
 * Base image widget in which setAttribute sends key 513 to setSrc, which stores the value, hands
 * it to loadImage and then calls refresh. loadImage does nothing here, so subclasses such as
 * JNativeImage supply the loading. A table from integer codes to ImageView scale types sits beside
 * matching constants.
 */
package com.base.jigsaw.view.widget.imageview;

import android.util.SparseArray;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;

public class JImageView extends BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys equal the SCALE_TYPE_ constants below, so a code of 6 yields CENTER_CROP, and codes
     * outside 0 to 7 give null from get.
     */
    public static SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();
    static {
        IMAGE_SCALE_TYPE.put(0, ImageView.ScaleType.MATRIX);
        IMAGE_SCALE_TYPE.put(1, ImageView.ScaleType.FIT_XY);
        IMAGE_SCALE_TYPE.put(2, ImageView.ScaleType.FIT_START);
        IMAGE_SCALE_TYPE.put(3, ImageView.ScaleType.FIT_CENTER);
        IMAGE_SCALE_TYPE.put(4, ImageView.ScaleType.FIT_END);
        IMAGE_SCALE_TYPE.put(5, ImageView.ScaleType.CENTER);
        IMAGE_SCALE_TYPE.put(6, ImageView.ScaleType.CENTER_CROP);
        IMAGE_SCALE_TYPE.put(7, ImageView.ScaleType.CENTER_INSIDE);
    }
    public static final int SCALE_TYPE_MATRIX = 0;
    public static final int SCALE_TYPE_FIT_XY = 1;
    public static final int SCALE_TYPE_FIT_START = 2;
    public static final int SCALE_TYPE_FIT_CENTER = 3;
    public static final int SCALE_TYPE_FIT_END = 4;
    public static final int SCALE_TYPE_CENTER = 5;
    public static final int SCALE_TYPE_CENTER_CROP = 6;
    public static final int SCALE_TYPE_CENTER_INSIDE = 7;

    public String mSrc;
    /**
     * Defaults to 5, which the table maps to CENTER.
     */
    public int mScaleType = SCALE_TYPE_CENTER;

    public JImageView(ViewConfig viewConfig, ViewCache viewCache, IJException exception) {
        super(viewConfig, viewCache, exception);
    }


    private void setSrc(String src) {
        if (PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 2235, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // mSrc is updated before loading, so it holds the latest request even when loading is
        // skipped or its error is caught; refresh runs last, after the load has been started.
        mSrc = src;
        loadImage(src);
        refresh();
    }

    public void loadImage(String src) {}

    @Override
    public void setAttribute(int key, String value) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(key), value}, this, changeQuickRedirect, false, 2236,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        super.setAttribute(key, value);
        switch (key) {
            // image source attribute
            case 513:
                // Called for any value, empty included, so an empty value clears mSrc.
                setSrc(value);
                break;
        }
    }
}
