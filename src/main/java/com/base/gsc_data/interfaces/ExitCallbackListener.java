/*
 * One no-argument method, so the listener receives no reason for the exit.
 */
package com.base.gsc_data.interfaces;

/**
 * 数据服务要求退出游戏时的回调
 */
public interface ExitCallbackListener {
    void onExit();
}
