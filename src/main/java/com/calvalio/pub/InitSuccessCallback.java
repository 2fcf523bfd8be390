/*
 * AnnouncementLoginCallback registers this with CallbackManager under the cb_announcement key in
 * the new-SDK path. When it is invoked, it ignores the Bundle and reports plain init success to
 * the owner's initListener.
 */
package com.calvalio.pub;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 初始化成功回调
 *
 */
public class InitSuccessCallback implements CallbackManager.DataCallback {
    /**
     * 热修复重定向，补丁支持时跳过原方法体
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    final public AnnouncementLoginCallback owner;

    public InitSuccessCallback(AnnouncementLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void callback(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5224,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        InitCallbackListener initListener = owner.initListener;
        // initListener may be null when the caller passed none, and then the callback does
        // nothing.
        if (initListener != null) {
            initListener.onSuccess();
        }
    }
}
