/*
 * UiExitCallback posts this to the activity's UI thread, and it calls onExit on the
 * AnnouncementLoginCallback's exitListener through the owner chain. It relies on UiExitCallback
 * having checked that listener for null before posting.
 */
package com.calvalio.pub;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Sdk退出回调，在UI线程中执行
 *
 */
public class ExitDispatchRunnable implements Runnable {
    /**
     * 热修复重定向，补丁支持时跳过原方法体
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    final public UiExitCallback owner;

    public ExitDispatchRunnable(UiExitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5226,
                new Class[0], Void.TYPE).isSupported) {
        } else {
            owner.owner.exitListener.onExit();
        }
    }
}
