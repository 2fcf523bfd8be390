/*
 * Pairs the two sides of tracking storage: writing one record, and reading stored records back.
 */
package com.base.track.dispather;

import android.content.Context;

import com.base.track.storage.database.BaseBean;

/**
 * 埋点读写：写入数据库，定时读出上报
 */
public interface TrackControlCenter {
    void readTrackInfo(Context context);

    void writeTrackInfo(BaseBean baseBean, Context context);
}
