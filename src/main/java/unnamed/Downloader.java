/*
 * Fetches a file by URL and reports start, byte progress, the finished File or an Exception to a
 * DownloadListener.
 */
package unnamed;

import java.io.File;

/**
 * Fetches a plugin file.
 */
public interface Downloader {

    void download(String url, DownloadListener listener);

    interface DownloadListener {
        void start();

        void onProgress(long downloadId, long bytesWritten);

        void onComplete(File file);

        void onError(Exception e);
    }
}
