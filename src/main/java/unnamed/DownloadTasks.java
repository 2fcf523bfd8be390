package unnamed;

import android.text.TextUtils;

public class DownloadTasks {
    /**
     * url, path and name are all required; otherwise onError is called with 0, 0. A task is looked
     * up first by id, then by name. If one matches by id, nothing is changed and the callback is
     * not registered.
     */
    public static void addTask(DownloadTaskInfo downloadTaskInfo,
            DownloadCallback downloadCallback) {
        if (!TextUtils.isEmpty(downloadTaskInfo.url)
                && !TextUtils.isEmpty(downloadTaskInfo.path)
                && !TextUtils.isEmpty(downloadTaskInfo.name)) {
            FileDownloader downloader = TaskRegistry
                    .findById(downloadTaskInfo.id);
            if (downloader == null) {
                downloader = TaskRegistry.findByName(downloadTaskInfo.name);
                if (downloader == null) {
                    if (downloadCallback != null) {
                        // The callback is keyed by the id from the task info.
                        setCallback(downloadTaskInfo.id, downloadCallback);
                    }
                    DownloadJob job = new DownloadJob(downloadTaskInfo);
                    downloader = new FileDownloader(job);
                    TaskRegistry.add(downloader);
                } else {
                    // Reuse the existing task with the same name
                    long taskId = downloader.getTask().getId();
                    if (downloadCallback != null) {
                        setCallback(taskId, downloadCallback);
                    }
                    // The caller's info is updated to the existing task's id.
                    downloadTaskInfo.id = taskId;
                }
            }
        } else {
            if (downloadCallback != null) {
                downloadCallback.onError(downloadTaskInfo.id,
                        "Task info is incomplete", 0, 0);
            }
        }
    }

    public static void pauseTask(long id) {
        FileDownloader downloader = TaskRegistry.findById(id);
        // Only state 1 is moved to 3; tasks in any other state are left unchanged.
        if (downloader != null && downloader.getTask().getState() == 1) {
            downloader.getTask().setState(3);
            TaskScheduler.getInstance().pause(downloader);
        }
    }

    public static void setCallback(long id, DownloadCallback callback) {
        CallbackRegistry.getInstance().put(id, callback);
    }

    public static void cancelTaskById(long id) {
        // An unknown id gives null, which cancelTask ignores.
        cancelTask(TaskRegistry.findById(id));
    }

    public static void cancelTask(FileDownloader downloader) {
        if (downloader != null) {
            // The scheduler is told first, then the task and its callback are dropped from both
            // registries.
            TaskScheduler.getInstance().cancel(downloader);
            TaskRegistry.remove(downloader.getTask().getId());
            CallbackRegistry.getInstance().remove(downloader.getTask().getId());
        }
    }
}
