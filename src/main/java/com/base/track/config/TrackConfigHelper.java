/*
 * Builds, parses and persists the tracking TrackConfig, keeping every value as a string.
 * toJsonConfig reads ten camel-case JSON keys into a TrackConfig, and updateLocalConfig writes the
 * same ten keys back through RemoteSDKConfig.commit, so the two round-trip. getLocalConfig prefers
 * the config held by Track and otherwise parses what RemoteSDKConfig returns. defaultConfig
 * supplies the fallback when input is null, empty or unparsable.
 */
package com.base.track.config;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class TrackConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TrackConfig getRemoteTrackConfig(TrackConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, (Object) null, changeQuickRedirect, true, 2922, new Class[]{TrackConfig.class}, TrackConfig.class);
        if (proxyResult.isSupported) {
            return (TrackConfig) proxyResult.result;
        }
        // A null config is replaced by a fresh default rather than passed back as null.
        return config == null ? defaultConfig() : config;
    }

    public static TrackConfig toJsonConfig(String config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, (Object) null, changeQuickRedirect, true, 2921, new Class[]{String.class}, TrackConfig.class);
        if (proxyResult.isSupported) {
            return (TrackConfig) proxyResult.result;
        }
        try {
            // Null or empty text skips parsing and ends in defaultConfig.
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                TrackConfig res = new TrackConfig();
                // optString yields an empty string for a missing key, so partial JSON gives blank
                // fields rather than defaults; {"interval":"60"} leaves batch_count as "".
                res.setBatch_count(jsonObject.optString("batchCount"));
                res.setCache_threshold(jsonObject.optString("cacheThreshold"));
                res.setInterval(jsonObject.optString("interval"));
                res.setLocal_factor(jsonObject.optString("localFactor"));
                res.setLog_enable(jsonObject.optString("logEnable"));
                res.setLog_stale(jsonObject.optString("logStale"));
                res.setLocal_max_count(jsonObject.optString("localMaxCount"));
                res.setWifi_only(jsonObject.optString("wifiOnly"));
                res.setLog_level(jsonObject.optString("logLevel"));
                res.setMaxinterval(jsonObject.optString("maxinterval"));
                return res;
            }
        } catch (Exception e) {
        }
        // Reached for empty input and for malformed JSON, whose exception is swallowed.
        return defaultConfig();
    }

    public static void updateLocalConfig(TrackConfig config, RemoteSDKConfig sdkConfig) {
        // Does nothing when either argument is null, and any exception while building or
        // committing is swallowed.
        if (!PatchProxy.proxy(new Object[]{config, sdkConfig}, (Object) null, changeQuickRedirect, true, 2924, new Class[]{TrackConfig.class, RemoteSDKConfig.class}, Void.TYPE).isSupported && sdkConfig != null && config != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // These keys must match the ones read in toJsonConfig, or values written here come
                // back blank on the next parse.
                jsonObject.put("logEnable", config.getLog_enable());
                jsonObject.put("wifiOnly", config.getWifi_only());
                jsonObject.put("interval", config.getInterval());
                jsonObject.put("maxinterval", config.getMaxinterval());
                jsonObject.put("batchCount", config.getBatch_count());
                jsonObject.put("logStale", config.getLog_stale());
                jsonObject.put("logLevel", config.getLog_level());
                jsonObject.put("cacheThreshold", config.getCache_threshold());
                jsonObject.put("localFactor", config.getLocal_factor());
                jsonObject.put("localMaxCount", config.getLocal_max_count());
                sdkConfig.commit(jsonObject.toString());
            } catch (Exception e) {
            }
        }
    }

    public static TrackConfig getLocalConfig(RemoteSDKConfig sdkConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdkConfig}, (Object) null, changeQuickRedirect, true, 2923, new Class[]{RemoteSDKConfig.class}, TrackConfig.class);
        if (proxyResult.isSupported) {
            return (TrackConfig) proxyResult.result;
        }
        // The config held by Track wins, and sdkConfig is read only when that is null, so
        // sdkConfig must be non-null in that case.
        return Track.getTrackConfig() == null ? toJsonConfig(sdkConfig.get()) : Track.getTrackConfig();
    }

    public static TrackConfig defaultConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2925, new Class[0], TrackConfig.class);
        if (proxyResult.isSupported) {
            return (TrackConfig) proxyResult.result;
        }
        TrackConfig config2 = new TrackConfig();
        // Used whenever no usable config exists; every value is a string, and log_enable starts as
        // "false".
        config2.setBatch_count("10");
        config2.setCache_threshold("40");
        config2.setInterval("30");
        config2.setLocal_factor("2");
        config2.setLog_enable("false");
        config2.setLog_stale("10000");
        config2.setLog_level("1");
        config2.setMaxinterval("300");
        config2.setWifi_only("false");
        config2.setLocal_max_count("300000");
        return config2;
    }
}
