/*
 * Pairs each result name with an int code, SUCCESS with 0 and NULL with -1, read through
 * getExecptionCode.
 */
package com.base.deviceutils.exception;

/**
 * Result codes handed to BaseDeviceCallBack.
 */
public enum ExceptionUtils {
    SUCCESS(0), NULL(-1);

    private final int execptionCode;

    ExceptionUtils(int execptionCode) {
        this.execptionCode = execptionCode;
    }

    public int getExecptionCode() {
        return execptionCode;
    }
}
