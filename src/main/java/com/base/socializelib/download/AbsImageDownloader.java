/*
 * Downloads images into a per-directory cache keyed by URL. download() rejects empty URLs and asks
 * createFileIfNeed for the target path. If that file already exists it reports success at once;
 * otherwise it hands the URL and path to the subclass's downloadDirectly.
 */
package com.base.socializelib.download;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public abstract class AbsImageDownloader implements IImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called by download only on a cache miss, with a non-empty localPath. The listener may be
     * null.
     */
    public abstract void downloadDirectly(String url, String localPath, OnImageDownloadListener listener);

    /**
     * Returns the cache path without creating the file itself. It returns null when context is
     * null, url or dir is empty, or the directory cannot be created.
     */
    public String createFileIfNeed(Context context, String url, String dir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, dir}, this, changeQuickRedirect, false, 2543, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return null;
        }
        boolean result = true;
        File dirFile = new File(dir);
        // Cached image file is named after the hash of its url
        File imgFile = new File(dirFile, String.valueOf(url.hashCode()));
        if (imgFile.exists()) {
            return imgFile.getAbsolutePath();
        }
        if (!dirFile.exists()) {
            result = dirFile.mkdirs();
        }
        return result ? imgFile.getAbsolutePath() : null;
    }

    @Override
    public final void download(Context context, String url, String dir, OnImageDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, dir, listener}, this, changeQuickRedirect, false, 2542, new Class[]{Context.class, String.class, String.class, OnImageDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed(url);
            }
            return;
        }
        String localFile = createFileIfNeed(context, url, dir);
        if (TextUtils.isEmpty(localFile)) {
            if (listener != null) {
                listener.onFailed(url);
            }
            return;
        }
        File imgFile = new File(localFile);
        if (imgFile.exists()) {
            if (listener != null) {
                listener.onSuccess(imgFile.getAbsolutePath());
                return;
            }
            return;
        }
        downloadDirectly(url, localFile, listener);
    }
}
