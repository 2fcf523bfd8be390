/*
 * Fetches the CDN config and the share config from the server and hands the parsed models to the
 * ShareCDNConfig singleton. A successful CDN response is applied only when its code is "0", and
 * only then is it cached as raw JSON under "share_cdn_config_s"; a share response is applied and
 * cached under "share_config_s". When a request fails or its body cannot be parsed, the last
 * cached JSON for that key, if any, is parsed and applied instead. The app therefore keeps the
 * previous server values rather than only the built-in host defaults.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.dorrelix.model.ConfigModel;
import com.dorrelix.model.ShareConfigModel;
import com.dorrelix.util.SharedPreferencesProvider;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isRequestV3 chooses the endpoint: true sends version=3 to ShareConstant.CONFIG, and false
     * sends no parameters to ShareConstant.CONFIG_OLD.
     */
    public static void getCDNConfig(boolean isRequestV3) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRequestV3 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6308, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        String url;
        if (isRequestV3) {
            params.put("version", "3");
            url = ShareConstant.CONFIG;
        } else {
            url = ShareConstant.CONFIG_OLD;
        }
        ConfigModel model = new ConfigModel();
        model.execute(url, params, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String msg, int method) {
                if (PatchProxy.proxy(new Object[]{msg, Integer.valueOf(method)}, this, changeQuickRedirect, false, 6311, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the last good response saved by onSuccess; with nothing cached, the
                // in-memory config stays as it is.
                String config = SharedPreferencesProvider.getInstance().getString("share_cdn_config_s", "");
                if (!TextUtils.isEmpty(config)) {
                    ConfigResModel cachedModel = (ConfigResModel) new Gson().fromJson(config, ConfigResModel.class);
                    ShareCDNConfig.shareConfig().setConfig(cachedModel);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6312, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // The response is cast to String, so this callback expects the raw JSON body,
                    // not an already parsed object.
                    onSuccess((String) response);
                }
            }

            public void onSuccess(String json) {
                if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6310, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // If Gson returns null, for example for an empty body, reading rel.code
                    // throws, and the catch below handles that like a parse error.
                    ConfigResModel rel = (ConfigResModel) new Gson().fromJson(json, ConfigResModel.class);
                    // A response with any other code is neither applied nor cached, so the
                    // previous config stays in effect.
                    if (TextUtils.equals("0", rel.code)) {
                        ShareCDNConfig.shareConfig().setConfig(rel);
                        // Caching after setConfig means the stored JSON always parsed and carried
                        // code "0".
                        SharedPreferencesProvider.getInstance().putString("share_cdn_config_s", json);
                    }
                } catch (Throwable e) {
                    // Same fallback as onFailure: reapplies the last cached good response when
                    // this one cannot be read.
                    String config = SharedPreferencesProvider.getInstance().getString("share_cdn_config_s", "");
                    if (!TextUtils.isEmpty(config)) {
                        ConfigResModel cachedModel = (ConfigResModel) new Gson().fromJson(config, ConfigResModel.class);
                        ShareCDNConfig.shareConfig().setConfig(cachedModel);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unlike getCDNConfig, no response code is checked here: any body that parses is applied and
     * cached.
     */
    public static void getShareConfig() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6309, new Class[0], Void.TYPE).isSupported) {
            new ShareConfigModel().execute(new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(String msg, int method) {
                    if (PatchProxy.proxy(new Object[]{msg, Integer.valueOf(method)}, this, changeQuickRedirect, false, 6314, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Restores the model from the same key that ShareCDNConfig.getShareConfig
                    // reads when no model is set.
                    String config = SharedPreferencesProvider.getInstance().getString("share_config_s", "");
                    if (!TextUtils.isEmpty(config)) {
                        ShareResModel model = (ShareResModel) new Gson().fromJson(config, ShareResModel.class);
                        ShareCDNConfig.shareConfig().setShareConfig(model);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6315, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onSuccess((String) response);
                    }
                }

                public void onSuccess(String json) {
                    if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6313, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        ShareResModel rel = (ShareResModel) new Gson().fromJson(json, ShareResModel.class);
                        // A null parse result is ignored by setShareConfig, but the raw JSON is
                        // still cached on the next line.
                        ShareCDNConfig.shareConfig().setShareConfig(rel);
                        SharedPreferencesProvider.getInstance().putString("share_config_s", json);
                    } catch (Throwable e) {
                        // Falls back to the cached share JSON when the new body cannot be parsed,
                        // as onFailure does.
                        String config = SharedPreferencesProvider.getInstance().getString("share_config_s", "");
                        if (!TextUtils.isEmpty(config)) {
                            ShareResModel model = (ShareResModel) new Gson().fromJson(config, ShareResModel.class);
                            ShareCDNConfig.shareConfig().setShareConfig(model);
                        }
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }
}
