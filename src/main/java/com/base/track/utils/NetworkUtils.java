/*
 * Reports the current connection type as a short string.
 */
package com.base.track.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 当前网络类型："WIFI"、"MOBILE"，无网络或无法获取时为 "NONE"
     */
    public static String networkType(Context context) {
        try {
            // A null context or a null service makes this throw, and the catch turns that into
            // "NONE".
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected type other than WiFi, Ethernet included, is reported as "MOBILE".
                return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
            }
        } catch (Exception ignored) {
        }
        return "NONE";
    }
}
