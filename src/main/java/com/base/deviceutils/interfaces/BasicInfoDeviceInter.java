/*
 * Contract for a provider of device identity, OS build and hardware fields, all returned as
 * Strings except getOaid.
 */
package com.base.deviceutils.interfaces;

/**
 * Identity, system and hardware basics.
 */
public interface BasicInfoDeviceInter {
    String getAndroId();
    String getSerial();
    String getDeviceId();
    String getWifiMac();
    String getBid();
    String getGadid();
    /**
     * Returns no value, unlike every other method here.
     */
    void getOaid();
    String getOsArch();
    String getOsVer();
    String getOsApi();
    String getOs();
    String getHost();
    String getBoard();
    String getBrand();
    String getDevice();
    String getDisplayName();
    String getBuildIt();
    String getBuildTime();
    String getCodeName();
    String getModle();
    String getManufacturer();
    String getDensityInfo();
    String getCPU_ABIS();
    String getCPUInfo();
}
