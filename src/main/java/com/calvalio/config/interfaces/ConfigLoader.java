/*
 * Loads three kinds of remote settings, each kept as a JSON string in AppleConfigStore under its
 * own key ("cdn_s", "config_s", "config_route"). For the CDN and general config, the cached copy
 * is applied at once, then a network request is started whose callbacks apply the fresh response
 * and cache it. If the request fails or the response can't be applied, they re-apply the cached
 * copy. The route config is fetched on demand, kept only when it is a non-empty JSON array, and
 * read back from the store.
 */
package com.calvalio.config.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.config.RouteConfigRequest;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;

import okhttp3.Request;

import unnamed.HttpCallback;

public class ConfigLoader {
    /**
     * Checked by each static method of this class: when PatchProxy reports the call as supported,
     * the method returns at once (with the proxy's result in fetchRouteConfig) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * callback is handed to every applyConfig call on the CDN model; callback2 is only told that
     * the request finished, with an empty string.
     */
    public static void loadCdnConfig(ConfigCallback callback, ConfigCallback callback2) {
        if (PatchProxy.proxy(new Object[]{callback, callback2}, null, changeQuickRedirect, true, 4526, new Class[]{ConfigCallback.class, ConfigCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cached copy is applied before the request so settings exist while it is in flight; a
        // corrupt cached value is swallowed here and does not stop the request.
        try {
            String value = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(value)) {
                SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(value, CDNResModel.class), callback);
            }
        } catch (Throwable unused) {
        }
        // The request takes an empty parameter map, and its callbacks capture both callbacks from
        // the enclosing method.
        new SdkHotConfigPresenter().requestHotConfig(new HashMap(), (RequestCallback) new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4537, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleCdnResponse((String) obj);
            }

            public void onFailure(String str, int i) {
                if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4535, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure only the cached copy is applied; an empty or missing cache leaves the
                // current config unchanged.
                String value = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(value)) {
                    SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(value, CDNResModel.class), callback);
                }
            }

