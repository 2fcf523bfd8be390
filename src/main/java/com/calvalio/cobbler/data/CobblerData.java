/*
 * Holds the event-name constants for patch tracking and forwards each event to one static
 * ICobblerData sink. Until setICobbler installs that sink, trackData does nothing. Every delivered
 * event also carries the patch configuration parameters from Cobbler alongside the caller's own
 * entries.
 */
package com.calvalio.cobbler.data;

import com.calvalio.cobbler.Cobbler;

import java.util.HashMap;
import java.util.Map;

public class CobblerData {
  // 埋点模块名
  public static final String MODULE = "cobbler";
  /**
   * 埋点事件类别
   */
  public static final String CUSTOM = "custom";
  /**
   * 申请补丁配置
   **/
  public static final String PATCH_REQUEST_CONFIG = "patch_req_config";
  /**
   * 获取补丁配置成功
   **/
  public static final String PATCH_CONFIG_NET_SUCCESS = "patch_config_net_success";
  /**
   * 配置文件解析失败
   **/
  public static final String PATCH_CONFIG_ERROR = "patch_config_error";

  /**
   * 拉取单个补丁
   **/
  public static final String PATCH_DOWNLOAD = "patch_download";
  /**
   * 补丁下载失败
   **/
  public static final String PATCH_DOWNLOAD_FAILED = "patch_download_failed";
  /**
   * 补丁下载成功
   **/
  public static final String PATCH_DOWNLOAD_SUCCESS = "patch_download_success";
  /**
   * 补丁校验
   **/
  public static final String PATCH_VERIFY = "patch_verify";
  /**
   * 补丁校验失败
   **/
  public static final String PATCH_VERIFY_ERR = "patch_verify_err";
  /**
   * 补丁校验成功
   **/
  public static final String PATCH_VERIFY_SUCCESS = "patch_verify_success";
  /**
   * 补丁加载完成
   **/
  public static final String PATCH_SUCCESS = "patch_apply_success";
  /**
   * 补丁应用失败
   **/
  public static final String PATCH_ERROR = "patch_apply_error";
  /**
   * 开始应用补丁
   **/
  public static final String PATCH_APPLY = "patch_apply";
  public static final String PATCH_INIT_FAILED = "patch_init_failed";
  public static final String LOG_EVEL = "1";
  /**
   * One sink shared by all callers; each setICobbler call replaces it rather than adding to it.
   */
  public static ICobblerData cobblerData;

  public static void setICobbler(ICobblerData cobblerData) {
    CobblerData.cobblerData = cobblerData;
  }

  public static void trackData(String category, String name, String module) {
    // Passes a fresh mutable map so the configuration parameters can be merged into it.
    trackData(category, name, module, new HashMap<String, String>());
  }

  public static void trackData(String category, String name, String module,
                               Map<String, String> info) {
    // Any Exception from the configuration lookup or the sink is swallowed, so a tracking failure
    // does not reach the caller.
    try {
      if (cobblerData != null) {
        // A null map is replaced. A caller's own map is filled in place, so the caller sees the
        // added entries afterwards.
        if (info == null) {
          info = new HashMap<String, String>();
        }
        //追加cobbler配置文件的维度信息
        Map<String, String> strtegyParams = Cobbler.getInstance().getPatchConfigParams();
        // putAll overwrites entries with the same key, so a configuration parameter wins over an
        // event field of the same name.
        info.putAll(strtegyParams);

        cobblerData.trackData(category, name, module, info);
      }
    } catch (Exception e) {

    }
  }


}
