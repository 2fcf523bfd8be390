/*
 * As a Thread, run() executes on a new thread after start(). It fetches the rewritten URL and
 * copies the body to mLocalPath only on HTTP 200, then posts the outcome to the main looper.
 */
package com.base.socializelib.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ServerOverride;

/**
 * Fetches one image URL (sent to the gsc.server setting's server when that is set) into localPath
 * on its own thread, then reports on the main thread: onSuccess(localPath), or onFailed(url) after
 * removing what was partly written.
 */
public class DefaultImageDownLoadTask extends Thread {
    public String mUrl;
    public String mLocalPath;
    public IImageDownloader.OnImageDownloadListener mListener;

    public DefaultImageDownLoadTask(String url, String localPath, IImageDownloader.OnImageDownloadListener listener) {
        this.mUrl = url;
        this.mLocalPath = localPath;
        this.mListener = listener;
    }

    @Override
    public void run() {
        boolean ok = false;
        HttpURLConnection connection = null;
        try {
            // A malformed rewritten URL throws here, before connection is assigned, and ends in
            // the catch below.
            connection = (HttpURLConnection) new URL(ServerOverride.rewrite(mUrl)).openConnection();
            // Ten-second limits; a timeout throws and counts as a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any other status, 404 or 500 for instance, leaves ok false without reading the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Creates or truncates the file; both streams close even if a copy step throws.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mLocalPath)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                ok = true;
            }
        } catch (Exception e) {
            ok = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Removes any half-written file, so a failure never leaves partial data at mLocalPath.
        if (!ok) {
            new File(mLocalPath).delete();
        }
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time; a null listener makes the download
                // silent.
                if (mListener == null) {
                    return;
                }
                if (success) {
                    mListener.onSuccess(mLocalPath);
                } else {
                    mListener.onFailed(mUrl);
                }
            }
        });
    }
}
