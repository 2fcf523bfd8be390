package com.base.deviceutils.interfaces;

/**
 * Signs of a debugged, emulated, hooked or rooted device.
 */
public interface RiskDeviceInter {
    String isEnableADB();
    String getEmu();
    String getAxposed();
    String getIsRoot();
}
