/*
 * Keeps download tasks in TaskQueue and their observers in DownloadObserverManager, both keyed by
 * task id. addTask queues a task or reuses one for the same file name, startTask hands a queued
 * task to POOL, and cancelTask or removeTask drop it from both registries. A task must be added
 * before startTask can run it.
 */
package com.calvalio.cobbler.download;

import android.text.TextUtils;

import unnamed.DownloadThreadPool;

public class EditorDownloader {
    /**
     * Runs the started tasks.
     */
    public static final DownloadThreadPool POOL = DownloadThreadPool.createDefaultPool();

    public static void addTask(DownloadRequest downloadTaskInfo,
            DownloadObserver downloadCallback) {
        if (!TextUtils.isEmpty(downloadTaskInfo.url)
                && !TextUtils.isEmpty(downloadTaskInfo.filePath)
                && !TextUtils.isEmpty(downloadTaskInfo.fileName)) {
            DownloadTask downloader = TaskQueue
                    .getTaskById(downloadTaskInfo.taskId);
            // A task already queued under this id is left as it is, and the callback given here is
            // not registered for it.
            if (downloader == null) {
                downloader = TaskQueue.findByName(downloadTaskInfo.fileName);
                // Tasks are also matched by file name, so two requests for the same file share one
                // task.
                if (downloader == null) {
                    if (downloadCallback != null) {
                        setCallback(downloadTaskInfo.taskId, downloadCallback);
                    }
                    DownloadTaskInfo job = new DownloadTaskInfo(downloadTaskInfo);
                    downloader = new DownloadTask(job);
                    TaskQueue.add(downloader);
                } else {
                    // Reuse the existing task with the same name
                    long taskId = downloader.getTaskInfo().getTaskId();
                    if (downloadCallback != null) {
                        setCallback(taskId, downloadCallback);
                    }
                    // The caller's request now carries the reused task's id, so later startTask or
                    // cancelTaskById calls made with it reach that task.
                    downloadTaskInfo.taskId = taskId;
                }
            }
        } else {
            // With a missing url, path or file name nothing is queued, and the observer, if any,
            // gets onError with zeros as its two trailing numbers.
            if (downloadCallback != null) {
                downloadCallback.onError(downloadTaskInfo.taskId,
                        "Task info is incomplete", 0, 0);
            }
        }
    }

    public static void startTask(long id) {
        DownloadTask downloader = TaskQueue.getTaskById(id);
        // Only a task in state 1 starts; setting state 3 before execute means a second startTask
        // call for the same id does nothing.
        if (downloader != null && downloader.getTaskInfo().getDownloadState() == 1) {
            downloader.getTaskInfo().setDownloadState(3);
            POOL.execute(downloader);
        }
    }

    public static void setCallback(long id, DownloadObserver callback) {
        DownloadObserverManager.getInstance().registerObserver(id, callback);
    }

    public static void cancelTaskById(long id) {
        cancelTask(TaskQueue.getTaskById(id));
    }

    public static void cancelTask(DownloadTask downloader) {
        if (downloader != null) {
            // The task is told first (its read loop stops), then the task and its callback are
            // dropped from both registries.
            downloader.getTaskInfo().setDownloadState(7);
            removeTask(downloader.getTaskInfo().getTaskId());
        }
    }

    /** Forgets a task and its observers, once it is done, failed or cancelled. */
    public static void removeTask(long id) {
        TaskQueue.remove(id);
        DownloadObserverManager.getInstance().removeObservers(id);
    }
}
