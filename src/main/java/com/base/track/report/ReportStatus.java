/*
 * Signals only success or failure, without an error detail or a count.
 */
package com.base.track.report;

/**
 * 上报结果，用于调整定时上报的间隔
 */
public interface ReportStatus {
    void reportSuccess();

    void reportFailure();
}
