/*
 * Each hook receives the Activity that the lifecycle event belongs to.
 */
package com.base.gsc_data.interfaces;

import android.app.Activity;

/**
 * 游戏生命周期：上线、下线、停止心跳、销毁
 */
public interface ILifeCycle {
    void appOnline(Activity activity);

    void appOffline(Activity activity);

    void stop(Activity activity);

    void appDestroy(Activity activity);
}
