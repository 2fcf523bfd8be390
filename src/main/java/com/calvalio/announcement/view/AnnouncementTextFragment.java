/*
 * Shows a text announcement: a plain title plus an HTML body whose links can be tapped. Inline
 * images are supplied by imageGetter. On a cache miss it returns no drawable and loads the image
 * on a background thread. When the load is done it stores a weak reference to the bitmap and
 * re-renders the whole body on the main thread, and this time the image is found in the cache.
 */
package com.calvalio.announcement.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.imageloader.ImageLoader;
import com.calvalio.base.utils.ResourceHelper;

import gsc.support.v4.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * description: 公告text文本
 */
public class AnnouncementTextFragment extends Fragment {
    public AnnouncementTextFragment(String title, String htmlContent) {
        this.title = title;
        this.htmlContent = htmlContent;
    }

    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public String title;
    public String htmlContent;
    /**
     * Keyed by image source string. The values are weak, so a bitmap may be reclaimed, and the
     * next render then loads it again.
     */
    public HashMap<String, WeakReference<Bitmap>> imageCache = new HashMap<>();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView =
                inflater.inflate(ResourceHelper.getLayoutResId(
                        i(), "gsc_fragment_announcement_text"), container, false);
        return rootView;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle state) {
        titleView =
                (TextView) rootView.findViewById(ResourceHelper.getViewId(
                        i(), "gsc_announcement_text_title"));
        contentView =
                (TextView) rootView.findViewById(ResourceHelper.getViewId(
                        i(), "gsc_announcement_text_content"));
        titleView.setText(title);
        // If HTML parsing fails, the stack trace is printed and the body text is left unset.
        try {
            contentView.setText(Html.fromHtml(htmlContent, imageGetter, null));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(final String source) {
            Drawable drawable = null;
            // On a hit the drawable is sized to the bitmap's own width and height; for example, a
            // 200x100 bitmap gives bounds 0,0,200,100.
            if ((imageCache.get(source) != null)) {
                WeakReference<Bitmap> bitmapWeakReference = imageCache.get(source);
                if (bitmapWeakReference != null) {
                    Bitmap mBitmap = bitmapWeakReference.get();
                    if (mBitmap != null) {
                        drawable = new BitmapDrawable(s(), mBitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                }
            }
            // 缓存中没有图片时异步加载, 加载完成后重新设置文本
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // get() blocks, which is why this runs off the main thread.
                        final Bitmap bitmap = ImageLoader.with(i()).load(source).get();
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // The cache write and the setText are posted to the main looper, so the
                        // cache and the TextView are only changed on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageCache.put(source, new WeakReference<>(bitmap));
                                contentView.setText(
                                        Html.fromHtml(htmlContent, imageGetter, null));
                            }
                        });
                    } catch (IOException e) {
                        // A failed load is only logged; the image stays missing until some later
                        // render misses the cache again.
                        e.printStackTrace();
                    }
                }
            }).start();
            // Null on a miss, so Html leaves this image out of the first render.
            return drawable;
        }
    };
}
