/*
 * A mutable record holding one tracking event together with the ids and device details needed to
 * upload it, with accessors for each field. Every field is public, so code can bypass the
 * accessors. isWrite has a setter but no getter.
 */
package com.base.track.storage.database;

/**
 * 埋点记录，对应 BaseBean 表的一行（列顺序见 DatabaseHelper）
 */
public class BaseBean {
    /**
     * logid is an int that defaults to 0, like every numeric field here, until it is set.
     */
    public int logid;
    public String trackDetail;
    public String eventId;
    public String pageName;
    public String logType;
    public String user_id;
    /**
     * deviceInfo is a single String, so structured device data has to be serialized before it is
     * stored.
     */
    public String deviceInfo;
    public String logLevel;
    public String trace_id;
    public String server_id;
    public String game_id;
    public String sdk_ver;
    public String app_id;
    public String model_name;
    /**
     * Its accessors follow the boolean bean pattern of "is" plus the field name, which gives
     * isIs_focus and setIs_focus.
     */
    public boolean is_focus;
    public int trackSn;
    /**
     * Uploaded starts with a capital letter, while its accessors are isUploaded and setUploaded.
     */
    public boolean Uploaded;
    /**
     * isWrite is a String, not a boolean, and has no getter, so other code reads it through the
     * public field.
     */
    public String isWrite;
    /**
     * logTime is a long, unlike ReportModel.ts, which is a string, so it needs converting when a
     * report is built from this record.
     */
    public long logTime;

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public String getTrackDetail() {
        return trackDetail;
    }

    public void setTrackDetail(String trackDetail) {
        this.trackDetail = trackDetail;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public int getTrackSn() {
        return trackSn;
    }

    public void setTrackSn(int trackSn) {
        this.trackSn = trackSn;
    }

    public boolean isUploaded() {
        return Uploaded;
    }

    public void setUploaded(boolean uploaded) {
        // The parameter is the lowercase uploaded, so the plain assignment still reaches the
        // capitalised field without needing this.
        Uploaded = uploaded;
    }

    /**
     * This is the only field with a setter and no getter.
     */
    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
}
