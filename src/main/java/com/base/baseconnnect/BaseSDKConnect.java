/*
 * Two calls the host makes into the tracking side: one starts tracking from the host's
 * identifiers, the other hands back the OAID through a callback.
 */
package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;

/**
 * 宿主与埋点 SDK 的连接接口，由 BaseSDKConnectManager 实现
 */
public interface BaseSDKConnect {
    void initTrack(Application context, String proId, String buvid, String appId, String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer);

    void getOaid(Context context, OaidCallback callback);
}
