package com.base.deviceutils.interfaces;

/**
 * Where the user is and how the device is connected.
 */
public interface UserBehaivorInter {
    String getLocation();
    String getNetworkType();
    String getIp();
    String getLocalIp();
    String getSimOperator();
    String getSimState();
    String getSimCountryIso();
}
