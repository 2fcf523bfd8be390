/*
 * Reports plugin lifecycle events (download, install, load, uninstall and general errors) as flat
 * string maps sent through the routed ILogService under the tag "bgc_plugin". onStartAll or
 * onStartDownload seeds, for each plugin key, a pair of start times. Each later per-plugin
 * callback calls computeDurations, which returns the time since the first start and since the
 * previous step, then moves the step mark forward. buildEvent turns a step into a JSONObject, and
 * report merges it with default upload parameters and a "p_type" label. Each patched method first
 * offers its call to PatchProxy and returns early when the proxy reports it handled it.
 */
package com.calvalio.pub.deploy;

import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.LocalStoreException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.PluginFingerprintException;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BgcLog;
import unnamed.ErrorReporter;
import unnamed.Plugin;

public class PluginRecorder implements ErrorReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * String codes sent in the "error_code" field of onError reports; errorCode maps an exception
     * type to one of them.
     */
    public static final String ERROR_CODE_UNKNOWN = "0";
    public static final String ERROR_CODE_INIT = "5";
    public static final String ERROR_CODE_HOOK = "6";
    public static final String ERROR_CODE_LOAD = "7";
    public static final String ERROR_CODE_STORE = "8";
    public static final String ERROR_CODE_FINGER = "9";

    /**
     * Category of a report; its label is written to the "p_type" field by report.
     */
    public static enum TYPE {
        COST("cost"), INFO("info"), ERROR("error");

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String label;

        TYPE(String label) {
            this.label = label;
        }

        public static String getLabel(TYPE type) {
            return type.label;
        }

    }

    // plugin key -> {first start time, last step time}
    public final Map<String, long[]> startTimes = new HashMap<>(8);

    /**
     * The checks run in this order, so a throwable matching more than one of these types gets the
     * code of the first match; null or any other type yields "0".
     */
    public final String errorCode(Throwable e) {
        if (e instanceof PluginFingerprintException) {
            return ERROR_CODE_FINGER;
        } else if (e instanceof LocalStoreException) {
            return ERROR_CODE_STORE;
        } else if (e instanceof LoadException) {
            return ERROR_CODE_LOAD;
        } else if (e instanceof HookException) {
            return ERROR_CODE_HOOK;
        } else if (e instanceof InitializationException) {
            return ERROR_CODE_INIT;
        }
        return ERROR_CODE_UNKNOWN;
    }

    @Override
    public void onError(Throwable throwable) {
        // Unlike the per-plugin callbacks, this event carries no plugin name or timing, only the
        // code and the full stack trace.
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5288, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        String trace = stackTraceOf(throwable);
        String code = errorCode(throwable);
        JSONObject event = new JSONObject();
        try {
            event.put("error_code", code);
            event.put("stack", trace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(TYPE.ERROR, event);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStartDownload(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5301, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so durations are not
        // skewed by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // Both slots start at now, which resets timing for this plugin; a retried download
        // measures total from the retry, and this event itself reports 0 and 0.
        startTimes.put(pluginKey(plugin), new long[]{now, now});
        report(TYPE.INFO, buildEvent("start_download", plugin.getName(), plugin.getVersion(), 0, 0));
    }

    @Override
    public void onDownloadFailed(Plugin plugin, Exception e) {
        if (PatchProxy.proxy(new Object[]{plugin, e}, this, changeQuickRedirect, false, 5303, new Class[]{Plugin.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        // Failure callbacks pass the exception so the event gains a "stack" field, and they report
        // as ERROR instead of INFO.
        report(TYPE.ERROR, buildEvent("download_failed", plugin.getName(), plugin.getVersion(), times[0], times[1], e));
    }

    @Override
    public void onDownloadSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5302, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.INFO, buildEvent("download_success", plugin.getName(), plugin.getVersion(), times[0], times[1]));
    }

    @Override
    public void onStartInstall(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5297, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.INFO, buildEvent("start_install", plugin.getName(), plugin.getVersion(), times[0], times[1]));
    }

    @Override
    public void onInstallFailed(Plugin plugin, PluginException pe) {
        if (PatchProxy.proxy(new Object[]{plugin, pe}, this, changeQuickRedirect, false, 5299, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.ERROR, buildEvent("install_failed", plugin.getName(), plugin.getVersion(), times[0], times[1], pe));
    }

    @Override
    public void onInstallSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5298, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.INFO, buildEvent("install_success", plugin.getName(), plugin.getVersion(), times[0], times[1]));
    }

    @Override
    public void onStartAll(ArrayList<Plugin> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 5289, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        long now = SystemClock.elapsedRealtime();
        // No event is sent here; each plugin gets its own array, replacing any earlier entry with
        // the same key.
        for (Plugin item : arrayList) {
            sb.append(item.getName());
            long[] times = new long[]{now, now};
            startTimes.put(pluginKey(item), times);
        }
    }

    @Override
    public void onStartLoad(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5291, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.INFO, buildEvent("start_load", plugin.getName(), plugin.getVersion(), times[0], times[1]));
    }

    @Override
    public void onLoadSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5295, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.INFO, buildEvent("load_success", plugin.getName(), plugin.getVersion(), times[0], times[1]));
    }

    @Override
    public void onUninstall(Plugin plugin, PluginException pe) {
        if (PatchProxy.proxy(new Object[]{plugin, pe}, this, changeQuickRedirect, false, 5300, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.ERROR, buildEvent("uninstall", plugin.getName(), plugin.getVersion(), times[0], times[1], pe));
    }

    @Override
    public void onLoadFailed(Plugin plugin, PluginException pe) {
        if (PatchProxy.proxy(new Object[]{plugin, pe}, this, changeQuickRedirect, false, 5296, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        long[] times = computeDurations(plugin);
        report(TYPE.ERROR, buildEvent("load_failed", plugin.getName(), plugin.getVersion(), times[0], times[1], pe));
    }

    public final long[] computeDurations(Plugin plugin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5292, new Class[]{Plugin.class}, long[].class);
        if (proxyResult.isSupported) {
            return (long[]) proxyResult.result;
        }
        // For example, with start times {1000, 1000}, a call at 1500 returns {500, 500} and stores
        // {1000, 1500}; a call at 1800 then returns {800, 300}.
        String key = pluginKey(plugin);
        long[] startTimes = PluginRecorder.this.startTimes.get(key);
        long now = SystemClock.elapsedRealtime();
        // An unseeded plugin gets {-1, -1} and no entry is created, so it keeps reporting -1 until
        // onStartAll or onStartDownload seeds it.
        if (startTimes == null) {
            return new long[]{-1L, -1L};
        }
        long total = now - startTimes[0];
        long costTime = now - startTimes[1];
        // The stored array is updated in place, so the next call's cost is measured from this
        // call; calling this twice for one step would make the second cost near zero.
        startTimes[1] = now;
        return new long[]{total, costTime};
    }

    public final String pluginKey(Plugin plugin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 5290, new Class[]{Plugin.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (plugin == null) return "";
        // Name and version are joined with no separator, so "p" with "1.0" gives "p1.0".
        return plugin.getName() + plugin.getVersion();
    }

    public final JSONObject buildEvent(String action, String name, String version, long total, long cost) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, name, version, total, cost}, this, changeQuickRedirect, false, 5293, new Class[]{String.class, String.class, String.class, Long.TYPE, Long.TYPE}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Passing a null exception means the event gets no "stack" field.
        return buildEvent(action, name, version, total, cost, null);
    }

    public final JSONObject buildEvent(String action, String name, String version, long total, long cost, Exception e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, name, version, total, cost, e}, this, changeQuickRedirect, false, 5294, new Class[]{String.class, String.class, String.class, Long.TYPE, Long.TYPE, Exception.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("state", action);
            event.put("plugin_name", name);
            event.put("plugin_ver", version);
            event.put("total", total);
            event.put("cost", cost);
            // The stack field is only added when an exception is supplied; total and cost are
            // stored as numbers here and turned into strings later by report.
            if (e != null) {
                event.put("stack", stackTraceOf(e));
            }
        } catch (JSONException ignored) {
        }
        // If a put throws, the event is returned with the fields put so far.
        return event;
    }

    public static String stackTraceOf(Throwable throwable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 5305, new Class[]{Throwable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The trace is printed into an in-memory writer; flushing before toString makes sure
        // buffered text has reached the StringWriter.
        throwable.printStackTrace(pw);
        pw.flush();
        pw.close();
        return sw.toString();
    }

    public void report(TYPE type, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{type, json}, this, changeQuickRedirect, false, 5304, new Class[]{TYPE.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Order matters: defaults go in first, then "p_type", then the event's keys, so an
            // event key with the same name as a default overwrites it.
            HashMap<String, String> bodyMap = new HashMap<>();
            Map<String, ?> defaultMap = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, ?> stringObjectEntry : defaultMap.entrySet()) {
                bodyMap.put(stringObjectEntry.getKey(), String.valueOf(stringObjectEntry.getValue()));
            }
            bodyMap.put("p_type", TYPE.getLabel(type));
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value becomes its toString form, so a cost of 300 is sent as "300".
                bodyMap.put(key, json.get(key).toString());
            }
            BgcLog.debug("recorder", "recorder msg: %s", json);
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("bgc_plugin", bodyMap);
        } catch (Exception e) {
            // Any Exception from building the map, routing or sending is logged and swallowed, so
            // lifecycle callbacks never throw because reporting failed.
            BgcLog.error("recorder", "report error", e);
        }
    }
}
