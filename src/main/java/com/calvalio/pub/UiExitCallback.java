/*
 * Exit listener given to LegacySdk.init in the legacy path. On exit it passes the notification to
 * the owner's activity UI thread through ExitDispatchRunnable. With no exitListener nothing is
 * posted and the exit goes unreported.
 */
package com.calvalio.pub;

import com.base.autopathbase.ChangeQuickRedirect;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Sdk退出回调，转到UI线程通知
 *
 */
public class UiExitCallback implements ExitCallbackListener {
    /**
     * 热修复重定向，补丁支持时跳过原方法体
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    final public AnnouncementLoginCallback owner;

    public UiExitCallback(AnnouncementLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5225,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (owner.exitListener != null) {
            owner.activity.runOnUiThread(new ExitDispatchRunnable(this));
        }
    }
}
