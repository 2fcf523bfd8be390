/*
 * Static helpers that an SDK layer uses for request signing, login-expiry checks, storing
 * agreement versions, reading bundled assets and small string and JSON conversions. Every method
 * first passes its arguments and a numeric id to PatchProxy.proxy, and when the result reports
 * isSupported, that result is returned instead of running the body. Agreement state is kept as
 * strings in CacheManager2 memory entries. The uid and v1 maps are written by map2Json and read
 * back by json2Map, and the v11 list by joinListToString and splitStringToList, so the reader and
 * writer of each key must keep the same format. parseExpires sets the expiry fields on
 * UserInfoModel, and the checkLoginStatus methods compare them against GSCBaseConfig server time.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.CacheManager2;

/**
 * Holds only static members and is used without instances; its methods share state only through
 * CacheManager2 entries and singleton configs.
 */
public class CommonTools {
    /**
     * Passed to every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String Object2Str(Object o) {
        // When isSupported is set, the proxy result replaces the method body; each method below
        // opens with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 3981, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null input maps to "", so callers can concatenate the result without a null check.
        if (o == null) {
            return "";
        }
        return o.toString();
    }

    public static String readUidAgreementMap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3959, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            // Reads the uid agreement map string written by putUidAgreementVersion and
            // putGameAgreementVersion; a missing entry yields the "" default, and any cache
            // failure also yields "".
            return CacheManager2.getInstance().getMemory("uid_agreement_version", "", String.class);
        } catch (Throwable th) {
            return str;
        }
    }

    public static String readUidAgreementMapV1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3960, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            // Reads the v1 map, which putUidAgreementVersionV1 and removeUidAgreementVersionV1
            // rewrite.
            return CacheManager2.getInstance().getMemory("uid_agreement_version_v1", "", String.class);
        } catch (Throwable th) {
            return str;
        }
    }

    public static String buildRequestMySign(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3974, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Concatenates the values in sorted key order and hands that string and UpDataModel.appKey
        // to Md5Utils.md5WithSuffix. The keys are not part of the signed text, so {a:"1",b:"2"}
        // and {x:"1",y:"2"} both produce the input "12".
        return Md5Utils.md5WithSuffix(createLinkStringByValue(map), UpDataModel.appKey);
    }

    public static String readUidsAgreementVersionV11() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3961, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            // Reads the comma-joined list written by putUidsAgreementVersionV11.
            return CacheManager2.getInstance().getMemory("uids_agreement_version_v11", "", String.class);
        } catch (Throwable th) {
            return str;
        }
    }

    public static boolean checkIsJSONObject(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3942, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            try {
                // nextValue reads only the first value, so "{}" followed by other text still
                // counts as an object, while "[1]" or "abc" do not; malformed text throws and
                // yields false.
                return new JSONTokener(str).nextValue() instanceof JSONObject;
            } catch (Throwable unused) {
                return false;
            }
        }
    }

    public static int checkLoginStatus(UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 3969, new Class[]{UserInfoModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 1001 is the default and is also returned when the model is null or either field is null
        // or not a number.
        int i = 1001;
        try {
            long j = GSCBaseConfig.getInstance().getServerTime();
            long parseLong = Long.parseLong(userInfoModel.renewal_expires);
            long parseLong2 = Long.parseLong(userInfoModel.expires);
            // With renewal_expires r=100 and expires e=150: t=50 gives 1001, t=120 (strictly
            // between) gives 1002, t=100 or t=150 gives 1004, and t=200 gives 1003.
            if (j < parseLong) {
                i = 1001;
            } else if (j >= parseLong2 || j <= parseLong) {
                i = j > parseLong2 ? 1003 : 1004;
            } else {
                i = 1002;
            }
        } catch (Throwable unused) {
        }
        return i;
    }

    public static String checkLoginStatusForRenewal2(UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 3970, new Class[]{UserInfoModel.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            long j = GSCBaseConfig.getInstance().getServerTime();
            long parseLong = Long.parseLong(userInfoModel.renewal_expires);
            long parseLong2 = Long.parseLong(userInfoModel.expires);
            // Returns "1" only for the open interval r < t < e, the same window that
            // checkLoginStatus reports as 1002; boundaries and parse failures give "0".
            if (j > parseLong && j < parseLong2) {
                return "1";
            }
            return "0";
        } catch (Throwable unused) {
            return "0";
        }
    }

    public static String checkLoginStatusForRenewal3(UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 3971, new Class[]{UserInfoModel.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            long j = GSCBaseConfig.getInstance().getServerTime();
            long parseLong = Long.parseLong(userInfoModel.expires);
            // Returns "1" only when server time is strictly after expires; equal times and
            // unparsable values give "0".
            if (j > parseLong) {
                return "1";
            }
            return "0";
        } catch (Throwable unused) {
            return "0";
        }
    }

    public static boolean compareVersion(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 3943, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        } else {
            if (TextUtils.equals(str, str2)) {
                return false;
            }
            try {
                String[] split = str.split("\\.");
                String[] split2 = str2.split("\\.");
                int max = Math.max(split.length, split2.length);
                // Inputs with more than 20 dot-separated segments are rejected as false.
                if (max > 20) {
                    return false;
                }
                for (int i = 0; i < max; i++) {
                    // Missing segments count as 0 and each segment is parsed as a long. So "1.2"
                    // vs "1.10" compares 2 with 10 and returns true, "1" vs "1.0.0" ends all-equal
                    // and returns false, and a non-numeric segment throws into the catch and
                    // returns false.
                    long diff = (split2.length > i ? Long.valueOf(split2[i]).longValue() : 0) - (split.length > i ? Long.valueOf(split[i]).longValue() : 0);
                    if (diff > 0) {
                        return true;
                    }
                    if (diff < 0) {
                        return false;
                    }
                }
                return false;
            } catch (Throwable unused) {
                return false;
            }
        }
    }

    public static String createLinkStringByValue(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3975, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Keys are sorted in natural String order so the output does not depend on the map's
        // iteration order; a null map throws.
        ArrayList arrayList = new ArrayList(map.keySet());
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            // Values are joined with no separator, and a null value appends the text "null";
            // {b:"2", a:"1"} yields "12".
            sb.append(map.get((String) arrayList.get(i)));
        }
        return sb.toString();
    }

    public static String getAssets(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3977, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SdkConfig instance = SdkConfig.getInstance();
        // Prefer the cached copy in the files dir when allowed by the config
        boolean z = !instance.isCoverCache() && instance.isReadCache() && UpDataModel.getSdk_ver().compareTo(instance.getVersion()) >= 0;
        // z is true only when cover-cache is off, read-cache is on and the SDK version string is
        // not lower than the config version under String.compareTo, which compares character by
        // character, so "1.10" ranks below "1.9".
        InputStreamReader inputStreamReader;
        try {
            // The asset is opened through Resources first. On failure the class loader is asked
            // for assets/<name>; a null loader returns null, and a missing resource makes the
            // InputStreamReader constructor throw, which also returns null.
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(str), Charset.defaultCharset());
        } catch (Exception e) {
            try {
                if (context.getClass().getClassLoader() == null) {
                    return null;
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/" + str), Charset.defaultCharset());
            } catch (Exception e2) {
                return null;
            }
        }
        String str2;
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line of the asset is read; an empty asset leaves null here.
            str2 = bufferedReader.readLine();
        } catch (Exception e) {
            return null;
        }
        try {
            inputStreamReader.close();
            bufferedReader.close();
            // The cached copy lives under filesDir/<sdk_name>/<package name>/<asset name>.
            String str3 = context.getFilesDir().getAbsolutePath() + "/" + UpDataModel.sdk_name + "/" + context.getPackageName() + "/" + str;
            File file = new File(str3);
            if (file.exists()) {
                // With z set, a non-empty first line from the cached file replaces the asset
                // value; an empty cached file leaves the asset value in place.
                if (z) {
                    InputStreamReader inputStreamReader2 = new InputStreamReader(new FileInputStream(str3), Charset.defaultCharset());
                    BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2);
                    String readLine = bufferedReader2.readLine();
                    if (!TextUtils.isEmpty(readLine)) {
                        str2 = readLine;
                    }
                    inputStreamReader2.close();
                    bufferedReader2.close();
                } else if (!TextUtils.isEmpty(str2) && instance.isCoverCache()) {
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str3), Charset.defaultCharset()));
                    bufferedWriter.write(str2);
                    bufferedWriter.close();
                }
            } else if (!TextUtils.isEmpty(str2) && file.getParentFile() != null && (file.getParentFile().exists() || file.getParentFile().mkdirs())) {
                if (file.createNewFile()) {
                    BufferedWriter bufferedWriter2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str3), Charset.defaultCharset()));
                    bufferedWriter2.write(str2);
                    bufferedWriter2.close();
                }
            }
            return str2;
        } catch (Exception e) {
            return str2;
        }
    }

    public static String getAssetsOldWay(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3978, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike getAssets, this reads every line and skips the cache; lines are joined with no
        // separator, so line breaks are lost.
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader;
            try {
                inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(str), Charset.defaultCharset());
            } catch (Exception e) {
                // Only a null class loader returns null. Any other failure, including a missing
                // resource, is printed and returns whatever was read, which may be "".
                if (context.getClass().getClassLoader() == null) {
                    return null;
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/" + str), Charset.defaultCharset());
            }
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            inputStreamReader.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // When the buffered reader was created, it is closed here even if reading failed
            // midway.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String getFingerprint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3984, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        // Device info is fetched only when the fingerprint switch is on; with the switch off, or
        // if fetching or serialising throws, "" is returned.
        if (SdkConfig.getInstance().isFingerprintSwitch()) {
            try {
                Map<String, Object> bsDeviceInfo = BaseSDKConnectManager.getInstance().getBsDeviceInfo(UpDataModel.getSdk_ver());
                // Gson turns the device-info map into a JSON object string with the same keys.
                return new Gson().toJson(bsDeviceInfo);
            } catch (Throwable unused) {
            }
        }
        return str;
    }

    public static String getHost(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3967, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Uri.parse does not validate its input, and getHost returns null when the string has no
        // authority, such as "path/only", so callers can get null as well as "".
        Uri parse = Uri.parse(str);
        if (parse == null) {
            return "";
        }
        return parse.getHost();
    }

    public static String getPackageType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3980, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        InputStreamReader inputStreamReader;
        try {
            // distributor.txt is scanned line by line. The first line starting with package_type
            // returns the text between its first and second colon, so "package_type:cloud" gives
            // "cloud".
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("distributor.txt"), Charset.defaultCharset());
        } catch (Exception e) {
            try {
                if (context.getClass().getClassLoader() == null) {
                    return "";
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/distributor.txt"), Charset.defaultCharset());
            } catch (Exception e2) {
                return "";
            }
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    inputStreamReader.close();
                    return "";
                } else if (readLine.startsWith("package_type")) {
                    // A matching line without a colon throws ArrayIndexOutOfBoundsException, which
                    // the catch turns into "".
                    return readLine.split(":")[1];
                }
            }
        } catch (Exception unused) {
            return "";
        } finally {
            // The finally closes the reader on every path out of the loop, including the catch.
            try {
                inputStreamReader.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getUidAgreementVersion(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3955, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        try {
            // Looks up str as a key in the uid agreement map; an absent key, an empty store or a
            // parse failure all give "".
            Map<String, String> json2Map = json2Map(readUidAgreementMap());
            if (json2Map.containsKey(str)) {
                return json2Map.get(str);
            }
        } catch (Throwable th) {
        }
        return str2;
    }

    public static String getUidAgreementVersionV1(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3956, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        try {
            // Same lookup as getUidAgreementVersion(String), but against the v1 map.
            Map<String, String> json2Map = json2Map(readUidAgreementMapV1());
            if (json2Map.containsKey(str)) {
                return json2Map.get(str);
            }
        } catch (Throwable th) {
        }
        return str2;
    }

    public static String getWikiGameAgreementVersions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3962, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            // Reads the flag stored by putWikiGameAgreement; "" means it was never stored.
            return CacheManager2.getInstance().getMemory("uid_agreement_version_wiki", "", String.class);
        } catch (Throwable th) {
            return str;
        }
    }

    public static boolean isCloudGame(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3979, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        InputStreamReader inputStreamReader;
        try {
            // Uses the same asset lookup as getPackageType, but keeps scanning after a
            // package_type line with another value and returns true at the first one whose value
            // equals "cloud".
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("distributor.txt"), Charset.defaultCharset());
        } catch (Exception e) {
            try {
                if (context.getClass().getClassLoader() == null) {
                    return false;
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/distributor.txt"), Charset.defaultCharset());
            } catch (Exception e2) {
                return false;
            }
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    inputStreamReader.close();
                    return false;
                }
                if (readLine.startsWith("package_type")) {
                    String str = readLine.split(":")[1];
                    Log.i("commonTools", "isCloudGame: " + str);
                    if (TextUtils.equals(str, "cloud")) {
                        return true;
                    }
                }
            }
        } catch (Exception unused) {
            return false;
        } finally {
            try {
                inputStreamReader.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isHaveSave() {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3953, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // True only when the v1 map holds exactly one entry; an empty store, several entries
            // or a failure give false.
            if (json2Map(readUidAgreementMapV1()).size() != 1) {
                return z;
            }
            return true;
        } catch (Throwable unused) {
            return z;
        }
    }

    public static boolean isLogin2LogoutState() {
        boolean z = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3952, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Returns true while the prefs_key_login_2_logout entry is absent or empty. Once
            // putLogin2LogoutState stores "1", it returns false until removeLogin2LogoutState
            // runs.
            if (!TextUtils.isEmpty((String) CacheManager2.getInstance().getMemory("prefs_key_login_2_logout", "", String.class))) {
                z = false;
            }
        } catch (Throwable unused) {
        }
        return z;
    }

    public static boolean isNeedPop(String str) {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3947, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            try {
                // Compares str with the first element of the v11 list, which is the earliest value
                // appended by putUidsAgreementVersionV11; true only when the list is non-empty and
                // that element differs.
                ArrayList<String> splitStringToList = splitStringToList(readUidsAgreementVersionV11());
                if (splitStringToList != null && splitStringToList.size() > 0 && !TextUtils.equals(str, (String) splitStringToList.get(0))) {
                    return true;
                }
            } catch (Throwable unused) {
            }
            return z;
        }
    }

    public static boolean isNoHaveThisUid(String str) {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3954, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            try {
                Map<String, String> json2Map = json2Map(readUidAgreementMapV1());
                // True only when the v1 map has at least two entries and str is not among them, so
                // a store with one entry never reports a missing uid.
                if (json2Map.size() > 1 && !json2Map.containsKey(str)) {
                    return true;
                }
            } catch (Throwable unused) {
            }
            return z;
        }
    }

    public static Map<String, String> json2Map(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3965, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        try {
            // Parses the flat form that map2Json writes. The text inside the outer braces is split
            // on commas and each pair on colons; quotes are stripped from keys only and values are
            // kept raw, so {"a":1,"b":x} gives a→"1" and b→"x".
            if (str.startsWith("{") && str.endsWith("}")) {
                for (String str2 : str.substring(1, str.length() - 1).split(",")) {
                    String[] split = str2.split(":");
                    // A pair without a colon throws here, and the catch returns the entries parsed
                    // before it; "{}" splits into one empty pair and so gives an empty map. A
                    // colon inside a value cuts the value at that colon.
                    hashMap.put(split[0].replaceAll("\"", ""), split[1]);
                }
            }
        } catch (Throwable th) {
        }

        return hashMap;
    }

    public static String map2Json(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3963, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty map gives "{}", which json2Map reads back as an empty map; a null map throws.
        if (map.isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(map.size() << 4);
        try {
            sb.append("{");
            // Keys are quoted but values are written raw, so "1" is stored as 1 and json2Map
            // restores it as the string "1"; entries follow the map's iteration order.
            for (String str : map.keySet()) {
                Object obj = map.get(str);
                sb.append('\"');
                sb.append(str);
                sb.append('\"');
                sb.append(':');
                sb.append(obj);
                sb.append(',');
            }
            // The comma after the last entry is replaced by the closing brace, giving for example
            // {"a":1,"b":2}.
            sb.setCharAt(sb.length() - 1, '}');
        } catch (Throwable th) {
        }
        return sb.toString();
    }

    public static String map2JsonStr(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3964, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (map.isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(map.size() << 4);
        try {
            sb.append("{");
            for (String str : map.keySet()) {
                Object obj = map.get(str);
                sb.append('\"');
                sb.append(str);
                sb.append('\"');
                sb.append(':');
                // Unlike map2Json, values are quoted too, and json2Map would keep those quotes
                // inside the parsed values.
                sb.append("\"");
                sb.append(obj);
                sb.append("\"");
                sb.append(',');
            }
            sb.setCharAt(sb.length() - 1, '}');
        } catch (Throwable th) {
        }
        return sb.toString();
    }

    public static boolean needShowPurchaseTip(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 3972, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            // With either flag missing, the result falls back to UpDataModel.isPaidGame.
            return UpDataModel.isPaidGame;
        }
        // Otherwise the tip is shown unless both values equal "1": ("1","0") gives true and
        // ("1","1") gives false.
        return !TextUtils.equals("1", str2) || !TextUtils.equals("1", str);
    }

    public static void openBrowser(Context context, String str) {
        if (!PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3985, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            // Builds a VIEW intent for the URL and shows a chooser only when some activity
            // resolves it; otherwise a toast is shown and nothing is started.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.resolveActivity(context.getPackageManager());
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                return;
            }
            ToastUtils.showToast("链接错误或无浏览器");
        }
    }

    public static Map<String, String> params2BodyMap(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 3940, new Class[]{Object.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        if (obj == null) {
            // A null target throws NullPointerException with a message instead of returning an
            // empty map.
            throw new NullPointerException("params2BodyMap target is null!");
        }
        HashMap hashMap = new HashMap();
        // getDeclaredFields covers only fields declared on the object's own class, not inherited
        // ones.
        for (Field field : obj.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(RequestParam.class)) {
                RequestParam requestParam = (RequestParam) field.getAnnotation(RequestParam.class);
                try {
                    String name = requestParam.name();
                    // For an annotated field, the value comes from a public getter named get plus
                    // the capitalised annotation name, not from the field itself, so name "uid"
                    // calls getUid(). An empty name throws at substring and is only logged.
                    String str = "get" + name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);
                    Object invoke = obj.getClass().getMethod(str, new Class[0]).invoke(obj, new Object[0]);
                    // Null values and empty names are skipped, and other values are stored through
                    // String.valueOf.
                    if (!TextUtils.isEmpty(name) && invoke != null) {
                        hashMap.put(name, String.valueOf(invoke));
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        }
        // Annotated declared methods are invoked with no arguments, so one that needs parameters
        // throws and is logged. Methods are processed after fields, so a method with the same name
        // overwrites the field's entry.
        for (Method method : obj.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            if (method.getReturnType() != Void.class && method.isAnnotationPresent(RequestParam.class)) {
                try {
                    String name2 = ((RequestParam) method.getAnnotation(RequestParam.class)).name();
                    Object invoke2 = method.invoke(obj, new Object[0]);
                    if (!TextUtils.isEmpty(name2) && invoke2 != null) {
                        hashMap.put(name2, String.valueOf(invoke2));
                    }
                } catch (Exception e2) {
                    Logger.d(e2.getMessage());
                }
            }
        }
        return hashMap;
    }

    public static String params2Str(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3941, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static void parseExpires(UserInfoModel userInfoModel) {
        if (!PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 3968, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            long j = GSCBaseConfig.getInstance().getServerTime();
            // When expires is empty, expiry is set 2592000000 ms after the current server time.
            long j2 = 2592000000L + j;
            String str = TextUtils.isEmpty(userInfoModel.expires) ? String.valueOf(j2) : userInfoModel.expires;
            // Renewal is due after two thirds of the remaining lifetime
            String valueOf = String.valueOf(j + (((Long.parseLong(str) - j) * 2) / 3));
            // For example, server time 1000 and expires 4000 give a renewal time of 1000 + (3000 *
            // 2) / 3 = 3000. A non-numeric expires throws NumberFormatException to the caller
            // before either field is written, leaving the model unchanged.
            userInfoModel.expires = str;
            userInfoModel.renewal_expires = valueOf;
        }
    }

    public static UserInfoModel parseH5PaidDownloadSameSign(UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 3973, new Class[]{UserInfoModel.class}, UserInfoModel.class);
        if (proxy.isSupported) {
            return (UserInfoModel) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // The four fields are signed with buildRequestMySign, so the signed text is their values
        // joined in sorted key order h5_paid_download, requestId, timestamp, uid; a null field
        // adds "null".
        hashMap.put("requestId", userInfoModel.requestId);
        hashMap.put("uid", userInfoModel.uid);
        hashMap.put("timestamp", userInfoModel.timestamp);
        hashMap.put("h5_paid_download", userInfoModel.h5_paid_download);
        // The model is changed in place and the same instance is returned;
        // h5_paid_download_sameSign is "1" only on an exact match with h5_paid_download_sign.
        userInfoModel.h5_paid_download_sameSign = TextUtils.equals(userInfoModel.h5_paid_download_sign, buildRequestMySign(hashMap)) ? "1" : "0";
        return userInfoModel;
    }

    public static LinkedList<String> parseUrlList(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3982, new Class[]{String.class}, LinkedList.class);
        if (proxy.isSupported) {
            return (LinkedList) proxy.result;
        } else if (TextUtils.isEmpty(str)) {
            // Empty input gives null rather than an empty list, so callers must check for null.
            return null;
        } else {
            LinkedList<String> linkedList = new LinkedList();
            String[] split = str.split(",");
            if (split.length > 0) {
                for (String str2 : split) {
                    // Blank pieces and repeats are dropped while first-seen order is kept, so
                    // "a,,b,a" gives [a, b].
                    if (!TextUtils.isEmpty(str2) && !linkedList.contains(str2)) {
                        linkedList.add(str2);
                    }
                }
            } else {
                // String.split drops trailing empty strings, so input made only of commas, such as
                // ",,", yields no pieces and the raw string is kept as the single entry.
                linkedList.add(str);
            }
            return linkedList;
        }
    }

    public static void putGameAgreementVersion(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3948, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            try {
                // Stores str under tag_game_agreement in the same uid map that
                // getUidAgreementVersion(String) reads, so this key shares its key space with
                // uids.
                Map<String, String> json2Map = json2Map(readUidAgreementMap());
                if (json2Map == null) {
                    json2Map = new HashMap<>();
                }
                json2Map.put("tag_game_agreement", str);
                // The whole map is read, changed and written back as one string through map2Json.
                CacheManager2.getInstance().putMemory("uid_agreement_version", map2Json(json2Map));
            } catch (Throwable th) {
            }
        }
    }

    public static void putLogin2LogoutState() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3950, new Class[0], Void.TYPE).isSupported) {
            try {
                // Writes "1", which makes isLogin2LogoutState return false.
                CacheManager2.getInstance().putMemory("prefs_key_login_2_logout", "1");
            } catch (Throwable th) {
            }
        }
    }

    public static void putUidAgreementVersion(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 3944, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Both uid and version must be non-empty; otherwise nothing is written.
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        Map<String, String> json2Map = json2Map(readUidAgreementMap());
                        if (json2Map == null) {
                            json2Map = new HashMap<>();
                        }
                        // An existing entry for the same uid is replaced.
                        json2Map.put(str, str2);
                        CacheManager2.getInstance().putMemory("uid_agreement_version", map2Json(json2Map));
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    public static void putUidAgreementVersionV1(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 3945, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        // Same read-modify-write as putUidAgreementVersion, but on the v1 key that
                        // isHaveSave and isNoHaveThisUid inspect.
                        Map<String, String> json2Map = json2Map(readUidAgreementMapV1());
                        if (json2Map == null) {
                            json2Map = new HashMap<>();
                        }
                        json2Map.put(str, str2);
                        CacheManager2.getInstance().putMemory("uid_agreement_version_v1", map2Json(json2Map));
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    public static void putUidsAgreementVersionV11(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3946, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            try {
                ArrayList<String> splitStringToList = splitStringToList(readUidsAgreementVersionV11());
                if (splitStringToList == null) {
                    splitStringToList = new ArrayList<>();
                }
                // Values are appended even when already present, so the list can hold repeats;
                // isNeedPop looks only at the first element.
                splitStringToList.add(str);
                CacheManager2.getInstance().putMemory("uids_agreement_version_v11", joinListToString(splitStringToList));
            } catch (Throwable th) {
            }
        }
    }

    public static void putWikiGameAgreement() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3949, new Class[0], Void.TYPE).isSupported) {
            try {
                // Writes the flag that getWikiGameAgreementVersions reads back.
                CacheManager2.getInstance().putMemory("uid_agreement_version_wiki", "1");
            } catch (Throwable th) {
            }
        }
    }

    public static Object readApplicationMeta(Context context, String str) throws PackageManager.NameNotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3976, new Class[]{Context.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // NameNotFoundException reaches the caller. When no meta-data is declared, metaData is
        // null and this line throws NullPointerException; a missing key returns null.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(str);
    }

    public static void removeLogin2LogoutState() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3951, new Class[0], Void.TYPE).isSupported) {
            try {
                // Clears the entry so that isLogin2LogoutState returns true again.
                CacheManager2.getInstance().removeMemory("prefs_key_login_2_logout");
            } catch (Throwable th) {
            }
        }
    }

    public static void removeUidAgreementVersionV1(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3957, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            try {
                Map<String, String> json2Map = json2Map(readUidAgreementMapV1());
                // The v1 map is rewritten even when str was absent; removing the last entry stores
                // "{}".
                if (json2Map.containsKey(str)) {
                    json2Map.remove(str);
                }
                CacheManager2.getInstance().putMemory("uid_agreement_version_v1", map2Json(json2Map));
            } catch (Throwable th) {
            }
        }
    }

    public static String set2String(Set<String> set2String) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set2String}, null, changeQuickRedirect, true, 3966, new Class[]{Set.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Elements are joined with commas in the set's iteration order, with no trailing comma; an
        // empty set gives "" and a null set throws.
        Object[] array = set2String.toArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i < array.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static String str2Html(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3983, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        StringBuilder sb = new StringBuilder(str2);
        // Text is coloured only when it has a '#' and no existing <font tag, so already-formatted
        // text passes through unchanged.
        if (str.contains("#") && !str.contains("<font")) {
            String[] split = str.split("#");
            for (int i = 0; i < split.length; i++) {
                // Odd-indexed pieces are wrapped in a font tag, so "a#b#c" gives a<font
                // color='#23aee5'>b</font>c. An unpaired '#' colours the rest, and split drops
                // trailing empty pieces.
                if (i % 2 != 0) {
                    sb.append("<font color=\'#23aee5\'>");
                    sb.append(split[i]);
                    sb.append("</font>");
                } else {
                    sb.append(split[i]);
                }
            }
        } else {
            sb.append(str);
        }
        return sb.toString();
    }

    public static String joinListToString(ArrayList<String> arrayList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList}, null, changeQuickRedirect, true, 3986, new Class[]{ArrayList.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        if (arrayList != null) {
            try {
                StringBuilder sb = new StringBuilder();
                for (String append : arrayList) {
                    sb.append(append);
                    sb.append(",");
                }
                // The final comma is cut off, so [x, y] gives "x,y". An empty list makes
                // substring(0, -1) throw, which is caught so the result is ""; a null list also
                // gives "".
                return sb.toString().substring(0, sb.toString().length() - 1);
            } catch (Throwable th) {
            }
        }
        return str;
    }

    public static ArrayList<String> splitStringToList(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3987, new Class[]{String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return arrayList;
            }
            // Text without commas becomes a one-element list. With commas, split keeps inner empty
            // pieces but drops trailing ones, so "a,,b," gives [a, "", b].
            if (!str.contains(",")) {
                arrayList.add(str);
            } else if (str.contains(",")) {
                for (String str2 : str.split(",")) {
                    arrayList.add(str2);
                }
            }

            return arrayList;
        } catch (Throwable th) {
        }
        return arrayList;
    }

    public static String getUidAgreementVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3958, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            Map<String, String> json2Map = json2Map(readUidAgreementMap());
            // Reads the value stored by putGameAgreementVersion; an absent key or a failure gives
            // "".
            if (json2Map.containsKey("tag_game_agreement")) {
                return json2Map.get("tag_game_agreement");
            }
        } catch (Throwable th) {
        }
        return str;
    }
}
