/*
 * Loads an attribution config into static state, first from a locally cached JSON string and then
 * from a network request, and answers which integer codes apply to a given path. getConfig records
 * the game id and SDK version and applies the cached config. When all four ids are present, it
 * posts a request; a parsed response replaces the config, may update the black list, and is saved
 * for the next cache load. getCodeListByPath reads whichever config is current at the time of the
 * call. The listener is notified at once when an id is missing, and otherwise from the callback's
 * onFinish.
 */
package com.base.commonlib.config;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import unnamed.AppContextHolder;
import unnamed.HttpCallback;

public class AttriConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set at the start of every getConfig call, before any id is checked.
     */
    public static String mGameId;
    public static String mSdkVersion;
    /**
     * Current config, shared by both load paths and getCodeListByPath; it stays null until a
     * cached or fetched response with a data section is parsed.
     */
    public static AttriConfig mAttriConfig;

    public static void getConfig(final String userId, final String productId, final String gameId, final String sdkVersion, final OnCompletionListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId, productId, gameId, sdkVersion, listener}, null, changeQuickRedirect, true, 873, new Class[]{String.class, String.class, String.class, String.class, OnCompletionListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        mGameId = gameId;
        mSdkVersion = sdkVersion;

        // The cache is applied before the ids are checked, so even a call with missing ids leaves
        // the last saved config available for lookups.
        useCacheConfig();

        // TextUtils.isEmpty treats null and "" alike; if any id is either, no request is made and
        // the listener is completed right away.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)
                || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(sdkVersion)) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("gameId", gameId);
        params.put("sdkVersion", sdkVersion);
        params.put("os", "android");
        params.put("requestId", UUID.randomUUID().toString());

        AppContextHolder.request(userId).setRequestPath("/sdk-hot-deploy/businessPath/client/config").setParams(params).execute(new HttpCallback() {
            @Override
            public void onSuccess(Request request, Object data) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 879, new Class[]{Request.class, Object.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // the response body arrives as a string
                onSuccess(request, (String) data);
            }

            public void onSuccess(Request request, String data) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 876, new Class[]{Request.class, String.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                super.onSuccess(request, data);

                // If parsing throws, the exception is ignored and response stays null, so nothing
                // is saved and the previous config and black list stay in effect.
                AttriConfigResponse response = null;
                try {
                    response = new Gson().fromJson(data, AttriConfigResponse.class);
                } catch (Exception e) {
                }

                if (response != null) {
                    // The raw response text is stored rather than the parsed object, so
                    // useCacheConfig can parse it again later. A response whose data is null still
                    // sets mAttriConfig to null, while the black list changes only when
                    // blockedField is present.
                    DeviceUtil.getInstance().saveConfigInfo(data);
                    mAttriConfig = response.data;
                    if (mAttriConfig != null && mAttriConfig.blockedField != null) {
                        AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
                    }
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 877, new Class[]{Request.class, HttpException.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                super.onError(request, e);
            }

            @Override
            public void onFinish() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // Completion is reported here rather than in onSuccess or onError, so a response
                // that fails to parse still notifies the listener.
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    public static void useCacheConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 874, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        String data = DeviceUtil.getInstance().getConfigInfo();
        // A missing or empty cached string leaves mAttriConfig and the black list as they were.
        if (!TextUtils.isEmpty(data)) {
            AttriConfigResponse response = new Gson().fromJson(data, AttriConfigResponse.class);
            if (response != null) {
                mAttriConfig = response.data;
                if (mAttriConfig != null && mAttriConfig.blockedField != null) {
                    AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
                }
            }
        }
    }

    public static List<Integer> getCodeListByPath(String pathName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 875, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Integer>) proxyResult.result;
        }
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }

        // Entries in dataList are scanned in order and the first one whose pathName matches wins;
        // its paramsKey is then looked up in paramsMap. For example, with an entry whose pathName
        // is "a" and paramsKey is "k", and paramsMap {k=[1, 2]}, path "a" returns [1, 2] and path
        // "b" returns null. A matching entry whose key is absent from paramsMap also yields null.
        if (mAttriConfig != null && mAttriConfig.paramsMap != null && mAttriConfig.dataList != null) {
            for (AttriConfig.DataListBean item : mAttriConfig.dataList) {
                if (pathName.equals(item.pathName)) {
                    return mAttriConfig.paramsMap.get(item.paramsKey);
                }
            }
        }
        return null;
    }

    /**
     * Callback with no arguments, called when getConfig finishes, whether or not a request was
     * sent.
     */
    public interface OnCompletionListener {
        void onComplete();
    }
}
