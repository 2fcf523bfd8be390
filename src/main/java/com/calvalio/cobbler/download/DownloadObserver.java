/*
 * Callbacks for a download task's lifecycle. Each carries the task id, so one observer can follow
 * several tasks. The progress and stop callbacks also pass total and loaded lengths.
 */
package com.calvalio.cobbler.download;

/**
 * Told of a download task's states on the main thread.
 */
public interface DownloadObserver {

    void onCreate(long taskId);

    void onReady(long taskId);

    void onLoading(long taskId, float speed, long totalLength, long loadedLength, int percent);

    void onPause(long taskId, long totalLength, long loadedLength);

    void onFinish(long taskId, String filePath, String fileName);

    void onError(long taskId, String message, long totalLength, long loadedLength);

    void onCancel(long taskId);
}
