/*
 * Assembles the key/value map sent with a request and signs it. buildParams starts from the map
 * CommonTools makes of a new UpDataModel and adds the device attributes that AttriConfigHelper
 * lists for the path. It then passes through filterParamsByPath, which returns a copy with
 * privacy-related keys removed on five fixed paths while the privacy policy is not agreed.
 * signParams hashes the values in sorted key order together with the app key, and putBdInfo may
 * add an encoded bd_info entry.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.Scene;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestParams {
    /**
     * When true, putBdInfo adds nothing; it starts false.
     */
    public static boolean disableBdInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> buildParams(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3932, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> params = CommonTools.params2BodyMap(new UpDataModel());
        List<Integer> list = AttriConfigHelper.getCodeListByPath(path);
        // A path with no configured codes keeps only the base map.
        if (list != null && !list.isEmpty()) {
            for (int code : list) {
                String attriName = getAttriName(code);
                String value = getDeviceValue(code);
                // Pairs with an empty name or value are skipped; put lets a later code with the
                // same name overwrite an earlier entry, including one from the base map.
                if (!TextUtils.isEmpty(attriName) && !TextUtils.isEmpty(value)) {
                    params.put(attriName, value);
                }
            }
        }
        return filterParamsByPath(path, params);
    }

    public static String getAttriName(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 3933, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AttriMapTable.getAttriNameByCode(code, Scene.BUSINESS);
    }

    public static String getDeviceValue(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 3934, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DeviceUtil.getInstance().getValueByCode(code);
    }

    public static Map<String, String> filterParamsByPath(String path, Map<String, String> params) {
        int i;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, params}, null, changeQuickRedirect, true, 3935, new Class[]{String.class, Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The map is copied first, so the caller's map is never modified, even on paths that get
        // stripped.
        HashMap hashMap = new HashMap(params);
        // Maps the exact path string to a case number, with -1 for any other path.
        switch (path) {
            case "/api/client/share": {
                i = 4;
                break;
            }
            case "/app/v2/time/heartbeat": {
                i = 3;
                break;
            }
            case "/api/external/config/v3": {
                i = 2;
                break;
            }
            case "/gamesdk/sdkHotConfig_v2.json": {
                i = 1;
                break;
            }
            case "/businessPath/client/config": {
                i = 0;
                break;
            }
            default:
                i = -1;
        }
        // All five known paths share the same action, so other paths get the unfiltered copy.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                removePrivateParams(hashMap);
                break;
            }
        }
        return hashMap;
    }

    /**
     * Modifies the given map in place.
     */
    public static void removePrivateParams(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 3936, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys are removed only while getAgreePrivacyPolicy returns false; otherwise the map is
        // left unchanged.
        if (!DeviceUtil.getInstance().getAgreePrivacyPolicy()) {
            params.remove("mac");
            params.remove("imei");
            params.remove("android_id");
            params.remove("udid");
            params.remove("cur_buvid");
            params.remove("old_buvid");
            params.remove("bd_id");
            params.remove("bd_info");
            params.remove("oaid");
            params.remove("model");
            params.remove("brand");
            params.remove("dp");
            params.remove("net");
            params.remove("operators");
            params.remove("support_abis");
            params.remove("is_root");
        }
    }

    public static String signParams(Map<String,String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 3937, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty map signs to an empty string, not to the hash of the app key alone.
        if (params == null || params.isEmpty()) {
            return "";
        }
        // Keys are sorted in String natural order, which is case-sensitive, so uppercase keys come
        // before lowercase ones.
        List<String> keys = sortedKeys(params.keySet());
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            // Only values are joined, with no keys or separators, and the five excluded keys are
            // matched ignoring case. For example, {b=2, a=1, sign=x} joins to "12", and the result
            // is the md5 of "12" followed by appKey. A null value is appended as "null".
            if (key != null && !key.equalsIgnoreCase("item_name") && !key.equalsIgnoreCase("item_desc") && !key.equalsIgnoreCase("feign_sign") && !key.equalsIgnoreCase("token") && !key.equalsIgnoreCase("sign")) {
                builder.append(params.get(key));
            }
        }
        return Md5Utils.md5WithSuffix(builder.toString(), UpDataModel.appKey);
    }

    public static List<String> sortedKeys(Set<String> keySet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keySet}, null, changeQuickRedirect, true, 3938, new Class[]{Set.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (keySet == null || keySet.isEmpty()) {
            return Collections.emptyList();
        }
        // Sorts a copy, so the map's own key set is untouched; a null or empty set returns an
        // immutable empty list instead.
        List<String> keys = new ArrayList<>(keySet);
        Collections.sort(keys);
        return keys;
    }

    public static void putBdInfo(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 3939, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any Exception, including an encoding failure from URLEncoder, is swallowed and
            // params stay as they were.
            String bdInfo = UpDataModel.bdInfo();
            if (params != null && !TextUtils.isEmpty(bdInfo) && !disableBdInfo) {
                // Uses form-style URL encoding of the UTF-8 bytes, so a space becomes '+'.
                params.put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
            }
        } catch (Exception e) {
        }
    }
}
