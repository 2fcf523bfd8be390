/*
 * Sends analytics events from the forgot-password flow to the shared BaseSDKConnectManager.
 * trackEvent picks a click, custom or page-view report from the action string, and tags each
 * report with the fixed module "forgotPwd" and "1".
 */
package com.calvalio.pwd_forgot.data;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class ForgotPwdTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackEvent(String actionId, String pageId, String eventId, Map<String,String> param) {
        // When PatchProxy reports the call as supported, the method returns before any report is
        // sent.
        if(PatchProxy.proxy(new Object[]{actionId,pageId,eventId,param}, null, changeQuickRedirect, true, 5398, new Class[]{String.class,String.class,String.class,Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception raised while reporting is caught and dropped, so a tracking failure never
        // reaches the caller.
        try {
            // A null or empty actionId sends nothing. Any value other than the three cases below
            // also falls through silently, so callers must pass "custome" spelled exactly as
            // written here.
            if (!TextUtils.isEmpty(actionId)) {
                switch (actionId) {
                    case "click":
                        BaseSDKConnectManager.getInstance().reportClickEvent(true, pageId, eventId, "forgotPwd", "1", param);
                        break;
                    case "custome":
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, pageId, eventId, "forgotPwd", "1", param);
                        break;
                    case "pageView":
                        BaseSDKConnectManager.getInstance().reportPageViewEvent(true, pageId, eventId, "forgotPwd", "1", param);
                        break;
                }
            }
        } catch (Exception e) {
        }

    }
}
