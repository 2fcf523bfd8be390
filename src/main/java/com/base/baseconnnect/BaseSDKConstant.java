/*
 * Holds only the two key names; code reading the saved switches must use these.
 */
package com.base.baseconnnect;

/**
 * BaseSDKConnectManager 保存开关用的 SharedPreferences 键
 */
public class BaseSDKConstant {
    public static final String TRACKOPEN = "track_open";
    public static final String FIGERPRINT = "fingerprint_open";
}
