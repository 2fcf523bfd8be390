package com.calvalio.cobbler.download;

import android.text.TextUtils;
import android.util.LongSparseArray;

/**
 * Registry of download tasks
 */

public class TaskQueue {

    /**
     * Tasks are split by isPersistent(). The add rule keeps any id in at most one of the two maps.
     */
    public static LongSparseArray<DownloadTask> normalTasks = new LongSparseArray<>();

    public static LongSparseArray<DownloadTask> persistentTasks = new LongSparseArray<>();

    /**
     * Add task to the registry
     *
     * @param fileDownloader task to be added
     */
    public static void add(DownloadTask fileDownloader) {
        long id = fileDownloader.getTaskInfo().getTaskId();
        // An id already present in either map is ignored, so the first downloader registered for
        // an id stays.
        if (normalTasks.indexOfKey(id) < 0 && persistentTasks.indexOfKey(id) < 0) {
            if (fileDownloader.getTaskInfo().isPersistent()) {
                persistentTasks.put(id, fileDownloader);
            } else {
                normalTasks.put(id, fileDownloader);
            }
        }
    }

    /**
     * Remove task from registry based on id
     *
     * @param taskId id of the task to be removed
     */
    public static void remove(long taskId) {
        // Removing an id that is absent from persistentTasks does nothing.
        if (normalTasks.indexOfKey(taskId) >= 0) {
            normalTasks.remove(taskId);
        } else {
            persistentTasks.remove(taskId);
        }
    }


    /**
     * Find task from registry based on id
     *
     * @param taskId id of the task to be found
     * @return task or null
     */
    public static DownloadTask getTaskById(long taskId) {
        // Normal tasks are checked first.
        DownloadTask task = normalTasks.get(taskId);

        if (task == null) {
            task = persistentTasks.get(taskId);
        }

        return task;
    }

    /**
     * Find task from registry based on name
     *
     * @return task or null
     */
    public static DownloadTask findByName(String name) {
        // Linear scan over normal tasks, then persistent ones, returning the first match.
        // TextUtils.equals treats two nulls as equal, so a null name matches a task whose name is
        // null.
        for (int i = 0; i < normalTasks.size(); i++) {
            DownloadTask task = normalTasks.valueAt(i);
            if (task != null && task.getTaskInfo() != null) {
                if (TextUtils.equals(task.getTaskInfo().getFileName(), name)) {
                    return task;
                }
            }
        }

        for (int i = 0; i < persistentTasks.size(); i++) {
            DownloadTask task = persistentTasks.valueAt(i);
            if (task != null && task.getTaskInfo() != null) {
                if (TextUtils.equals(task.getTaskInfo().getFileName(), name)) {
                    return task;
                }
            }
        }
        return null;
    }


}
