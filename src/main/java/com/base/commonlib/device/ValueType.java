package com.base.commonlib.device;

/**
 * CACHE reads a device value from the stored copy and stores it on first read; RT reads it live.
 */
public enum ValueType {
    CACHE, RT
}
