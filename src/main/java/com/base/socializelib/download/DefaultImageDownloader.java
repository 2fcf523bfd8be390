/*
 * Handles each cache miss from the base class by calling the listener's onStart, then starting a
 * DefaultImageDownLoadTask with the URL, target path and listener.
 */
package com.base.socializelib.download;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class DefaultImageDownloader extends AbsImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void downloadDirectly(String url, String localPath, OnImageDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{url, localPath, listener}, this, changeQuickRedirect, false, 2551, new Class[]{String.class, String.class, OnImageDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is allowed, and onStart is skipped in that case.
        if (listener != null) {
            listener.onStart();
        }
        new DefaultImageDownLoadTask(url, localPath, listener).start();
    }
}
