/*
 * Holds one tracking call's data in public mutable fields, most with a getter and a setter.
 * getAllSystemDeviceInfo never returns null, because it falls back to a fresh empty map when no
 * common device info is set.
 */
package com.base.track.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次埋点调用的内容，由 Track.formatData 生成，交给 TrackActions 转成 BaseBean
 */
public class TrackModel {
    /**
     * The field is isForce, and its accessors follow the boolean bean pattern as isForce() and
     * setForce().
     */
    public boolean isForce;
    public String event_id;
    public String page_name;
    public String trackType;
    public String logLevel;
    public String model_name;
    public String title;
    /**
     * extension and commonDeviceInfo stay null until they are set; only commonDeviceInfo has a
     * null-safe reader.
     */
    public String url;
    public Map<String, String> extension;
    public Map<String, String> commonDeviceInfo;

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    /**
     * title and url have setters but no getters, so other code reads them through the public
     * fields.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public Map<String, String> getCommonDeviceInfo() {
        return commonDeviceInfo;
    }

    public void setCommonDeviceInfo(Map<String, String> commonDeviceInfo) {
        this.commonDeviceInfo = commonDeviceInfo;
    }

    /**
     * system 事件的设备信息：公共设备信息，没有时为空表
     */
    public Map<String, String> getAllSystemDeviceInfo() {
        // Without device info a new HashMap is built on each call, so entries put into it are not
        // kept on the model.
        return commonDeviceInfo != null ? commonDeviceInfo : new HashMap<String, String>();
    }
}
