/*
 * Coordinates a free-URL request. startFreeTask starts a thread running FreeTask, which calls
 * loadConfig while the static initialized flag is false and then calls buildParams for the request
 * body. loadConfig blocks its caller on a CountDownLatch until ConfigRequester reports completion,
 * so any config it stores is in place before the free-URL request is built.
 */
package com.calvalio.free.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.ConfigFreeResModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class FreeManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read and written by task threads; volatile makes a write by one thread visible to the next
     * task's check.
     */
    public static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean setInitialized(boolean state) {
        initialized = state;
        return state;
    }

    public static void startFreeTask(String sourceUrl, String channelId, String appKey, ConfigCallback configCallback) {
        if (PatchProxy.proxy(new Object[]{sourceUrl, channelId, appKey, configCallback}, null, changeQuickRedirect, true, 4562,
                new Class[]{String.class, String.class, String.class, ConfigCallback.class}, void.class).isSupported) {
            return;
        }
        // A new thread is started for each call, so getFree never waits on the network or on
        // loadConfig's latch.
        new Thread(new FreeTask(sourceUrl, channelId, appKey, configCallback)).start();
    }

    public static Map buildParams(String sourceUrl, String channelId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceUrl, channelId}, null, changeQuickRedirect, true, 4564,
                new Class[]{String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Adds only the patch check and then defers to createParams.
        return createParams(sourceUrl, channelId);
    }

    /**
     * 生成提交参数
     *
     * @param sourceUrl 跳转前URL
     * @param channelId 渠道ID
     */
    public static Map<String, Object> createParams(String sourceUrl, String channelId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceUrl, channelId}, null, changeQuickRedirect, true, 4563,
                new Class[]{String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        }
        try {
            sourceUrl = URLEncoder.encode(sourceUrl, "utf-8");
        } catch (Throwable e) {
        }

        Map<String, Object> params = new HashMap<>();
        params.put("source_url", sourceUrl);
        params.put("game_id", channelId);
        // The channel id is sent under game_id, and pip carries the local IP address that
        // DeviceUtil returns.
        params.put("pip", DeviceUtil.getInstance().getLocalIpAddress(ValueType.RT));
        return params;
    }

    public static void loadConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4561, new Class[0], void.class).isSupported) {
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        new ConfigRequester().fetchConfig(new HashMap<String, Object>(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4567,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                handleConfig(data);
            }

            public void handleConfig(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4565,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The config is stored before onComplete releases the latch, so FreeTask sees it
                // when building its request.
                // A response that does not parse leaves the existing config in place.
                try {
                    ConfigFreeResModel configResModel = new Gson().fromJson(data, ConfigFreeResModel.class);
                    GSCBaseConfig.getInstance().applyFreeFlowConfig(configResModel);
                } catch (Throwable e) {
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4566, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // The latch is counted down only here, so the await below ends once the requester
                // calls onComplete, which it does after success, a rejected body and a network
                // error alike.
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(String message, int errorCode) {

            }
        });
        try {
            // An interrupt ends the wait silently, and the caller goes on as if the config had
            // loaded.
            countDownLatch.await();
        } catch (Throwable e) {
        }

    }
}
