/*
 * Reacts to a successful config load by starting either the new or the legacy SDK, sending its
 * exit and init-finished events to the caller's listeners, and then running core SDK setup in both
 * cases. The response text is not read. UiExitListener, UiExitCallback and InitSuccessCallback
 * keep this object as their owner and read its activity and listener fields.
 */
package com.calvalio.pub;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.bsgamesdk.android.LegacySdk;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 读取公告代码
 *
 */
public class AnnouncementLoginCallback implements ConfigCallback {
    /**
     * 热修复重定向，补丁支持时跳过原方法体
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    final public Activity activity;
    final public String appId;
    final public String appKey;
    final public String channel;
    final public String extra;
    final public ExitListener exitListener;
    final public InitCallbackListener initListener;

    public AnnouncementLoginCallback(GSCPubCommon owner, Activity activity,
                                     String appId, String appKey, String channel, String extra,
                                     ExitListener exitListener, InitCallbackListener initListener) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.extra = extra;
        this.exitListener = exitListener;
        this.initListener = initListener;
    }


    @Override
    public void onSuccess(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5221,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GSCPubCommon.isNewSdkEnabled()) {
            GscSdk.getInstance().initSdk(activity, appId, appKey, channel, extra, new UiExitListener(this));
            // Registered before the announcement route is opened. A later callback under the
            // cb_announcement key is passed by InitSuccessCallback to initListener.
            CallbackManager.getInstance().registerCallback("cb_announcement", new InitSuccessCallback(this));
            try {
                Router.getInstance()
                        .build("/gsc_announcement/AnnouncementActivity")
                        .navigation();
            } catch (Exception e) {
                // If the route cannot be opened, init is reported as succeeded here, because the
                // cb_announcement callback may then never come.
                if (initListener != null) {
                    initListener.onSuccess();
                }
                e.printStackTrace();
            }
        } else {
            // The legacy path passes initListener straight to LegacySdk.init, so no
            // cb_announcement callback is registered.
            LegacySdk.init(false, activity, appId, appKey, channel, extra, initListener, new UiExitCallback(this));
        }

        // Runs after either branch, and after the catch, with the same flag that chose the branch.
        GscSdk.getInstance().initSdkCore(GSCPubCommon.isNewSdkEnabled(), activity, appId, appKey, channel, extra);
    }
}
