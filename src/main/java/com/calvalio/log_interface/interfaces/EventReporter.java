/*
 * Forwards analytics events to the BaseSDKConnectManager singleton. reportEvent picks the report
 * call from an event type string, while reportCustomEvent2 always uses the custom report. Both
 * pass true as the first argument and swallow any Throwable, so a reporting failure never reaches
 * the caller. Both methods are static, so no instance or setup is needed.
 */
package com.calvalio.log_interface.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportEvent(String eventType, String _page, String _item, String _actType, String _state, Map<String, String> _group) {
        if (PatchProxy.proxy(new Object[]{eventType, _page, _item, _actType, _state, _group}, null, changeQuickRedirect, true, 4596, new Class[]{String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or empty type reports nothing. Any string other than the three cases below
            // also reports nothing, because the switch has no default.
            if (!TextUtils.isEmpty(eventType)) {
                switch (eventType) {
                    case "click":
                        //标准上报点击事件
                        BaseSDKConnectManager.getInstance().reportClickEvent(true, _page, _item, _actType, _state, _group);
                        break;
                    case "pageView":
                        //标准上报页面展示事件
                        BaseSDKConnectManager.getInstance().reportPageViewEvent(true, _page, _item, _actType, _state, _group);
                        break;
                    // Only this exact spelling reaches the custom report through this method;
                    // LogInterface reaches it through reportCustomEvent2 instead.
                    case "custome":
                        //极简上报自定义事件
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, _page, _item, _actType, _state, _group);
                        break;
                }
            }
        } catch (Throwable t) {
            // ignore it.
        }
    }

    /**
     * The four strings fill the same four slots that reportEvent fills with page, item, actType
     * and state, in that order, so custme1 takes the page slot.
     */
    public static void reportCustomEvent2(String custme1, String custome2, String custome3, String custome4, Map<String, String> _group) {
        if (PatchProxy.proxy(new Object[]{custme1, custome2, custome3, custome4, _group}, null, changeQuickRedirect, true, 4597, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            //极简上报自定义事件
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, custme1, custome2, custome3, custome4, _group);
        } catch (Throwable t) {
            // ignore it.
        }
    }
}
