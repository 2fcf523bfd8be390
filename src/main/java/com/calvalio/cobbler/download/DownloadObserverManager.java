/*
 * Keeps observer lists keyed by task id and relays each download task's state to them on the main
 * thread. DownloadTask calls notifyObservers on state changes and throttled progress. The call
 * snapshots the current state, and the posted runnable dispatches only if that state is unchanged.
 * Finished, failed and cancelled tasks are removed through EditorDownloader after their observers
 * are told. Nothing here removes a list from the map; removeObservers only empties it.
 */
package com.calvalio.cobbler.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:管理下载观察者DownloadObserver
 */
public class DownloadObserverManager {

  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  public static DownloadObserverManager sManager = new DownloadObserverManager();

  /** 存储observer */
  public Map<Long, CopyOnWriteArrayList<DownloadObserver>> mTaskObservers = new ConcurrentHashMap<>();

  /** 主线程handler */
  public final Handler mMainHandler = new Handler(Looper.getMainLooper());


  public static DownloadObserverManager getInstance() {
    return sManager;
  }

  /**
   * 通知观察者根据下载的状态执行响应的动作
   * @param observers 该任务的所有观察者
   * @param downloadTask 下载任务
   */
  private void notifyObserver(CopyOnWriteArrayList<DownloadObserver> observers, final DownloadTask downloadTask) {
    // Runs on the main thread and reads the task state when it runs. notifyObservers skips a post
    // whose state has changed since it was queued, so a terminal state is reported once.
    DownloadTaskInfo info = downloadTask.getTaskInfo();
    // Labels match by value, so the default branch placed before case 7 does not capture 7. States
    // 1–5 and 7 have their own branch; every other value, 6 included, is reported as an error.
    switch (info.getDownloadState()) {
      // 已创建
      case 1:
        for (DownloadObserver observer : observers) {
          observer.onCreate(info.getTaskId());
        }
        break;
      // 准备
      case 2:
        for (DownloadObserver observer : observers) {
          observer.onReady(info.getTaskId());
        }
        break;
      // 下载中
      case 3:
        for (DownloadObserver observer : observers) {
          if (info.getTotalSize() == 0) {
            // Returns from the whole method, not just this iteration, so no observer gets
            // onLoading until the total size is known.
            return;
          }
          // Whole percentage truncated toward zero: 1,536 of 4,096 bytes gives 153600 / 4096 = 37.
          int progress = (int) (info.getLoadedSize() * 100 / info.getTotalSize());
          observer.onLoading(info.getTaskId(), info.getDownloadSpeed(), info.getTotalSize(), info.getLoadedSize(), progress);
        }
        break;
      // 暂停
      case 4:
        for (DownloadObserver observer : observers) {
          observer.onPause(info.getTaskId(), info.getTotalSize(), info.getLoadedSize());
        }
        break;
      // 完成
      case 5:
        for (DownloadObserver observer : observers) {
          observer.onFinish(info.getTaskId(), info.getDir(), info.getFileName());
        }
        //下载完毕，清楚任务
        EditorDownloader.removeTask(info.getTaskId());
        break;
      // 其余状态均按失败处理
      default:
        for (DownloadObserver observer : observers) {
          observer.onError(info.getTaskId(), info.getDownloadHintMsg(), info.getTotalSize(), info.getLoadedSize());
        }
        //下载失败，清楚任务
        EditorDownloader.removeTask(info.getTaskId());
        break;
      // 取消
      case 7:
        for (DownloadObserver observer : observers) {
          observer.onCancel(info.getTaskId());
        }
        // Deletes the task's ".temp" file, the name DownloadTask moves partial data back to on
        // cancel. A cancelled download with this flag therefore cannot resume.
        if (info.isDeleteFile()) {
          File file = downloadTask.getTempFile();
          if (file != null && file.exists()) {
            file.delete();
          }
        }
        //取消下载，清楚任务
        EditorDownloader.removeTask(info.getTaskId());
        break;
    }
  }

  public void notifyObservers(long pid) {
    final CopyOnWriteArrayList<DownloadObserver> observers = mTaskObservers.get(pid);
    if (observers == null) {
      return;
    }
    final DownloadTask downloadTask = TaskQueue.getTaskById(pid);
    if (downloadTask == null) {
      return;
    }
    final int postedState = downloadTask.getTaskInfo().getDownloadState();
    mMainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (postedState != downloadTask.getTaskInfo().getDownloadState()) {
          return;
        }
        notifyObserver(observers, downloadTask);
      }
    });
  }

  /**
   * The first registration creates the list; registering an observer already in it (by equals) is
   * ignored. put runs on both paths and re-stores the same list when it already existed.
   */
  public void registerObserver(long pid, DownloadObserver observer) {
    CopyOnWriteArrayList<DownloadObserver> observers = mTaskObservers.get(pid);
    if (observers == null) {
      observers = new CopyOnWriteArrayList<>();
      observers.add(observer);
    } else {
      if (observers.contains(observer)) {
        return;
      }
      observers.add(observer);
    }
    mTaskObservers.put(pid, observers);
  }

  public void removeObserver(long pid, DownloadObserver observer) {
    CopyOnWriteArrayList<DownloadObserver> observers = mTaskObservers.get(pid);
    if (observers == null) {
      return;
    }
    observers.remove(observer);
  }

  /**
   * Empties the list but leaves it mapped, so later notifications for this id are still posted and
   * reach nobody.
   */
  public void removeObservers(long pid) {
    CopyOnWriteArrayList<DownloadObserver> observers = mTaskObservers.get(pid);
    if (observers == null) {
      return;
    }
    observers.clear();
  }
}
