/*
 * Holds the tracking settings as ten String fields with plain getters and setters. It does no
 * parsing, checking or defaulting, so every reader must convert counts, intervals and flags itself
 * and treat a null as a key never set.
 */
package com.base.track.config;

/**
 * 埋点配置，所有值以字符串保存（见 TrackConfigHelper 的 JSON 键名）
 */
public class TrackConfig {
    /**
     * Numeric settings such as this one are text; a caller parsing it must handle null and
     * non-numeric values.
     */
    public String batch_count;
    public String cache_threshold;
    public String interval;
    public String local_factor;
    /**
     * Flags like log_enable and wifi_only are strings too, with no boolean conversion here.
     */
    public String log_enable;
    public String log_stale;
    public String local_max_count;
    public String wifi_only;
    public String log_level;
    /**
     * Unlike the other multi-word names it has no underscore, and its accessors keep that
     * spelling.
     */
    public String maxinterval;

    public String getBatch_count() {
        return batch_count;
    }

    public void setBatch_count(String batch_count) {
        this.batch_count = batch_count;
    }

    public String getCache_threshold() {
        return cache_threshold;
    }

    public void setCache_threshold(String cache_threshold) {
        this.cache_threshold = cache_threshold;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getLocal_factor() {
        return local_factor;
    }

    public void setLocal_factor(String local_factor) {
        this.local_factor = local_factor;
    }

    public String getLog_enable() {
        return log_enable;
    }

    public void setLog_enable(String log_enable) {
        this.log_enable = log_enable;
    }

    public String getLog_stale() {
        return log_stale;
    }

    public void setLog_stale(String log_stale) {
        this.log_stale = log_stale;
    }

    public String getLocal_max_count() {
        return local_max_count;
    }

    public void setLocal_max_count(String local_max_count) {
        this.local_max_count = local_max_count;
    }

    public String getWifi_only() {
        return wifi_only;
    }

    public void setWifi_only(String wifi_only) {
        this.wifi_only = wifi_only;
    }

    public String getLog_level() {
        return log_level;
    }

    public void setLog_level(String log_level) {
        this.log_level = log_level;
    }

    public String getMaxinterval() {
        return maxinterval;
    }

    public void setMaxinterval(String maxinterval) {
        this.maxinterval = maxinterval;
    }
}
