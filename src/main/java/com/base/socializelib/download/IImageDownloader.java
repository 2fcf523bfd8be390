package com.base.socializelib.download;

import android.content.Context;

/**
 * Downloads an image URL into a file under dir.
 */
public interface IImageDownloader {
    void download(Context context, String url, String dir, OnImageDownloadListener listener);

    interface OnImageDownloadListener {
        void onStart();

        void onSuccess(String filePath);

        void onFailed(String errorMessage);
    }
}
