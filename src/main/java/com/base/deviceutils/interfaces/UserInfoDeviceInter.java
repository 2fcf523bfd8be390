package com.base.deviceutils.interfaces;

/**
 * The app as installed on the device.
 */
public interface UserInfoDeviceInter {
    String getAppVc();
    String getAppVn();
    String getAppIT();
    String getAppPN();
    String getAppName();
    String getSigndn();
    String getUserAgent();
}
