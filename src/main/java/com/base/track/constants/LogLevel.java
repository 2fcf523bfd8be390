/*
 * Gives each log level a fixed string code, from "2" to "4", which getLevel returns unchanged.
 */
package com.base.track.constants;

/**
 * 日志级别（"1" 为普通级别，见 ReportTrackInfo.getReportData）
 */
public enum LogLevel {
    dispensable("2"),
    important("3"),
    full("4");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
