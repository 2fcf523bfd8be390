/*
 * Loads the app config in two stages. It first applies any cached JSON stored under "config_s", so
 * settings take effect before the network answers. It then posts version 3 to
 * /api/external/config/v3 through the jallevan ConfigModel. A response with code "0" is applied
 * and saved over the cache. A parse exception or a failed request re-applies the cached copy
 * instead. The ConfigCallback is told onSuccess("") once the request finishes, whatever happened.
 */
package com.jallevan.net;

import android.text.TextUtils;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.RequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ConfigPresenter {
    public static void getConfig(final ConfigCallback callback) {
        //获取之前的配置

        try {
            // Any failure while reading or parsing the cache is swallowed, so a corrupt cached
            // value never blocks the network request below.
            final String appleVal = AppleConfigStore.getInstance().getValue("config_s");
            if (!TextUtils.isEmpty(appleVal)) {
                //解析一下
                ConfigResModel resModel = new Gson().fromJson(appleVal, ConfigResModel.class);
                //应用一下当前的配置
                GSCBaseConfig.getInstance().applyConfig(resModel);
            }
        } catch (Throwable throwable) {
            //do nothing
        }

        Map<String,Object> params=new HashMap<>();
        // Version "3" is sent as a string parameter alongside the v3 path.
        params.put("version","3");
        new com.jallevan.model.ConfigModel().execute("/api/external/config/v3", params,
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ConfigResModel resModel = new Gson().fromJson(response, ConfigResModel.class);
                            // A parsed response whose code is not "0" is neither applied nor
                            // saved. The config applied at the start of getConfig stays in effect,
                            // and the cache is not re-applied.
                            if (TextUtils.equals("0", resModel.code)) {
                                //应用一下当前的配置
                                GSCBaseConfig.getInstance().applyConfig(resModel);
                                //把配置存储到 Apple
                                AppleConfigStore.getInstance().saveValue("config_s", response);
                            }
                        } catch (Throwable t) {
                            //如果接口返回解析失败，或者有异常返回加载缓存的数据
                            final String appleVal = AppleConfigStore.getInstance().getValue("config_s");
                            // This fallback parse sits inside the catch block with no try of its
                            // own, so a bad cached value throws out of onSuccess.
                            if (!TextUtils.isEmpty(appleVal)) {
                                //解析一下
                                ConfigResModel resModel = new Gson().fromJson(appleVal, ConfigResModel.class);
                                //应用一下当前的配置
                                GSCBaseConfig.getInstance().applyConfig(resModel);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String reason, int code) {
                        //如果失败，从缓存中获取配置
                        final String appleVal = AppleConfigStore.getInstance().getValue("config_s");
                        // As with the catch above, parsing the cache here is not wrapped in a try.
                        if (!TextUtils.isEmpty(appleVal)) {
                            //解析一下
                            ConfigResModel resModel = new Gson().fromJson(appleVal, ConfigResModel.class);
                            //应用一下当前的配置
                            GSCBaseConfig.getInstance().applyConfig(resModel);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows both success and failure, so onSuccess("") means the
                        // attempt ended, not that fresh config was applied; a null callback is
                        // skipped.
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }
                });
    }
}
