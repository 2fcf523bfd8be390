/*
 * Turns patch lifecycle steps into tracking events sent through CobblerData with the custom
 * category and cobbler module. Configuration-level events (request, parse error, network success,
 * init failure) carry no patch data. Per-patch events (download, verify, apply) attach the
 * recorder's patch name and id. Failure methods log the stack trace and add the exception's
 * toString under "err".
 */
package com.calvalio.cobbler.data;

import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.utils.PatchLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 专用埋点记录类
 * 手动换核心事件采集
 */
public class EventRecorder {
  /**
   * Null only when newRecorder was given null. Each per-patch method then returns without tracking
   * anything.
   */
  public final Patch patch;

  /**
   * Gives the shared recorder a non-null patch with an empty id, so its per-patch methods do not
   * return early.
   */
  public EventRecorder() {
    patch = new Patch();
    patch.patchId = "";
  }

  public EventRecorder(Patch patch) {
    this.patch = patch;
  }

  /**
   * Volatile so the double-checked creation in defaultRecorder publishes a fully built instance to
   * other threads.
   */
  public static volatile EventRecorder DEFAULT;

  /**
   * Creates the shared instance lazily. The second null check inside the lock stops two racing
   * threads from each creating one.
   */
  public static EventRecorder defaultRecorder() {
    if (DEFAULT == null) {
      synchronized (EventRecorder.class) {
        if (DEFAULT == null) {
          DEFAULT = new EventRecorder();
        }
      }
    }


    return DEFAULT;
  }

  public static EventRecorder newRecorder(Patch patch) {
    return new EventRecorder(patch);
  }

  /**
   * 申请补丁配置
   */
  public void requestConfig() {
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_REQUEST_CONFIG, CobblerData.MODULE);
  }

  /**
   * 配置文件解析失败
   */
  public void configError(Exception exception) {
    PatchLog.printStackTrace(exception);
    Map<String, String> info = new HashMap<>();
    // A null exception makes toString throw here, and CobblerData's catch does not cover this
    // line.
    info.put("err", exception.toString());
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_CONFIG_ERROR, CobblerData.MODULE, info);
  }

  public void configNetSuccess() {
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_CONFIG_NET_SUCCESS, CobblerData.MODULE);
  }

  public void initFailed(Exception exception) {
    PatchLog.printStackTrace(exception);
    Map<String, String> info = new HashMap<>();
    info.put("err", exception.toString());
    // Same payload as configError, reported under the init-failed event name.
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_INIT_FAILED, CobblerData.MODULE, info);
  }

  /**
   * 开始应用补丁
   */
  public void patchApply() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    // The patchName and patchId pair is the common payload of every per-patch event in this class.
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_APPLY, CobblerData.MODULE, info);
  }

  /**
   * 拉取单个补丁
   */
  public void patchDownload() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_DOWNLOAD, CobblerData.MODULE, info);
  }

  /**
   * 补丁下载失败
   */
  public void patchDownloadFailed(Throwable exception) {
    PatchLog.printStackTrace(exception);
    // The stack trace is logged before the null check, so a failure is logged even when no patch
    // is attached.
    if (patch == null) {
      return;
    }

    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    info.put("err", exception.toString());
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_DOWNLOAD_FAILED, CobblerData.MODULE, info);

  }

  /**
   * 补丁下载成功
   */
  public void patchDownloadSuccess() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_DOWNLOAD_SUCCESS, CobblerData.MODULE, info);
  }


  /**
   * 补丁加载完成
   */
  public void patchApplySuccess() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_SUCCESS, CobblerData.MODULE, info);

  }

  /**
   * 补丁应用失败
   */
  public void patchApplyError(Throwable exception) {
    PatchLog.printStackTrace(exception);
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    info.put("err", exception.toString());
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_ERROR, CobblerData.MODULE, info);
  }

  /**
   * 补丁校验
   */
  public void patchVerify() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_VERIFY, CobblerData.MODULE, info);
  }

  /**
   * 补丁校验成功
   */
  public void patchVerifySuccess() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_VERIFY_SUCCESS, CobblerData.MODULE, info);
  }

  /**
   * 补丁 不需要重新应用
   */
  public void patchHasApplied() {
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    // Reuses the apply-success event name; the "applied" flag of "1" separates an already-applied
    // patch from a fresh apply in the tracked data.
    info.put("applied", "1");
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_SUCCESS, CobblerData.MODULE, info);
  }

  /**
   * 补丁校验失败
   */
  public void patchVerifyError(Throwable exception) {
    PatchLog.printStackTrace(exception);
    if (patch == null) {
      return;
    }
    Map<String, String> info = new HashMap<>();
    info.put("patchName", patch.getPatchName());
    info.put("patchId", String.valueOf(patch.getPatchId()));
    info.put("err", exception.toString());
    CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_VERIFY_ERR, CobblerData.MODULE, info);
  }
}
