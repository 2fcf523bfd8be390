/*
 * Downloads one URL into the task's directory, on whatever thread runs it, and supports resuming
 * through three files. A ".temp" file is kept between runs, a per-task ".temp.<taskId>" file is
 * written during a run, and the final file holds the result. run reports finish at once if the
 * final file exists. Otherwise it moves or creates the working file, makes a ranged GET to learn
 * the total size, then streams the body into the working file at the resume offset. Outcomes are
 * written into the shared DownloadTaskInfo and announced through DownloadObserverManager, which
 * reads that state later on the main thread.
 */
package com.calvalio.cobbler.download;

import android.text.TextUtils;

import com.base.track.http.HttpConfig;
import com.calvalio.cobbler.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {

  /**
   * 4 MiB per read; the array is allocated once per startDownloadTask call.
   */
  public static final int BUFFER_SIZE = 0x400000;
  /**
   * Minimum milliseconds between progress notifications and speed samples.
   */
  public static final long SPACE_TIME = 1000L;

  public static final String FILE_SUFFIX_TEMP = ".temp";

  public DownloadTaskInfo mDownloadTaskInfo;
  public File mTempFile;
  public File mDownloadedFile;
  public File mDownloadingTempFile;
  public Response mResponse;

  /**
   * Starting at -1 makes the first returnProgress call pass the interval check and record a speed
   * of 0.
   */
  public long mLastTime = -1;
  public long mLastLength = -1L;


  public DownloadTask(DownloadTaskInfo downloadTaskInfo) {
    mDownloadTaskInfo = downloadTaskInfo;
    // For fileName "a.zip" and task id 7, the three files are "a.zip.temp", "a.zip.temp.7" and
    // "a.zip", all in the task directory.
    mTempFile = new File(mDownloadTaskInfo.getDir(),
            mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP);
    mDownloadingTempFile = new File(mDownloadTaskInfo.getDir(),
            mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP +
                    "." + mDownloadTaskInfo.getTaskId());
    mDownloadedFile = new File(mDownloadTaskInfo.getDir(),
            mDownloadTaskInfo.getFileName());
  }

  public DownloadTaskInfo getTaskInfo() {
    return mDownloadTaskInfo;
  }

  public File getTempFile() {
    return mTempFile;
  }

  @Override
  public void run() {
    // An existing final file skips the network entirely; it is not checked for size or content.
    if (checkoutDownloadCompleted()) {
      returnFinish();
      return;
    }
    if (!initDownloadTask()) {
      return;
    }
    if (!initTotalSize()) {
      return;
    }
    startDownloadTask();
  }

  /**
   * 检测文件是否已下载
   */
  private boolean checkoutDownloadCompleted() {
    return mDownloadedFile.exists();
  }

  /**
   * 初始化下载任务
   * @return true表示没有问题，可继续下载，false表示出错了
   */
  private boolean initDownloadTask() {
    boolean noError = true;
    // Resuming renames the leftover ".temp" to the per-task name and starts at its length. If the
    // rename fails, the leftover stays and the download restarts from 0 in a fresh file.
    if (mTempFile.exists()) {
      mDownloadTaskInfo.setLoadedSize(mTempFile.length());
      // 已有临时文件，沿用其内容继续下载
      if (mTempFile.renameTo(mDownloadingTempFile)) {
        return noError;
      }
    }
    mDownloadTaskInfo.setLoadedSize(0);
    //创建文件失败
    if(!FileUtils.createFile(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId())){
      returnError("create downloading temp file error!");
      noError = false;
    }
    return noError;
  }

  /**
   * 初始化文件大小
   * @return true表示没有问题，可继续下载，false表示出错了
   */
  private boolean initTotalSize() {
    // This request always carries a Range header; with nothing loaded it asks for "bytes=0-", the
    // whole body.
    mResponse = getResponse(true);
    if (mResponse == null || !mResponse.isSuccessful() || mResponse.body() == null) {
      processError("response is null or response is not success");
      return false;
    }
    long totalSize = -1;
    // A server that ignores the Range header answers 200 with the whole body: start from zero.
    if (mDownloadTaskInfo.getLoadedSize() > 0 && mResponse.code() != 206) {
      mDownloadTaskInfo.setLoadedSize(0);
    }
    //先判断一次能否走断点下载
    if (mDownloadTaskInfo.getLoadedSize() > 0) {
      Response response = getResponse(false);
      totalSize = getTotalSize(response);
      if (response != null) {
        response.close();
      }
    } else {
      totalSize = getTotalSize(mResponse);
    }
    // A missing or unparsable Content-Length ends the task as an error, so a response without a
    // length cannot be downloaded here.
    if (totalSize == -1) {
      mResponse.close();
      processError("total size is -1");
      return false;
    }
    mDownloadTaskInfo.setTotalSize(totalSize);
    return true;
  }

  /**
   * 开始下载任务
   */
  private void startDownloadTask() {
    boolean errorFlag = false;
    InputStream is = mResponse.body().byteStream();
    if (is == null) {
      processError("byte stream is null");
      return;
    }
    // Announces the start in whatever state the task is in. The loop below writes nothing unless
    // that state is 3, so state 3 must be set before run for any bytes to be written.
    DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    BufferedInputStream bis = new BufferedInputStream(is);
    RandomAccessFile raf = null;
    byte[] buffer = new byte[BUFFER_SIZE];
    int length = -1;
    long loadedSize = 0;
    try {
      // "rwd" makes each write reach the storage device synchronously before returning.
      raf = new RandomAccessFile(mDownloadingTempFile, "rwd");

      loadedSize = mDownloadTaskInfo.getLoadedSize();

      // Seeking to the loaded size places the ranged body after the resumed bytes. When a 200
      // response reset loadedSize to 0, the file is rewritten from the start.
      raf.seek(loadedSize);

      while (loadedSize < mDownloadTaskInfo.getTotalSize()) {
        length = bis.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) {
          break;
        }
        // 状态不再是下载中（如暂停、取消）时停止
        if (mDownloadTaskInfo.getDownloadState() != 3) {
          break;
        }
        // Reached only in state 3. A chunk read just as the state changed is dropped by the check
        // above, so loadedSize matches the bytes in the file.
        raf.write(buffer, 0, length);

        loadedSize += length;
        mDownloadTaskInfo.setLoadedSize(loadedSize);
        //通知观察者
        returnProgress();
      }
    } catch (Exception e) {
      e.printStackTrace();
      errorFlag = true;
      // processError moves the working file back to ".temp", so a later run resumes from the bytes
      // already written.
      processError("IO: " + e.getMessage());
    } finally {
      try {
        if (raf != null) {
          raf.close();
        }
        is.close();
        bis.close();
      } catch (IOException e) {
        e.printStackTrace();
        if (!errorFlag) {
          processError("close io error: " + e.getMessage());
        }
        errorFlag = true;
      }
      // Result handling runs only when neither the transfer nor the closing failed, because
      // processError has already reported those cases.
      if (!errorFlag) {
        processDownloadResult();
      }
    }
  }


  /**
   * 获取下载总长度，无法获取时返回-1
   */
  private long getTotalSize(Response response) {
    // Returns -1 for a null or non-2xx response, an absent header, or a value Long.parseLong
    // rejects.
    if (response == null || !response.isSuccessful()) {
      return -1;
    }
    String contentLengthStr = response.header("Content-Length");
    long totalSize = -1;
    if (TextUtils.isEmpty(contentLengthStr)) {
      return totalSize;
    }
    try {
      totalSize = Long.parseLong(contentLengthStr);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return totalSize;
  }

  /**
   * 获取Response
   * @param isRange 是否从已下载位置继续请求
   */
  private Response getResponse(boolean isRange) {
    Request.Builder builder = new Request.Builder().get().url(mDownloadTaskInfo.getUrl());
    // 添加HEAD
    Map<String, String> heads = mDownloadTaskInfo.getHeaders();
    // heads为空，则不添加
    if (heads != null && !heads.isEmpty()) {
      for (Map.Entry<String, String> entry : heads.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        // 字段值为空，就跳过
        if (TextUtils.isEmpty(value)) {
          continue;
        }
        builder.addHeader(key, value);
      }
    }

    // 如果需要断点续传，设置Range头
    if (isRange) {
      // With 1,048,576 bytes loaded this sends "bytes=1048576-", the rest of the file.
      builder.addHeader("Range", "bytes=" + mDownloadTaskInfo.getLoadedSize() + "-");
    }
    Call call = HttpConfig.getInstance().getHttpClient().newCall(builder.build());
    Response response = null;
    try {
      // Network failures are swallowed here; callers treat the null response as an error.
      response = call.execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  /**
   * 处理下载结果
   */
  private void processDownloadResult() {
    // 已取消
    if (mDownloadTaskInfo.getDownloadState() == 7) {
      processCancel();
      return;
    }
    // 已暂停: the partial file is kept for a later run
    if (mDownloadTaskInfo.getDownloadState() == 4) {
      processUnsuccessful(null, 4);
      return;
    }
    // Only a complete body is promoted to the final name. A stream that ended early, e.g. 900 of
    // 1,000 bytes, deletes the working file and reports an error, so the next run starts from
    // zero.
    if (mDownloadTaskInfo.getLoadedSize() == mDownloadTaskInfo.getTotalSize()) {
      if (!mDownloadingTempFile.renameTo(mDownloadedFile)) {
        mDownloadingTempFile.delete();
      }
      returnFinish();
    } else {
      mDownloadingTempFile.delete();
      returnError("downloaded size error! loadedSize=" + mDownloadTaskInfo.getLoadedSize() + "; totalSize=" + mDownloadTaskInfo.getTotalSize());
    }
  }

  /**
   * Closes the response and moves the per-task file back to the ".temp" name so a later run can
   * resume. If the move fails, the partial data is deleted. State 6 reports an error, 4 the pause
   * and any other state a cancel.
   */
  private void processUnsuccessful(String msg, int state) {
    if (mResponse != null) {
      mResponse.close();
      mResponse = null;
    }
    if (!mDownloadingTempFile.renameTo(mTempFile)) {
      mDownloadingTempFile.delete();
    }
    // 6 为失败，4 为暂停，其余为取消
    if (state == 6) {
      returnError(msg);
    } else if (state == 4) {
      // State is already 4 on this path, so the posted notification reaches onPause.
      DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    } else {
      returnCancel();
    }
  }

  private void processError(String msg) {
    processUnsuccessful(msg, 6);
  }

  private void processCancel() {
    processUnsuccessful(null, 7);
  }


  /**
   * 按时间间隔通知下载进度
   */
  private void returnProgress() {
    long currentTime = System.currentTimeMillis();
    if (currentTime - mLastTime >= SPACE_TIME) {
      if (mLastTime > 0) {
        // Bytes per whole second: long division truncates the elapsed time, and the check above
        // keeps it at least 1. For example, 3,000,000 bytes over 1,500 ms divide by 1, not 1.5.
        float downloadSpeed = (float) (mDownloadTaskInfo.getLoadedSize() - mLastLength) / ((System.currentTimeMillis() - mLastTime) / 1000);
        mDownloadTaskInfo.setDownloadSpeed(downloadSpeed);
      } else {
        mDownloadTaskInfo.setDownloadSpeed(0f);
      }

      mLastTime = System.currentTimeMillis();
      mLastLength = mDownloadTaskInfo.getLoadedSize();
      DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }
  }

  private void returnFinish() {
    // 完成
    mDownloadTaskInfo.setDownloadState(5);
    DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
  }

  private void returnError(String msg) {
    mDownloadTaskInfo.setDownloadHintMsg(msg);
    // 失败
    mDownloadTaskInfo.setDownloadState(6);
    DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
  }

  private void returnCancel() {
    // 取消
    mDownloadTaskInfo.setDownloadState(7);
    DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
  }

}
