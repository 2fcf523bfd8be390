/*
 * Exit listener given to GscSdk.initSdk in the new-SDK path. On exit it posts ExitNotifyRunnable
 * to the owner's activity UI thread. With no exitListener nothing is posted.
 */
package com.calvalio.pub;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Sdk退出回调，转到UI线程通知
 *
 */
public class UiExitListener implements ExitListener {
    /**
     * 热修复重定向，补丁支持时跳过原方法体
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    final public AnnouncementLoginCallback owner;

    public UiExitListener(AnnouncementLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5222,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (owner.exitListener != null) {
            owner.activity.runOnUiThread(new ExitNotifyRunnable(this));
        }
    }
}
