/*
 * Turns a URL into a download request on EditorDownloader and forwards that downloader's callbacks
 * to a DownloadListener. download builds the request, registers an observer, calls listener.start,
 * then starts the task, so the observer is in place before the task runs.
 */
package unnamed;

import android.app.Application;

import com.calvalio.cobbler.download.DownloadRequest;
import com.calvalio.cobbler.download.EditorDownloader;
import com.calvalio.cobbler.download.SimpleDownloadObserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The plugin framework's downloader when the host gives none: the SDK's resumable downloader,
 * into the cache folder bgc_plugin_download, one file per URL. Results come on the main thread.
 */
public class DefaultDownloader implements Downloader {

    /**
     * Target folder for every download. The constructor only names it under the app's cache
     * directory.
     */
    public final File dir;

    public DefaultDownloader(Application application) {
        dir = new File(application.getCacheDir(), "bgc_plugin_download");
    }

    @Override
    public void download(String url, final DownloadListener listener) {
        // The file name is the MD5 hex of the URL's UTF-8 bytes plus ".apk", so the same URL
        // always maps to the same file name.
        DownloadRequest request = new DownloadRequest.Builder().url(url)
                .fileName(Md5Utils.toMd5Hex(url.getBytes(StandardCharsets.UTF_8)) + ".apk")
                .filePath(dir.getAbsolutePath()).build();
        EditorDownloader.addTask(request, new SimpleDownloadObserver() {
            @Override
            public void onLoading(long taskId, float speed, long totalLength, long loadedLength, int percent) {
                // Only the loaded byte count is passed on. Speed, total length and percent are
                // dropped.
                listener.onProgress(taskId, loadedLength);
            }

            @Override
            public void onFinish(long taskId, String filePath, String fileName) {
                listener.onComplete(new File(filePath, fileName));
            }

            @Override
            public void onError(long taskId, String message, long totalLength, long loadedLength) {
                listener.onError(new IOException(message));
            }

            @Override
            public void onCancel(long taskId) {
                // Failure and cancellation both reach the listener as onError with an IOException,
                // so they can only be told apart by the message.
                listener.onError(new IOException("download cancelled"));
            }
        });
        // start is called after the observer is registered and before startTask.
        listener.start();
        EditorDownloader.startTask(request.taskId);
    }
}
