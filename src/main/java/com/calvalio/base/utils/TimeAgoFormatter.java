/*
 * Turns a timestamp string into a Chinese relative-time label, measured against GSCBaseConfig's
 * server time. The difference is divided by 1000, so it is treated as milliseconds.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class TimeAgoFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatTimeAgo(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4055, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // This fallback label is returned when str is not a valid long or when reading the config
        // throws.
        String str2 = "历史记录";
        try {
            // Example: a difference of 7,500,000 gives 7500 s, which is 125 minutes and then 2
            // hours, producing "2小时前". Integer division truncates at each step. Anything under 60
            // seconds, including a future timestamp, gives "刚刚".
            long serverTime = (GSCBaseConfig.getInstance().getServerTime() - Long.parseLong(str)) / 1000;
            if (serverTime >= 60) {
                long j = serverTime / 60;
                if (j < 60) {
                    str2 = j + "分钟前";
                } else {
                    long j2 = j / 60;
                    if (j2 < 24) {
                        str2 = j2 + "小时前";
                    } else {
                        str2 = (j2 / 24) + "天前";
                    }
                }
            } else {
                str2 = "刚刚";
            }
        } catch (Throwable unused) {
        }
        return str2;
    }
}
