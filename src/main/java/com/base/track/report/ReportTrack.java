/*
 * The init and timer reports take the config, while the quick path takes the single record to
 * send.
 */
package com.base.track.report;

import com.base.track.config.TrackConfig;
import com.base.track.storage.database.BaseBean;

/**
 * 上报入口：初始化时、定时器触发时、实时上报
 */
public interface ReportTrack {
    void reportInitInfo(TrackConfig trackConfig);

    void reportTimerInfo(TrackConfig trackConfig);

    void reportQuickInfo(BaseBean bean);
}
