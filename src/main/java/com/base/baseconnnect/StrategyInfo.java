/*
 * Turns a pair of comma-separated strategy strings into filter codes and target values for the
 * device's API level, the app version, the brand and the model. needInit then checks the running
 * device and the given app version against all four. Apart from the constructor and getSysVer,
 * each method first hands its arguments to PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.base.baseconnnect;

import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class StrategyInfo {
    /**
     * Passed to every PatchProxy.proxy call together with a per-method number; when it yields no
     * supported result, the local logic below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target API level, compared against Build.VERSION.SDK_INT using the code in key_sysVer.
     */
    public int sysVer;

    /**
     * Compared by matchSdkVer against the app version passed to needInit; the value "0" matches
     * any version.
     */
    public String sdkVer;

    public String brand;

    public String model;

    /**
     * Filter codes per field, with meanings as listed above matchSysVer; brand and model act only
     * on codes 1 and 4.
     */
    public int key_sysVer;
    public int key_sdkVer;
    public int key_brand;
    public int key_model;

    /**
     * @param cmdKey 策略key值
     * @param cmd    策略值
     */
    public StrategyInfo(String cmdKey, String cmd) {
        // Only fields 1, 3, 4 and 5 of each string are read. If either string does not split into
        // exactly seven parts, every field keeps its default (0 or null), so the codes fall to the
        // match-all branches. Trailing empty fields are dropped by split, so "a,b,c,d,e,f," counts
        // as six parts. A non-numeric code or version field throws NumberFormatException.
        String[] params = cmdKey.split(",");
        String[] keys = cmd.split(",");
        // Example: cmdKey "0,3,0,1,4,0,0" with cmd "x,23,x,1.2.0,acme,x,x" gives API level at
        // least 23 and brand equal to "acme".
        if (params.length == 7 && keys.length == 7) {
            sysVer = Integer.parseInt(keys[1]);
            sdkVer = keys[3];
            brand = keys[4];
            model = keys[5];

            key_sysVer = Integer.parseInt(params[1]);
            key_sdkVer = Integer.parseInt(params[3]);
            key_brand = Integer.parseInt(params[4]);
            key_model = Integer.parseInt(params[5]);

        }
    }

    private String getBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty brand becomes "", so the equals calls in matchBrand never run on null.
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
    }

    private String getModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
    }

    private int getSysVer() {
        return Build.VERSION.SDK_INT;
    }

    // Filter codes: 1 = not equal, 2 = at most, 3 = at least, 4 = equal; anything else matches
    private boolean matchSysVer() {
        boolean result = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Example: sysVer 28 on a device at 30 gives false for code 2, true for code 3, true for
        // code 1 and false for code 4.
        switch (key_sysVer) {
            case 1:
                if (sysVer == getSysVer()) {
                    result = false;
                }
                break;
            case 2:
                if (getSysVer() > sysVer) {
                    result = false;
                }
                break;
            case 3:
                if (getSysVer() < sysVer) {
                    result = false;
                }
                break;
            case 4:
                result = sysVer == getSysVer();
                break;
            default:
                break;
        }

        return result;
    }

    private boolean matchSdkVer(String ver) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ver}, this, changeQuickRedirect, false, 60,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result;
        // An empty app version, or sdkVer "0", matches. Otherwise only a version different from
        // sdkVer matches: sdkVer "1.2.0" rejects "1.2.0" and accepts "1.3.0".
        if (TextUtils.isEmpty(ver) || "0".equals(sdkVer)) {
            result = true;
        } else {
            result = !ver.equals(sdkVer);
        }
        return result;
    }

    private boolean matchBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result;
        // The comparison is case-sensitive, and codes 2 and 3 fall to the default, so they match
        // every brand.
        switch (key_brand) {
            case 1:
                result = !getBrand().equals(brand);
                break;
            case 4:
                result = getBrand().equals(brand);
                break;
            default:
                result = true;
                break;
        }

        return result;
    }

    private boolean matchModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result;
        switch (key_model) {
            case 1:
                result = !getModel().equals(model);
                break;
            case 4:
                result = getModel().equals(model);
                break;
            default:
                result = true;
                break;
        }

        return result;
    }

    public boolean needInit(String app_version) {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app_version}, this, changeQuickRedirect, false,
                56, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            result = (Boolean) proxyResult.result;
        } else if (matchSysVer() && matchSdkVer(app_version) && matchBrand() && matchModel()) {
            result = true;
        }

        return result;
    }
}
