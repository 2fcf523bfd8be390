/*
 * Decides whether the device matches a rule from two comma-separated strings: the constructor
 * reads rule codes from server and expected values from current, and needInit requires the
 * system-version, SDK, brand and model checks to pass together. If either string lacks exactly
 * seven segments, every field keeps its default and needInit returns true.
 */
package com.calvalio.cobbler.cdn;

import android.os.Build;
import android.text.TextUtils;

public class StrategyInfo {
  public int sysVer;
  public String sdkVer;
  public String brand;
  public String model;

  public int key_sysVer;
  public int key_sdkVer;
  public int key_brand;
  public int key_model;


  public StrategyInfo(String server, String current) {


    /*
     * server 为规则 key，current 为配置值，均为 7 段逗号分隔：
     *  1 - 系统版本  0-不检查, 1-不等于, 2-<=, 3->=, 4-等于
     *  3 - sdk版本
     *  4 - 手机品牌  0-不检查, 1-不等于, 4-等于
     *  5 - 手机型号  0-不检查, 1-不等于, 4-等于
     */

    String[] xokey_info = server.split(",");
    String[] yconfig_info = current.split(",");

    // String.split drops trailing empty segments, so a string ending in commas can fall short of
    // seven. A non-numeric value in a parsed position makes parseInt throw out of the constructor.
    if (xokey_info.length == 7 && yconfig_info.length == 7) {
      //config 数据
      sysVer = Integer.parseInt(yconfig_info[1]);
      sdkVer = yconfig_info[3];
      brand = yconfig_info[4];
      model = yconfig_info[5];

      //cloud key 数据
      key_sysVer = Integer.parseInt(xokey_info[1]);
      key_sdkVer = Integer.parseInt(xokey_info[3]);
      key_brand = Integer.parseInt(xokey_info[4]);
      key_model = Integer.parseInt(xokey_info[5]);

    }
  }

  private String getBrand() {

    if (TextUtils.isEmpty(Build.BRAND)) {
      return "";
    }
    return Build.BRAND;
  }

  private String getModel() {
    if (TextUtils.isEmpty(Build.MODEL)) {
      return "";
    }
    return Build.MODEL;
  }

  private int getSysVer() {

    return Build.VERSION.SDK_INT;
  }

  private boolean matchBrand() {
    boolean equal = true;
    // Code 1 passes on any other brand and 4 only on the same brand; 0 and unlisted codes pass.
    // Build.BRAND is compared case-sensitively.
    switch (key_brand) {
      case 0:
        break;
      case 1:
        equal = !getBrand().equals(brand);
        break;
      case 4:
        equal = getBrand().equals(brand);
        break;
    }
    return equal;
  }

  private boolean matchModel() {
    boolean equal = true;
    switch (key_model) {
      case 0:
        break;
      case 1:
        equal = !getModel().equals(model);
        break;
      case 4:
        equal = getModel().equals(model);
        break;
    }
    return equal;
  }

  private boolean matchSdkVer(String server_sdk) {
    boolean equal = true;

    // Passes when the argument is empty or the configured value is "0". Otherwise it passes only
    // when they differ, so "5.1" against "5.1" fails.
    if (!TextUtils.isEmpty(server_sdk) && !"0".equals(sdkVer)) {
      equal = !server_sdk.equals(sdkVer);
    }

    return equal;
  }

  private boolean matchSysVer() {
    boolean equal = true;
    // Compares Build.VERSION.SDK_INT with sysVer. With code 3 and sysVer 21, a device at 23 passes
    // and one at 19 fails; codes outside 0–4 pass.
    switch (key_sysVer) {
      case 0:
        break;
      case 1:
        equal = getSysVer() != sysVer;
        break;
      case 2:
        equal = getSysVer() <= sysVer;
        break;
      case 3:
        equal = getSysVer() >= sysVer;
        break;
      case 4:
        equal = sysVer == getSysVer();
        break;
      default:
    }
    return equal;
  }

  public boolean needInit(String server_sdkver) {
    return matchSysVer() && matchSdkVer(server_sdkver) && matchBrand() && matchModel();
  }
}
