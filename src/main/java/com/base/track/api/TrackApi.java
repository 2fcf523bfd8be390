/*
 * Sends the two network requests of the tracking module through HttpClientUtils. getConfig fetches
 * configuration by passing eight string values as request parameters. reportInfo posts a JSON
 * payload with app, topic and signature headers. Both hand the outcome to the caller's
 * StringCallback, and both skip the request entirely when PatchProxy.proxy reports the call
 * supported.
 */
package com.base.track.api;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getConfig(String sdk_type_id, String sdk_ver, String game_id, String game_ver, String user_id, String udid, String buvid, String ts, StringCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdk_type_id, sdk_ver, game_id, game_ver, user_id, udid, buvid, ts, callback}, (Object) null, changeQuickRedirect, true, 2919, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, StringCallback.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // Parameter names are fixed here, and the response reaches the caller only through the
            // callback.
            HttpClientUtils.doRequest("https://line1-log.collector.example/collector/admin/config").setParams("sdk_type_id", sdk_type_id).setParams("sdk_ver", sdk_ver).setParams("game_id", game_id).setParams("game_ver", game_ver).setParams("user_id", user_id).setParams("udid", udid).setParams("buvid", buvid).setParams("ts", ts).execute(callback);
        }
    }

    public static void reportInfo(String appid, String topicid, String signStr, String data, StringCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appid, topicid, signStr, data, callback}, (Object) null, changeQuickRedirect, true, 2920, new Class[]{String.class, String.class, String.class, String.class, StringCallback.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            String topicId = topicid;
            // When Track.proid is set, it is appended to the topic: topicid "login" with proid "7"
            // becomes "login-7". Otherwise the topic is sent as given.
            if (!TextUtils.isEmpty(Track.proid)) {
                topicId = topicid + "-" + Track.proid;
            }
            // data is used as the JSON body without any checks, and signStr is passed through
            // unchanged as the L-Sign header.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
            HttpClientUtils.doRequest("https://line1-log.collector.example/collector/api/report").setHeaders("L-App-Id", appid).setHeaders("L-Topic-Id", topicId).setHeaders("L-Sign", signStr).setHeaders("Content-Type", "application/json").setHeaders("Accept", "application/json").setRequestBody(requestBody).execute(callback);
        }
    }
}
