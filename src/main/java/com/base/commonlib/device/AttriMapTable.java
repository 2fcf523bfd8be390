package com.base.commonlib.device;

/**
 * Attribute codes, as the attribute config lists them, and their parameter names in each scene.
 * DeviceUtil.getValueByCode gives the value of each code.
 */
public class AttriMapTable {
    public static final int MAC = 1;
    public static final int IMEI = 2;
    public static final int ANDROID_ID = 3;
    public static final int UDID = 4;
    public static final int CUR_BUVID = 5;
    public static final int OLD_BUVID = 6;
    public static final int BD_ID = 7;
    public static final int BD_INFO = 8;
    public static final int OAID = 9;
    public static final int MODEL = 10;
    public static final int BRAND = 11;
    public static final int DP = 12;
    public static final int NET = 13;
    public static final int OPERATORS = 14;
    public static final int SUPPORT_ABIS = 15;
    public static final int IS_ROOT = 16;

    /**
     * Row code - 1: the name in reports, then the name in business requests. Reports carry the
     * current buvid as "buvid", as Track does.
     */
    private static final String[][] NAMES = {
            {"mac", "mac"},
            {"imei", "imei"},
            {"android_id", "android_id"},
            {"udid", "udid"},
            {"buvid", "cur_buvid"},
            {"old_buvid", "old_buvid"},
            {"bd_id", "bd_id"},
            {"bd_info", "bd_info"},
            {"oaid", "oaid"},
            {"model", "model"},
            {"brand", "brand"},
            {"dp", "dp"},
            {"net", "net"},
            {"operators", "operators"},
            {"support_abis", "support_abis"},
            {"is_root", "is_root"},
    };

    /**
     * Null for an unknown code.
     */
    public static String getAttriNameByCode(int code, Scene scene) {
        if (code < 1 || code > NAMES.length) {
            return null;
        }
        return NAMES[code - 1][scene == Scene.REPORT ? 0 : 1];
    }
}
