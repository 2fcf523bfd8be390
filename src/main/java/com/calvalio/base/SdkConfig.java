/*
 * Process-wide store of SDK settings: timeouts, retry and delay values, feature switches and web
 * page addresses, each with a built-in default until a server config replaces it. applyConfig
 * takes a CDNResModel and copies its sdk_switch values into fields. It then parses further
 * sections from a JSON copy of the model and finally posts the caller's onSuccess to the main
 * thread. All callers of getInstance share one object, and switch getters treat an int as on only
 * when it equals 1.
 */
package com.calvalio.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.baseconnnect.StrategyInfo;
import com.base.jigsaw.Jigsaw;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.CDNSwitchResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkConfig {

    /**
     * Created lazily by getInstance, so it is null until the first call.
     */
    public static SdkConfig instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These defaults hold until applyConfig copies server values over them.
     */
    public int autoLoginUseCache = 1;
    public int configInitTimeout = 5000;
    public int configInitSwitchTimes = -1;
    public int configActivateInterval = 180000;
    public int androidHeadSoTimeout = 1500;
    public int androidConnectTimeout = 5000;
    public int androidSoTimeout = 5000;
    public int guestUpdateRealnameVerified = 1;
    public int useNewSsoLogin = 1;
    public int oaidSwitch = 0;
    public int enableLoginRouteConfig = 0;
    public int fingerprintSwitch = 0;
    /**
     * defaultList is static, so it is already set when this instance field runs even though it is
     * declared further down; the list starts empty.
     */
    public LinkedList<String> limitRequestList = toLinkedList(defaultList);
    public boolean httpsErrorInterceptSwitch = false;
    public int queryOrderDelayMillis = 2000;
    public static String[] defaultList = new String[0];
    public int retryCount = 2;
    public int delayMillis = 5000;
    public String licenceUrl = "https://www.portal.example/blackboard/account-useragreement.html";
    public String privacyUrl = "https://www.portal.example/blackboard/privacy-h5.html";
    public String serviceUrl = "https://game.portal.example/yhxy/";
    public String realNameUrl = "https://game.portal.example/sdk/authentication";
    public boolean readCache = false;
    public String cacheVersion = "1.5.4";
    public boolean coverCache = false;
    public boolean appIdMatched = false;
    public String sdkYhxyUrl = "https://game.portal.example/sdkyhxy/h5/";
    public int heartbeats = 0;
    public int cobbler = 0;
    public int bgcPlugin = 0;
    /** Pages on these hosts may call the web container's JS bridge. */
    public String[] webUrlWhiteList;

    public static SdkConfig getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3522, new Class[0], SdkConfig.class);
        if (proxyResult.isSupported) {
            return (SdkConfig) proxyResult.result;
        }
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void applyConfig(CDNResModel cdnResModel, ConfigCallback callback) {
        // A null model returns at once, and the callback is never called.
        if (!PatchProxy.proxy(new Object[]{cdnResModel, callback}, this, changeQuickRedirect, false, 3523, new Class[]{CDNResModel.class, ConfigCallback.class}, Void.TYPE).isSupported && cdnResModel != null) {
            CDNSwitchResModel resModel = cdnResModel.sdk_switch;
            // When sdk_switch is missing, only this block is skipped; the sections below and the
            // callback still run.
            if (resModel != null) {
                this.autoLoginUseCache = resModel.auto_login_use_cache;
                this.configInitTimeout = resModel.config_init_timeout;
                this.configInitSwitchTimes = resModel.config_init_switch_times;
                int configLoginTimeout = resModel.config_login_timeout;
                this.configActivateInterval = resModel.config_activate_interval_time;
                int configLoginSwitchTimes = resModel.config_login_switch_times;
                int androidHeadConnectTimeout = resModel.android_head_connect_timeout;
                this.androidHeadSoTimeout = resModel.android_head_so_timeout;
                this.androidConnectTimeout = resModel.android_connect_timeout;
                this.androidSoTimeout = resModel.android_so_timeout;
                int userinfoSwitchCount = resModel.userinfo_switch_count;
                int loginSwitchNocacheCount = resModel.login_switch_nocache_count;
                int loginSwitchCacheCount = resModel.login_switch_cache_count;
                this.guestUpdateRealnameVerified = resModel.guest_update_realname_verified;
                this.useNewSsoLogin = resModel.useNewSSOLogin;
                this.oaidSwitch = resModel.oaid_switch_new;
                this.enableLoginRouteConfig = resModel.enable_login_route_config;
                this.fingerprintSwitch = resModel.fingerprint_switch;
                this.httpsErrorInterceptSwitch = resModel.android_https_error_intercept_switch;
                this.queryOrderDelayMillis = resModel.queryOrderDelayMillis;
                int oaid2ActivateDelayMillis = resModel.oaid2ActivateDelayMillis;
                this.retryCount = resModel.retryCount;
                this.delayMillis = resModel.delayMillis;
                this.licenceUrl = resModel.licenceUrl;
                this.privacyUrl = resModel.privacyUrl;
                this.serviceUrl = resModel.serviceUrl;
                this.sdkYhxyUrl = resModel.sdkYHXYUrl;
                this.realNameUrl = resModel.realNameUrl;
                String sdkYhxyJointUrl = resModel.sdkYHXYJointUrl;
                this.cobbler = resModel.cobbler;
                this.bgcPlugin = resModel.bgc_plugin;
                // Heartbeats and the limit list are read only when sdk_switch exists, unlike the
                // sections below.
                parseHeartbeats(CommonTools.Object2Str(new Gson().toJson(cdnResModel)));
                setLimitRequestList(cdnResModel.sdk_switch.android_limit_request);
            }
            // One try guards both steps, so an exception in applyTrackConfig also skips
            // applyDynamicStrategy. Each step serializes the model to JSON again with Gson.
            try {
                applyTrackConfig(CommonTools.Object2Str(new Gson().toJson(cdnResModel)));
                applyDynamicStrategy(CommonTools.Object2Str(new Gson().toJson(cdnResModel)));
            } catch (Throwable th) {
            }
            parseCoverCache(CommonTools.Object2Str(cdnResModel.channelConfig));
            logRelativeApps(cdnResModel.relative_apps);
            matchAppId(cdnResModel.disable_exit_gameid_android);
            ErrorMessages.loadServerErrors(CommonTools.Object2Str(cdnResModel.error_code));
            logWebUrlWhiteList(cdnResModel.web_url_white_list);
            // Posted to the main looper, so onSuccess runs on the main thread as a later message.
            // Its argument is always an empty string.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3534, new Class[0], Void.TYPE).isSupported && callback != null) {
                        callback.onSuccess("");
                    }
                }
            });
        }
    }

    public final void setLimitRequestList(String[] data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3529, new Class[]{String[].class}, Void.TYPE).isSupported) {
            // The list is cleared first, so a null array empties it, and empty strings are
            // skipped. Example: ["a", "", "b"] leaves [a, b].
            this.limitRequestList.clear();
            if (data != null) {
                for (String s : data) {
                    if (!TextUtils.isEmpty(s)) {
                        this.limitRequestList.add(s);
                    }
                }
            }
        }
    }

    public final void logRelativeApps(String[] appIds) {
        if (!PatchProxy.proxy(new Object[]{appIds}, this, changeQuickRedirect, false, 3530, new Class[]{String[].class}, Void.TYPE).isSupported && appIds != null && appIds.length > 0) {
            Arrays.toString(appIds);
        }
    }

    public final void matchAppId(String[] appIds) {
        if (!PatchProxy.proxy(new Object[]{appIds}, this, changeQuickRedirect, false, 3531, new Class[]{String[].class}, Void.TYPE).isSupported && appIds != null && appIds.length > 0) {
            for (String s : appIds) {
                if (TextUtils.equals(UpDataModel.getApp_id(), s)) {
                    // Set on the first id equal to UpDataModel.getApp_id(). Nothing sets it back
                    // to false, so one match lasts for the life of the instance even if a later
                    // config drops the id.
                    this.appIdMatched = true;
                    return;
                }
            }
        }
    }

    public final void logWebUrlWhiteList(String[] urls) {
        if (!PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 3532, new Class[]{String[].class}, Void.TYPE).isSupported && urls != null && urls.length != 0) {
            Arrays.toString(urls);
            // Kept only for a non-empty array, so a null or empty list from the server leaves the
            // previous one in place. The array itself is stored, not copied.
            this.webUrlWhiteList = urls;
        }
    }

    /**
     * Null until a config with a non-empty list arrives.
     */
    public String[] getWebUrlWhiteList() {
        return this.webUrlWhiteList;
    }

    public static LinkedList<String> toLinkedList(String[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, (Object) null, changeQuickRedirect, true, 3533, new Class[]{String[].class}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        LinkedList<String> list = new LinkedList<>();
        // Null and empty entries are dropped; this path never returns null.
        if (!(data == null || data.length <= 0)) {
            for (String s : data) {
                if (!(s == null || s.length() <= 0)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    // Opens the dynamic view config for a random share of devices, then closes it again
    // as soon as one strategy does not require init for this SDK version.
    public void applyDynamicStrategy(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3526, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(json)) {
            try {
                if (Jigsaw.getInstance().getViewConfig() != null) {
                    // A missing dynamic key gives an empty string, and parsing that throws. The
                    // catch below absorbs the exception, so nothing changes.
                    String dynamic = new JSONObject(json).optString("dynamic");
                    JSONObject jsDy = new JSONObject(dynamic);
                    String dynamicState = jsDy.optString("dynamicState");
                    int androidPercent = jsDy.optInt("androidPercent");
                    // getJSONArray throws when strategy is absent, and this happens before the
                    // open step, so a config without strategies never opens the view config.
                    JSONArray jsArray = jsDy.getJSONArray("strategy");
                    if (dynamicState != null && dynamicState.equals("1")) {
                        // The draw is an int from 1 to 100, and opening needs it to be below
                        // androidPercent. Example: androidPercent 30 opens for draws 1 to 29,
                        // about 29 runs in 100; a value of 0 or 1 never opens.
                        if (((int) ((Math.random() * 100.0d) + 1.0d)) < androidPercent) {
                            Jigsaw.getInstance().getViewConfig().setOpen(true);
                        }
                    }
                    List<StrategyInfo> strategyInfos = parseStrategies(jsArray);
                    if (strategyInfos != null && !strategyInfos.isEmpty()) {
                        for (StrategyInfo info : strategyInfos) {
                            // The first strategy whose needInit returns false for the current SDK
                            // version closes the view config and stops the loop, whether or not
                            // this call opened it.
                            if (!info.needInit(UpDataModel.getSdk_ver())) {
                                Jigsaw.getInstance().getViewConfig().setOpen(false);
                                return;
                            }
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public final List<StrategyInfo> parseStrategies(JSONArray jsArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsArray}, this, changeQuickRedirect, false, 3527, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<StrategyInfo> list = new ArrayList<>();
        if (jsArray != null) {
            try {
                if (jsArray.length() > 0) {
                    for (int i = 0; i < jsArray.length(); i++) {
                        // A non-object element throws on the cast, and the catch then returns the
                        // entries already parsed, so later entries are lost. A missing type or
                        // value becomes an empty string.
                        JSONObject strategy = (JSONObject) jsArray.get(i);
                        list.add(new StrategyInfo(strategy.optString("type"), strategy.optString("value")));
                    }
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    public final void parseHeartbeats(String strDataJson) {
        if (!PatchProxy.proxy(new Object[]{strDataJson}, this, changeQuickRedirect, false, 3525, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(strDataJson)) {
            try {
                // Without baseCmptConfigNew, optJSONObject gives null and the chained optInt
                // throws, so the catch keeps the previous heartbeats. A present object without
                // heartbeats sets 0.
                this.heartbeats = new JSONObject(strDataJson).optJSONObject("baseCmptConfigNew").optInt("heartbeats");
            } catch (Throwable th) {
            }
        }
    }

    public final void applyTrackConfig(String strDataJson) {
        if (!PatchProxy.proxy(new Object[]{strDataJson}, this, changeQuickRedirect, false, 3524, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The whole JSON is forwarded as it is, with no empty check, unlike the other parsers.
            BaseSDKConnectManager.getInstance().setTrackConfig(strDataJson);
        }
    }

    public final void parseCoverCache(String strDataJson) {
        if (!PatchProxy.proxy(new Object[]{strDataJson}, this, changeQuickRedirect, false, 3528, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(strDataJson)) {
            try {
                JSONObject jsonObject = new JSONObject(strDataJson);
                // readCache and cacheVersion are written before coverCache is looked up, so they
                // change even when that lookup fails. A missing version replaces the default with
                // an empty string.
                this.readCache = jsonObject.optBoolean("readCache");
                this.cacheVersion = jsonObject.optString("version");
                // Looks up the array under the app id as a string. Example: coverCache {"101":
                // ["2.3.0"]} with app id 101 and versionName 2.3.0 sets coverCache. A missing
                // coverCache object throws and is caught.
                JSONArray array = jsonObject.getJSONObject("coverCache").optJSONArray(String.valueOf(UpDataModel.getApp_id()));
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    if (TextUtils.equals(array.optString(i), UpDataModel.versionName())) {
                        // Like appIdMatched, it is never set back to false by a later config.
                        this.coverCache = true;
                        return;
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public boolean isFingerprintSwitch() {
        return this.fingerprintSwitch == 1;
    }

    public boolean isAutoLoginUseCache() {
        return this.autoLoginUseCache == 1;
    }

    public boolean isGuestUpdateRealnameVerified() {
        return this.guestUpdateRealnameVerified == 1;
    }

    public boolean isLoginRouteConfigEnabled() {
        return this.enableLoginRouteConfig == 1;
    }

    public boolean isUseNewSsoLogin() {
        return this.useNewSsoLogin == 1;
    }

    public boolean isOaidSwitch() {
        return this.oaidSwitch == 1;
    }

    /**
     * Returns configInitSwitchTimes, whose default is -1.
     */
    public int getConfigSwitchTimes() {
        return this.configInitSwitchTimes;
    }

    public int getConfigInitTimeout() {
        return this.configInitTimeout;
    }

    public int getConfigActivateInterval() {
        return this.configActivateInterval;
    }

    public int getAndroidHeadSoTimeout() {
        return this.androidHeadSoTimeout;
    }

    public int getAndroidConnectTimeout() {
        return this.androidConnectTimeout;
    }

    public int getAndroidSoTimeout() {
        return this.androidSoTimeout;
    }

    /**
     * Reads the same field as getAndroidConnectTimeout; getReadTimeout likewise returns
     * androidSoTimeout.
     */
    public int getConnectTimeout() {
        return this.androidConnectTimeout;
    }

    public int getReadTimeout() {
        return this.androidSoTimeout;
    }

    // No own field: a whole call may take the connect and the read time.
    public int getCallTimeout() {
        // With the defaults this gives 5000 + 5000 = 10000.
        return this.androidConnectTimeout + this.androidSoTimeout;
    }

    public boolean isHttpsErrorInterceptSwitch() {
        return this.httpsErrorInterceptSwitch;
    }

    public int getQueryOrderDelayMillis() {
        return this.queryOrderDelayMillis;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getDelayMillis() {
        return this.delayMillis;
    }

    public String getLicenceUrl() {
        return this.licenceUrl;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public String getServiceUrl() {
        return this.serviceUrl;
    }

    public String getRealNameUrl() {
        return this.realNameUrl;
    }

    public boolean isReadCache() {
        return this.readCache;
    }

    public boolean isCoverCache() {
        return this.coverCache;
    }

    /**
     * Returns cacheVersion, which parseCoverCache overwrites.
     */
    public String getVersion() {
        return this.cacheVersion;
    }

    public boolean isAppIdMatched() {
        return this.appIdMatched;
    }

    public String getSdkYhxyUrl() {
        return this.sdkYhxyUrl;
    }

    public int getHeartbeats() {
        return this.heartbeats;
    }

    public boolean isCobblerEnabled() {
        return this.cobbler == 1;
    }

    public boolean isBgcPluginEnabled() {
        return this.bgcPlugin == 1;
    }
}
