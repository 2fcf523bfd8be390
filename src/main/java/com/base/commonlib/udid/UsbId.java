package com.base.commonlib.udid;

public class UsbId {
    public static String sId;

    public static String getMyUsbId() {
        // Like MmcId, the id is read once under the class lock and kept.
        synchronized (UsbId.class) {
            if (sId != null) {
                return sId;
            }
            sId = "";
            return "";
        }
    }
}