            // The response is saved only after it parses and applies without throwing, so a bad
            // response never overwrites a good cached copy; in that case the catch re-applies the
            // cache.
            public void handleCdnResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4534, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(str, CDNResModel.class), callback);
                    AppleConfigStore.getInstance().saveValue("cdn_s", str);
                } catch (Throwable unused) {
                    String value = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(value)) {
                        SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(value, CDNResModel.class), callback);
                    }
                }
            }

            // Runs whatever the outcome, so callback2 fires after either onSuccess or onFailure; a
            // null callback2 is skipped.
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConfigCallback configCallback = callback2;
                if (configCallback != null) {
                    configCallback.onSuccess("");
                }
            }
        });
    }

    /**
     * Does the same as loadCdnConfig but passes a null ConfigCallback to applyConfig and notifies
     * nobody when the request completes.
     */
    public static void refreshCdnConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String value = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(value)) {
                SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(value, CDNResModel.class), (ConfigCallback) null);
            }
        } catch (Throwable unused) {
        }
        new SdkHotConfigPresenter().requestHotConfig(new HashMap(), (RequestCallback) new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4540, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleCdnResponse((String) obj);
            }

            public void onFailure(String str, int i) {
                if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4539, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String value = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(value)) {
                    SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(value, CDNResModel.class), (ConfigCallback) null);
                }
            }

            // Nothing waits on completion here, so this callback is left empty.
            public void onComplete() {
            }

            public void handleCdnResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4538, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(str, CDNResModel.class), (ConfigCallback) null);
                    AppleConfigStore.getInstance().saveValue("cdn_s", str);
                } catch (Throwable unused) {
                    String value = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(value)) {
                        SdkConfig.getInstance().applyConfig((CDNResModel) new Gson().fromJson(value, CDNResModel.class), (ConfigCallback) null);
                    }
                }
            }
        });
    }

    /**
     * The general config follows the same cache-then-request pattern as the CDN config; callback
     * is only signalled from onComplete.
     */
    public static void loadConfig(ConfigCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 4525, new Class[]{ConfigCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String value = AppleConfigStore.getInstance().getValue("config_s");
            if (!TextUtils.isEmpty(value)) {
                GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(value, ConfigResModel.class));
            }
        } catch (Throwable unused) {
        }

        HashMap hashMap = new HashMap();
        // The request always carries version "3" as its only parameter.
        hashMap.put("version", "3");
        new ConfigPresenter().requestConfig(hashMap, (RequestCallback) new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4533, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleConfigResponse((String) obj);
            }

            public void onFailure(String str, int i) {
                if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4531, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String value = AppleConfigStore.getInstance().getValue("config_s");
                if (!TextUtils.isEmpty(value)) {
                    GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(value, ConfigResModel.class));
                }
            }

            public void handleConfigResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4530, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ConfigResModel configResModel = (ConfigResModel) new Gson().fromJson(str, ConfigResModel.class);
                    // Only a response whose code is "0" is applied and cached. For example, a body
                    // with code "1" parses fine but is ignored, leaving the earlier applied config
                    // and the cache as they were, with no fallback.
                    if (TextUtils.equals("0", configResModel.code)) {
                        GSCBaseConfig.getInstance().applyConfig(configResModel);
                        AppleConfigStore.getInstance().saveValue("config_s", str);
                    }
                } catch (Throwable unused) {
                    String value = AppleConfigStore.getInstance().getValue("config_s");
                    if (!TextUtils.isEmpty(value)) {
                        GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(value, ConfigResModel.class));
                    }
                }
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConfigCallback configCallback = callback;
                if (configCallback != null) {
                    configCallback.onSuccess("");
                }
            }
        });
    }

    /**
     * When refresh is true, a route request is started whose success callback rewrites or clears
     * "config_route". The return value always comes from reading that key below. It is the stored
     * string only if it parses to a non-empty JSON array; otherwise it is null.
     */
    public static String fetchRouteConfig(boolean refresh) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false, next to its
        // declared type Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4524, new Class[]{Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String str = null;
        if (refresh) {
            new RouteConfigRequest("https://api.configservice.example").execute(new HttpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onStart() {
                }

                public void onFinish() {
                }

                public void onError(Request request, HttpException httpException) {
                }

                public void onSuccess(Request request, Object obj) {
                    if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 4529, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSuccess(request, (String) obj);
                }

                public void onSuccess(Request request, String str) {
                    // A body that is not a JSON object is dropped without touching the store,
                    // unlike the cases below that clear it.
                    if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 4528, new Class[]{Request.class, String.class}, Void.TYPE).isSupported || !CommonTools.checkIsJSONObject(str)) {
                        return;
                    }
                    try {
                        BaseRespModel baseRespModel = (BaseRespModel) new Gson().fromJson(str, BaseRespModel.class);
                        // A missing model, missing data or a data object without "content" clears
                        // any stored routes, so stale routes are not kept.
                        if (baseRespModel == null || baseRespModel.data == null || !baseRespModel.data.has("content")) {
                            AppleConfigStore.getInstance().removeValue("config_route");
                            return;
                        }
                        JsonElement parseString = JsonParser.parseString(baseRespModel.data.get("content").toString());
                        // Only a non-empty array is kept: content [] clears the key, while content
                        // [{"a":1}] is saved as its JSON text.
                        if (parseString.isJsonArray() && !parseString.getAsJsonArray().isEmpty()) {
                            AppleConfigStore.getInstance().saveValue("config_route", parseString.toString());
                        } else {
                            AppleConfigStore.getInstance().removeValue("config_route");
                        }
                    } catch (Exception unused) {
                    }
                }
            });
        }
        // The same non-empty-array rule is applied again on read, so a stored value that no longer
        // fits is removed and null is returned.
        String value = AppleConfigStore.getInstance().getValue("config_route");
        if (!TextUtils.isEmpty(value)) {
            JsonElement parseString = JsonParser.parseString(value);
            if (parseString.isJsonArray() && !parseString.getAsJsonArray().isEmpty()) {
                str = value;
            } else {
                AppleConfigStore.getInstance().removeValue("config_route");
            }
        }
        return str;
    }
}
