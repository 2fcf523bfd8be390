/*
 * Adapts ILogService calls to EventReporter. A generic log goes out as a custom event. Clicks and
 * page views go out as typed events with the state fixed at "1". init does nothing, so no setup
 * call is needed before logging. Each method first asks PatchProxy about the call and returns at
 * once when the result reports it as supported.
 */
package com.calvalio.log_interface;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.log_interface.interfaces.EventReporter;

import java.util.Map;

@Route(path = "/gsc_log_interface_library/LogInterface")
public class LogInterface implements ILogService {
    /**
     * Static handle passed to every PatchProxy check in this class; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void logData(String event, Map<String, String> group) {
        if (PatchProxy.proxy(new Object[]{event, group}, this, changeQuickRedirect, false, 4595, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event name goes into the second of four string slots, between two empty strings,
        // with "1" in the fourth, following reportCustomEvent2's argument order.
        EventReporter.reportCustomEvent2("", event, "", "1", group);
    }

    @Override
    public void trackDataClick(String item, String page, String actType, Map<String, String> group) {
        if (PatchProxy.proxy(new Object[]{item, page, actType, group}, this, changeQuickRedirect, false, 4593, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // page is passed before item, the reverse of this method's own parameter order, because
        // reportEvent takes page first.
        EventReporter.reportEvent("click", page, item, actType, "1", group);
    }

    @Override
    public void trackDataPageView(String item, String page, String actType, Map<String, String> group) {
        if (PatchProxy.proxy(new Object[]{item, page, actType, group}, this, changeQuickRedirect, false, 4594, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        EventReporter.reportEvent("pageView", page, item, actType, "1", group);
    }
}
