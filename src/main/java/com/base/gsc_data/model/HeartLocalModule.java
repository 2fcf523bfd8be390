/*
 * Holds the saved daily heartbeat totals and a timestamp, all as Strings, so a reader must parse
 * them before any arithmetic.
 */
package com.base.gsc_data.model;

/**
 * 本地保存的当天心跳统计（EventReporter 写入的 extensions JSON）
 */
public class HeartLocalModule {
    public String totalTime;
    public String totalSuccessTime;
    public String totalCount;
    public String systemTimestamp;

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalSuccessTime() {
        return totalSuccessTime;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getSystemTimestamp() {
        return systemTimestamp;
    }
}
