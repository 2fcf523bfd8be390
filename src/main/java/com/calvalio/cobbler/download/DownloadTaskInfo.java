/*
 * Keeps one download task's fixed request beside its changing progress: state, sizes, speed and
 * hint message. The id, url, dir, name and headers are read from the request each time, while the
 * progress fields are written by whoever drives the task. EditorDownloader and TaskQueue look
 * tasks up by the request's id, and TaskQueue files them by the persistent flag.
 */
package com.calvalio.cobbler.download;

import java.util.Map;

/**
 * The state of one download task. States: 1 created, 2 ready, 3 loading, 4 paused, 5 done,
 * 6 failed, 7 cancelled.
 */
public class DownloadTaskInfo {

    public final DownloadRequest request;
    /**
     * Starts at 1. EditorDownloader.startTask only runs a task still at 1 and moves it to 3, and
     * cancelTask sets 7. Volatile, so a write on one thread is seen by others without locking.
     */
    public volatile int downloadState = 1;
    public volatile long totalSize;
    public volatile long loadedSize;
    public volatile float downloadSpeed;
    public String downloadHintMsg;
    public boolean deleteFile;
    /**
     * Read only when TaskQueue.add files the task, so changing it afterwards leaves the task in
     * the map it was put in.
     */
    public boolean persistent;

    /**
     * The request is not checked for null; a null one makes every request-backed getter throw
     * NullPointerException.
     */
    public DownloadTaskInfo(DownloadRequest request) {
        this.request = request;
    }

    public long getTaskId() {
        // TaskQueue keys the task by this value when it is added, so a later change to
        // request.taskId leaves the task under its old key.
        return request.taskId;
    }

    public String getUrl() {
        return request.url;
    }

    public String getDir() {
        return request.filePath;
    }

    public String getFileName() {
        return request.fileName;
    }

    public Map<String, String> getHeaders() {
        return request.headers;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getLoadedSize() {
        return loadedSize;
    }

    public void setLoadedSize(long loadedSize) {
        this.loadedSize = loadedSize;
    }

    public float getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getDownloadHintMsg() {
        return downloadHintMsg;
    }

    public void setDownloadHintMsg(String downloadHintMsg) {
        this.downloadHintMsg = downloadHintMsg;
    }

    /** Whether cancelling also deletes the resumable part. */
    public boolean isDeleteFile() {
        return deleteFile;
    }

    /** Persistent tasks are kept apart from the others in the TaskQueue. */
    public boolean isPersistent() {
        return persistent;
    }
}
