/*
 * Reports Wi-Fi details only when DeviceHelper.checkHasPermission confirms the ACCESS_WIFI_STATE
 * permission. getWifiInfo finds the saved network whose id matches the current connection and
 * returns its SSID or BSSID. getWifiList joins the SSIDs of all saved networks. Both fall back to
 * "N/A" when the permission is missing, nothing matches or an exception occurs.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.helper.DeviceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class DeviceWifiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * key is compared exactly against "SSID" and "BSSID"; any other key lets the loop run out and
     * returns "N/A".
     */
    public static String getWifiInfo(Context context, String key) {
        String connectInfo = "N/A";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1596, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (DeviceHelper.checkHasPermission(context.getApplicationContext(), "android.permission.ACCESS_WIFI_STATE")) {
                // "wifi" is the value of Context.WIFI_SERVICE; the application context is used for
                // the lookup.
                WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (manager != null) {
                    WifiInfo info = manager.getConnectionInfo();
                    if (info != null) {
                        int networkID = info.getNetworkId();
                        // If getConfiguredNetworks returns null, the loop throws, and the catch
                        // below turns that into "N/A".
                        List<WifiConfiguration> networkList = manager.getConfiguredNetworks();
                        for (WifiConfiguration config : networkList) {
                            if (config.networkId == networkID) {
                                switch (key) {
                                    case "SSID":
                                        return config.SSID;
                                    case "BSSID":
                                        return config.BSSID;
                                    default:
                                        // continue resumes the for loop rather than leaving the
                                        // switch, so scanning goes on over the remaining saved
                                        // networks.
                                        continue;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return connectInfo;
    }

    public static String getWifiList(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1597, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message = "N/A";
        try {
            if (!DeviceHelper.checkHasPermission(context.getApplicationContext(), "android.permission.ACCESS_WIFI_STATE")) {
                return message;
            }
            StringBuilder builder = new StringBuilder();
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            // The connection info only has to be non-null; its contents are not used here.
            if (manager != null && manager.getConnectionInfo() != null) {
                List<WifiConfiguration> networkList = manager.getConfiguredNetworks();
                for (WifiConfiguration config : networkList) {
                    // Quotes are stripped, and every SSID is followed by a comma, so saved
                    // networks "Home" and "Work" give "Home,Work,".
                    builder.append(config.SSID.replace("\"", ""));
                    builder.append(",");
                }
            }
            // No saved networks, or no WifiManager, leaves the builder empty and returns "N/A".
            if (builder.length() != 0) {
                return builder.toString();
            }
            message = "N/A";
        } catch (Exception e) {
        }
        return message;
    }
}
