/*
 * Contract for a provider of camera, sensor, input-method, boot and clock details, each returned
 * as a String.
 */
package com.base.deviceutils.interfaces;

/**
 * Cameras, sensors, input methods and clocks.
 */
public interface DeviceInter {
    String getCamLight();
    String getCamzoom();
    String getCampa();
    String getCampx();
    String getCamcnt();
    String getSensors();
    String getInput();
    String getBoot();
    String getBootCnt();
    String getSysTime();
    String getTimeZone();
}
