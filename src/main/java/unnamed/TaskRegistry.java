package unnamed;

import android.text.TextUtils;
import android.util.LongSparseArray;

/**
 * Registry of download tasks
 */

public class TaskRegistry {

    /**
     * Tasks are split by isPersistent(). The add rule keeps any id in at most one of the two maps.
     */
    public static LongSparseArray<FileDownloader> normalTasks = new LongSparseArray<>();

    public static LongSparseArray<FileDownloader> persistentTasks = new LongSparseArray<>();

    /**
     * Add task to the registry
     *
     * @param fileDownloader task to be added
     */
    public static void add(FileDownloader fileDownloader) {
        long id = fileDownloader.getTask().getId();
        // An id already present in either map is ignored, so the first downloader registered for
        // an id stays.
        if (normalTasks.indexOfKey(id) < 0 && persistentTasks.indexOfKey(id) < 0) {
            if (fileDownloader.getTask().isPersistent()) {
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
    public static FileDownloader findById(long taskId) {
        // Normal tasks are checked first.
        FileDownloader task = normalTasks.get(taskId);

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
    public static FileDownloader findByName(String name) {
        // Linear scan over normal tasks, then persistent ones, returning the first match.
        // TextUtils.equals treats two nulls as equal, so a null name matches a task whose name is
        // null.
        for (int i = 0; i < normalTasks.size(); i++) {
            FileDownloader task = normalTasks.valueAt(i);
            if (task != null && task.getTask() != null) {
                if (TextUtils.equals(task.getTask().getName(), name)) {
                    return task;
                }
            }
        }

        for (int i = 0; i < persistentTasks.size(); i++) {
            FileDownloader task = persistentTasks.valueAt(i);
            if (task != null && task.getTask() != null) {
                if (TextUtils.equals(task.getTask().getName(), name)) {
                    return task;
                }
            }
        }
        return null;
    }


}
