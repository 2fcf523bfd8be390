/*
 * Gives all seven DownloadObserver callbacks empty bodies. Each callback takes the task id first,
 * so one subclass instance can serve several tasks if it is registered for each id.
 */
package com.calvalio.cobbler.download;

/**
 * A DownloadObserver that ignores every state; override the ones you need.
 */
public class SimpleDownloadObserver implements DownloadObserver {

    @Override
    public void onCreate(long taskId) {
    }

    @Override
    public void onReady(long taskId) {
    }

    /**
     * Progress reports are dropped here unless a subclass overrides this.
     */
    @Override
    public void onLoading(long taskId, float speed, long totalLength, long loadedLength, int percent) {
    }

    @Override
    public void onPause(long taskId, long totalLength, long loadedLength) {
    }

    @Override
    public void onFinish(long taskId, String filePath, String fileName) {
    }

    @Override
    public void onError(long taskId, String message, long totalLength, long loadedLength) {
    }

    @Override
    public void onCancel(long taskId) {
    }
}
