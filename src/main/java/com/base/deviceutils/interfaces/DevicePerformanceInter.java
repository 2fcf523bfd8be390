/*
 * Contract for a provider of CPU, memory, storage, battery and screen-brightness readings, each
 * returned as a String rather than a number.
 */
package com.base.deviceutils.interfaces;

/**
 * CPU, memory, storage and battery.
 */
public interface DevicePerformanceInter {
    String getCpuFreq();
    String getCpuCount();
    String getTotalStorage();
    String getAvailableSM();
    String getAvailableSystem();
    String getTotalMemory();
    String getSdMemory();
    String getBatteryLevel();
    String getBatteryTemp();
    String getBatteryHealt();
    String getBrightness();
}
