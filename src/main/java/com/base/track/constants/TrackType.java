/*
 * Binds each event kind to the lowercase string stored as a record's log type. Native, Flutter and
 * H5 sources get separate codes, so one event kind stays distinguishable across the three.
 */
package com.base.track.constants;

/**
 * 埋点类型，getType() 即写入 BaseBean.logType 的值（ReportTrackInfo.getLogType 映射为 event_type）
 */
public enum TrackType {
    CLICK("click"),
    SYSTEM("system"),
    EXPOSURE("exposure"),
    PV("pv"),
    CUSTOM("custom"),
    FLUTTER_CLICK("flutter_click"),
    FLUTTER_CUSTOM("flutter_custom"),
    FLUTTER_EXPOSURE("flutter_exposure"),
    FLUTTER_PV("flutter_pv"),
    FLUTTER_SYSTEM("flutter_system"),
    /**
     * The H5 codes put an underscore after h5, as in "h5_click", although the constant names have
     * none.
     */
    H5CLICK("h5_click"),
    H5EXPOSURE("h5_exposure"),
    H5PV("h5_pv");

    private final String type;

    TrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
