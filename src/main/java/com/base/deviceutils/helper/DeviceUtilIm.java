/*
 * Gathers readings about the Android device, the host app, the network, telephony, cameras,
 * sensors and signs of root, emulators, virtual environments or hooking, mostly as short strings
 * or numbers for callers of the implemented interfaces. Each instance reads a single static
 * Context that the constructor sets, so the newest instance decides the Context for all of them.
 * Most methods first ask PatchProxy whether to return its result in place of their own body, and
 * only then query system services, Build fields, /proc and /sys files or helper classes. Failures
 * are mostly caught and turned into fixed fallbacks such as "", "0", "N/A" or "unknown". Some
 * values come from SPUtils storage first (getBid, isFirst, getFts). The CameraManager is created
 * on first use, and getIp starts a background thread that stores into a field read by later calls.
 */
package com.base.deviceutils.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BatterReciever;
import com.base.deviceutils.DeviceLog;
import com.base.deviceutils.interfaces.BasicInfoDeviceInter;
import com.base.deviceutils.interfaces.DeviceInter;
import com.base.deviceutils.interfaces.DevicePerformanceInter;
import com.base.deviceutils.interfaces.RiskDeviceInter;
import com.base.deviceutils.interfaces.UserBehaivorInter;
import com.base.deviceutils.interfaces.UserInfoDeviceInter;
import com.base.deviceutils.utils.ApkSignatureUtil;
import com.base.deviceutils.utils.BidUtils;
import com.base.deviceutils.utils.Bridge;
import com.base.deviceutils.utils.CpuInforUtils;
import com.base.deviceutils.utils.Hook;
import com.base.deviceutils.utils.OaidUtil;
import com.base.commonlib.buvid.SPUtils;
import com.base.deviceutils.utils.SimulatorUtil;
import com.base.commonlib.device.Va;
import com.base.deviceutils.utils.XposeActivityUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Answers every query of the six device interfaces from one class. Many readings exist twice: a
 * numeric form whose names start with getBs and a string form such as getIsRoot, getTotalStorage
 * or getBsNetworkType beside getNetworkType. The two forms of one reading can use different codes
 * or units, so check which form a caller expects before changing either.
 */
public class DeviceUtilIm implements DeviceInter, DevicePerformanceInter, RiskDeviceInter, UserInfoDeviceInter, UserBehaivorInter, BasicInfoDeviceInter {

    /**
     * Log tag; only getUserAgent's log call uses it.
     */
    public String TAG = "baseDeviceUtil";

    /**
     * Static and overwritten by every constructor, so all instances read the Context of the one
     * created last; any method called before the first construction fails on a null Context.
     */
    public static Context mContext;
    public static BatterReciever batterReciever;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds 33 property keys, filled once at class load in a fixed order. Most are Android system
     * properties, and a few, such as os.arch and http.agent, also exist as Java System properties,
     * the second source getProperty tries.
     */
    public static List<String> properties;

    /**
     * Starts as "1" and only hasCupFile changes it, to "0". Nothing sets it back, so once thermal
     * zones are seen the instance keeps reporting "0".
     */
    public String cpufile = "1";
    /**
     * Written by the thread that getIp starts and read by getIp's return, so a call returns
     * whatever an earlier lookup stored, which is "" until one finishes.
     */
    public String ip = "";
    /**
     * Created on first use by getCamzoom, getCampa or getCampx and then reused by all three.
     */
    public CameraManager manager;


    static {
        // The list is built here before any instance exists, so its contents do not depend on the
        // Context.
        properties = new ArrayList<>();
        properties.add("os.arch");
        properties.add("gsm.version.baseband");  //BASEBAND
        properties.add("ro.build.id");
        properties.add("ro.build.display.id");
        properties.add("ro.product.name");   ///PRODUCT
        properties.add("ro.product.device");   ///DEVICE
        properties.add("ro.product.board");    ///BOARD
        properties.add("ro.product.manufacturer");   ////MANUFACTURER
        properties.add("ro.product.brand");      //BRAND
        properties.add("ro.product.model");            ///MODEL
        properties.add("ro.bootloader");
        properties.add("ro.hardware");
        properties.add("ro.kernel.qemu");
        properties.add("ro.serialno");

        properties.add("ro.build.version.release");
        properties.add("ro.build.version.incremental");
        properties.add("ro.build.type");
        properties.add("ro.build.tags");
        properties.add("ro.build.user");
        properties.add("ro.build.host");
        properties.add("ro.debuggable");
        properties.add("ro.build.date.utc");
        properties.add("ro.permission_review_required");

        properties.add("ro.build.version.base_os");
        properties.add("ro.build.version.sdk");
        properties.add("ro.build.version.preview_sdk");

        properties.add("ro.build.version.codename");
        properties.add("ro.build.version.all_codenames");
        properties.add("http.agent");
        properties.add("net.gprs.local-ip");
        properties.add("net.dns1");
        properties.add("net.hostname");
        properties.add("gsm.sim.state");
    }

    @Override
    public String isEnableADB() {
        // Every PatchProxy call passes the arguments, this instance, the static
        // changeQuickRedirect, a number, the parameter types and the return type; when the result
        // reports isSupported, its value is returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1532, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            ContentResolver cr = mContext.getContentResolver();
            // Reads the ADB_ENABLED key through Settings.Secure with 0 as default, so a missing
            // setting counts as off; any positive value gives "1".
            int enableADB = Settings.Secure.getInt(cr, Settings.Global.ADB_ENABLED, 0);
            return enableADB > 0 ? "1" : "0";
        } catch (Exception e) {
        }
        // Reached only when reading the setting throws, so a failure reports ADB as off.
        return "0";
    }

    public int isFirst() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1535, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The stored flag under the key "frist" defaults to 1, is replaced by 0 on the first call,
        // and the return inverts it. First call: stored value missing → 1 → store 0 → return 0.
        // Any later call: stored 0 → return 1. Clearing the app's stored preferences restarts this
        // sequence.
        int isFirst = ((Integer) SPUtils.get(mContext, "frist", 1)).intValue();
        if (isFirst == 1) {
            SPUtils.put(mContext, "frist", 0);
        }
        return isFirst == 0 ? 1 : 0;
    }

    /**
     * Returns "unknown" for a null or empty key, and also when the reflective lookup throws before
     * a value is set.
     */
    private String getProperty(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1543, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String value = "unknown";
        try {
            if (!TextUtils.isEmpty(key)) {
                // SystemProperties is a hidden platform class, so it is reached by reflection; the
                // static get(key, default) is invoked with "" as the default so an absent property
                // comes back empty.
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class, String.class);
                value = (String) method.invoke(clazz, key, "");
                if (TextUtils.isEmpty(value)) {
                    // An empty Android property falls back to the Java System property of the same
                    // name, and then to "unknown". So os.arch resolves even though it is not an
                    // Android system property.
                    value = System.getProperty(key, "unknown");
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns a fixed empty string and reads nothing.
     */
    public String getGlimit() {
        return "";
    }

    @Override
    public String getGadid() {
        return "";
    }

    /**
     * Assigns the static field, not an instance one, so creating a second DeviceUtilIm with
     * another Context changes what every existing instance reads.
     */
    public DeviceUtilIm(Context context) {
        mContext = context;
    }

    public String getfile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1557, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The absolute path of the app's private files directory, for example something ending in
        // /files under the app's data directory.
        return mContext.getFilesDir().getAbsolutePath();
    }

    public String getvirtualProc() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1559, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Runs Va.checkVirtual again on every call and picks one entry from the map it returns; an
        // absent key gives null. getvirtual below reads the "virtual" entry of the same kind of
        // map.
        return (String) Va.checkVirtual(mContext).get("virtual_proc");
    }

    public String getvirtual() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1558, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return (String) Va.checkVirtual(mContext).get("virtual");
    }

    public String getXpose() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1561, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String.valueOf turns a missing "xposed" entry into the text "null", so callers get a
        // string even when the map lacks the key.
        return String.valueOf(Hook.getHook(mContext).get("xposed"));
    }

    public String getMaps() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1560, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The hook frameworks found, as Hook.getHook lists them under "maps".
        return String.valueOf(Hook.getHook(mContext).get(Hook.MAPS));
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public String getAndroId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1485, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String androidId = "";
        try {
            // Whatever Settings.Secure holds for ANDROID_ID, which can be null; only a thrown
            // exception gives the initial "".
            androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        return androidId;
    }

    public String getChannelName() {
        String channelName;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1533, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // 128 is PackageManager.GET_META_DATA, needed so appInfo.metaData is filled from the
            // manifest's meta-data entries.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 128);
            if (appInfo != null) {
                // When the manifest has no meta-data at all, metaData is null, the call throws,
                // and the catch below turns it into "". A missing channelName key yields null,
                // which the final check also turns into "".
                channelName = appInfo.metaData.getString("channelName");
            } else {
                channelName = "";
            }
        } catch (Exception e) {
            channelName = "";
        }
        return TextUtils.isEmpty(channelName) ? "" : channelName;
    }

    public long getFts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], Long.TYPE);
        // The value stored under "fts", or 0 when nothing was ever stored; this class only reads
        // it.
        return proxyResult.isSupported ? ((Long) proxyResult.result).longValue() : ((Long) SPUtils.get(mContext, "fts", 0L)).longValue();
    }

    @Override
    public String getBid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1484, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For each of the three inputs, a non-empty value cached in SPUtils wins, and only an
        // empty one triggers a live read. So a cached IMEI "" falls back to getDeviceId, and a
        // cached MAC is used even if the hardware later reports another.
        String imei = TextUtils.isEmpty((String) SPUtils.get(mContext, "imei", "")) ? getDeviceId() : (String) SPUtils.get(mContext, "imei", "");
        String mac = TextUtils.isEmpty((String) SPUtils.get(mContext, "mac", "")) ? getWifiMac() : (String) SPUtils.get(mContext, "mac", "");
        // The Android ID follows the same cached-first rule under the key "a_id" before all three
        // go to BidUtils.
        return BidUtils.getInstance().getBid(imei, mac, TextUtils.isEmpty((String) SPUtils.get(mContext, "a_id", "")) ? getAndroId() : (String) SPUtils.get(mContext, "a_id", ""));
    }

    @TargetApi(17)
    public String getScreenPhysicSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Point point = new Point();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                // getRealSize, from API 17 (hence the TargetApi), gives the full panel in pixels
                // including system bars, unlike the resource metrics used by getDensityInfo.
                wm.getDefaultDisplay().getRealSize(point);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // The diagonal in inches is the hypotenuse of width/xdpi and height/ydpi. Example:
                // 1080 x 2340 px at 400 dpi on both axes gives 2.7 and 5.85 inches, sqrt(7.29 +
                // 34.2225) = 6.443, formatted as "6.44".
                double x = Math.pow(point.x / dm.xdpi, 2.0d);
                double y = Math.pow(point.y / dm.ydpi, 2.0d);
                // "#.00" keeps exactly two decimals and drops a leading zero, so 0.5 would print
                // as ".50"; the decimal separator follows the default locale.
                DecimalFormat df = new DecimalFormat("#.00");
                return df.format(Math.sqrt(y + x));
            }
            // A null WindowManager, like any exception, yields "unknown" instead of a number.
            return "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }

    public int getBsIsRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1554, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            // Root counts as present when either /system/bin/su or /system/xbin/su both exists and
            // passes DeviceHelper.isExecutable; bin is checked first and any exception means 0.
            // getIsRoot applies the same test but returns strings.
            if (new File("/system/bin/su").exists() && DeviceHelper.isExecutable("/system/bin/su")) {
                return 1;
            }
            if (!new File("/system/xbin/su").exists() || !DeviceHelper.isExecutable("/system/xbin/su")) {
                return 0;
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getBsSimState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // 1 is TelephonyManager.SIM_STATE_ABSENT. Only an absent SIM gives "false"; every
                // other state, including unknown (0) or locked, gives "true".
                return telephonyManager.getSimState() == 1 ? "false" : "true";
            }
            return "false";
        } catch (Exception e) {
            return "false";
        }
    }

    // Emulator flags: thermal zones, emulator files, missing baseband, then three fixed zeros
    public String getBsEmu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1562, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // If a check throws, the characters appended so far are returned, so the string can be
        // shorter than six characters.
        StringBuffer sb = new StringBuffer();
        try {
            // First character: "0" when a thermal_zone entry exists, else "1", per hasCupFile.
            sb.append(hasCupFile());
            if (SimulatorUtil.hasEmFile()) {
                sb.append("1");
            } else {
                sb.append("0");
            }
            // Third character: "1" when Build.getRadioVersion (through getBand) is null or empty,
            // "0" when a baseband version is present. Example: thermal zones found, no emulator
            // files, baseband present gives "000000".
            if (!TextUtils.isEmpty(getBand())) {
                sb.append("0");
            } else {
                sb.append("1");
            }
            sb.append("0");
            sb.append("0");
            sb.append("0");
        } catch (Exception e) {
        }
        return sb.toString();
    }

    // "0" once a thermal_zone entry is found, otherwise the initial "1"
    private String hasCupFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // listFiles is used only to run the filter over each entry; its returned array is
            // dropped. If the directory is missing, listFiles returns null without throwing and
            // cpufile keeps its old value.
            new File("/sys/class/thermal/").listFiles(new FileFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean accept(File pathname) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 1572, new Class[]{File.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // Only names of the exact form thermal_zone followed by digits count, such as
                    // thermal_zone0 or thermal_zone12; cooling_device0 does not.
                    if (!Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return false;
                    }
                    DeviceUtilIm.this.cpufile = "0";
                    return true;
                }
            });
        } catch (Exception e) {
        }
        return this.cpufile;
    }

    @Override
    public String getTimeZone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        TimeZone tz = TimeZone.getDefault();
        // Second argument 0 is TimeZone.SHORT with daylight time off, so the result has the form
        // "<short name> TimeZone id :<zone id>", including the odd spacing around the colon.
        return tz.getDisplayName(false, 0) + " TimeZone id :" + tz.getID();
    }

    @Override
    public String getUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1516, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String ua = "unknown";
        try {
            // WebSettings.getDefaultUserAgent exists from API 17; below that, or if it throws, ua
            // stays "unknown".
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    ua = WebSettings.getDefaultUserAgent(mContext);
                } catch (Exception e) {
                    DeviceLog.i(this.TAG, "WebSettings NoSuchMethod: getDefaultUserAgent");
                }
            }
            // Only an empty ua falls back to the http.agent System property, which may itself be
            // null; "unknown" is not empty, so it is returned as is.
            return TextUtils.isEmpty(ua) ? System.getProperty("http.agent") : ua;
        } catch (Exception e2) {
            DeviceLog.printStackTrace(e2);
            return ua;
        }
    }

    public String getKernelVersion() {
        String kernelVersion;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1569, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String kernelVersion2 = "";
        // From API 23 the os.version System property gives the kernel release directly; older
        // releases parse /proc/version instead.
        if (Build.VERSION.SDK_INT >= 23) {
            kernelVersion = System.getProperty("os.version");
        } else {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream("/proc/version");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Without a readable /proc/version the method returns "".
                return kernelVersion2;
            }
            BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream), 8192);
            String procVersionStr = "";
            try {
                while (true) {
                    String line = bis.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined with no separator. /proc/version is normally one line, so
                    // this keeps it whole.
                    procVersionStr = procVersionStr + line;
                }
                try {
                    bis.close();
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                try {
                    bis.close();
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            } catch (Throwable th) {
                // Closes both streams on any other throwable and rethrows it, so unexpected errors
                // still reach the caller.
                try {
                    bis.close();
                    inputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                throw th;
            }
            // Starts from "", so if the slicing below throws, the method returns "" rather than a
            // half-cut string.
            kernelVersion = kernelVersion2;
            try {
                if (!"".equals(procVersionStr)) {
                    // Takes the text after "version " up to the next space. Example: "Linux
                    // version 4.14.190-perf (build@host) ..." gives "4.14.190-perf". A version
                    // with no space after it throws on the second substring and leaves "".
                    kernelVersion2 = procVersionStr.substring(procVersionStr.indexOf("version ") + 8);
                    kernelVersion = kernelVersion2.substring(0, kernelVersion2.indexOf(" "));
                }
            } catch (IndexOutOfBoundsException e6) {
                e6.printStackTrace();
            }
        }
        return kernelVersion;
    }

    @Override
    public String getLocation() {
        String position;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1528, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String position2 = "unknown";
        // Without coarse location permission, no location is attempted and "unknown" is returned.
        if (!DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION")) {
            return position2;
        }
        try {
            LocationUtils.initLocation(mContext);
            // Formats as longitude, then latitude, joined by "*", from the static fields
            // LocationUtils holds after initLocation, for example "116.3*39.9".
            position = LocationUtils.longitude + "*" + LocationUtils.latitude;
        } catch (Exception e) {
            position = position2;
        }
        return position;
    }

    public long getBsSysTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1546, new Class[0], Long.TYPE);
        // Wall-clock milliseconds since the epoch; unlike getBsBoot it changes when the user sets
        // the clock.
        return proxyResult.isSupported ? ((Long) proxyResult.result).longValue() : System.currentTimeMillis();
    }

    public String getGuid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1555, new Class[0], String.class);
        // A fresh random UUID on every call, so two calls never match and nothing is stored.
        return proxyResult.isSupported ? (String) proxyResult.result : UUID.randomUUID().toString();
    }

    public String getCellId() {
        JSONObject cellObj = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1545, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Cell data needs READ_PHONE_STATE; without it the result is "" rather than an empty
            // JSON object.
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                cellObj = new JSONObject();
                // 2 is TelephonyManager.PHONE_TYPE_CDMA; every other phone type, including none,
                // is read as GSM.
                if (telephonyManager.getPhoneType() == 2) {
                    // If getCellLocation returns null, the next call throws, the catch logs it,
                    // and the already created empty object is returned as "{}".
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    int bsid = cdmaCellLocation.getBaseStationId();
                    int nid = cdmaCellLocation.getNetworkId();
                    cellObj.put("nid", String.valueOf(nid));
                    cellObj.put("bid", String.valueOf(bsid));
                    cellObj.put("type", "CDMA");
                } else {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    int cellid = gsmCellLocation.getCid();
                    int lac = gsmCellLocation.getLac();
                    cellObj.put("lac", String.valueOf(lac));
                    cellObj.put("cid", String.valueOf(cellid));
                    // A GSM result looks like {"lac":"4660","cid":"22136","type":"GSM"}, with
                    // numbers stored as strings; key order in the text is not fixed.
                    cellObj.put("type", "GSM");
                }
            } else {
                cellObj = null;
            }
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        // "" only when no object was created, that is, when the TelephonyManager was null.
        return cellObj == null ? "" : cellObj.toString();
    }

    public String getGmtTimeZone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1567, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Offset includes daylight time in effect now and is divided in whole hours with
            // truncation toward zero. Example: +5:30 is 19,800,000 ms / 3,600,000 = 5, so "5";
            // -3:30 gives "-3"; +8:00 gives "8".
            return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
        } catch (Exception e) {
            return "";
        }
    }

    public int getBsBrightness() {
        int defVal = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            // Raw SCREEN_BRIGHTNESS setting; when the setting does not exist the initial 0 is
            // kept. getBrightness is the same read returned as text.
            defVal = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return defVal;
    }

    @Override
    public void getOaid() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1483, new Class[0], Void.TYPE).isSupported) {
            // Returns nothing; it only starts OaidUtil.getAllID with a null second argument, so
            // any identifier it finds is not returned from here.
            new OaidUtil().getAllID(mContext, null);
        }
    }

    public String getUid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1556, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(android.os.Process.myUid());
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public String getWifiMac() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1486, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        WifiManager wifiManager;
        boolean isWifiEnable;
        // Default returned whenever no real address is found, and also when the wlan0 interface
        // reports no hardware address.
        String mac = "02:00:00:00:00:00";
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 the address is taken from the network interface named wlan0
                // (case-insensitive) instead of WifiManager; the first match ends the search.
                Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] address = networkInterface.getHardwareAddress();
                        if (address == null) {
                            return "02:00:00:00:00:00";
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        for (byte b : address) {
                            // %02X on a Byte prints negative values as unsigned, so -1 becomes
                            // "FF". Each byte gets a colon, and the last colon is removed below,
                            // giving "AA:BB:CC:DD:EE:FF".
                            stringBuilder.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        return stringBuilder.toString();
                    }
                }
                // No interface named wlan0 leaves the default.
                return mac;
            }
            wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                isWifiEnable = wifiManager.isWifiEnabled();
                // Below API 23, WifiManager is asked only when Wi-Fi is on and ACCESS_WIFI_STATE
                // is granted; any other case falls through to the default.
                if (isWifiEnable && DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_WIFI_STATE")) {
                    return wifiManager.getConnectionInfo().getMacAddress();
                }
            }
        } catch (Exception e) {
        }
        return mac;
    }

    public String getNet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<String> netList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (!networkInterfaces.hasMoreElements()) {
                    break;
                }
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // Only interfaces that are up are listed, each as a quoted "displayName,mac" pair
                // with lower-case hex from byte2hex.
                if (networkInterface.isUp()) {
                    netList.add("\"" + networkInterface.getDisplayName() + "," + byte2hex(networkInterface.getHardwareAddress()) + "\"");
                }
            }
        } catch (Exception e) {
        }
        // deepToString wraps the list as ["wlan0,aa:bb:cc:dd:ee:ff", "rmnet0,..."]; an empty list
        // becomes "[]".
        return Arrays.deepToString(netList.toArray());
    }

    @Override
    public String getNetworkType() {
        String str = "N/A";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1506, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Codes used: "N/A" for no permission or unknown, "0" airplane mode, "1" Wi-Fi, "2",
            // "3", "4" for mobile generations.
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_NETWORK_STATE")) {
                return str;
            } else if (isAirplaneModeOn()) {
                return "0";
            } else {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return str;
                }
                // From API 29 only the transport of the active network is checked: 1 is
                // TRANSPORT_WIFI, 0 is TRANSPORT_CELLULAR. All cellular there reports "4", with no
                // 2G or 3G split.
                if (Build.VERSION.SDK_INT >= 29) {
                    Network net = cm.getActiveNetwork();
                    if (net == null) {
                        return str;
                    }
                    NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                    if (caps == null) {
                        return str;
                    }
                    if (caps.hasTransport(1)) {
                        return "1";
                    }
                    if (caps.hasTransport(0)) {
                        return "4";
                    }
                    return str;
                }
                NetworkInfo active = cm.getActiveNetworkInfo();
                // With no active, available network, older releases report "N/A" before looking at
                // Wi-Fi.
                if (active == null || !active.isAvailable()) {
                    return str;
                }
                boolean isWifiConnect = false;
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi != null) {
                    NetworkInfo.State state = wifi.getState();
                    // CONNECTING also counts, so Wi-Fi still joining reports "1".
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        isWifiConnect = true;
                    }
                }
                if (isWifiConnect) {
                    return "1";
                }
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return str;
                }
                // TelephonyManager network type constants: GPRS (1), EDGE (2), CDMA (4), 1xRTT (7)
                // and IDEN (11) map to "2"; UMTS, EVDO, HSPA variants and EHRPD map to "3"; LTE
                // (13) maps to "4". Unknown (0) and every newer value fall to "N/A".
                switch (tm.getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3";
                    case 13:
                        return "4";
                    default:
                        return str;
                }
            }
        } catch (Exception e) {
            return str;
        }
    }

    private boolean isAirplaneModeOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1541, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (Build.VERSION.SDK_INT < 17 || Settings.Global.getInt(mContext.getContentResolver(), "airplane_mode_on", 0) == 0) {
            return false;
        } else {
            return true;
        }
    }

    public String getBand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1548, new Class[0], String.class);
        // Build.getRadioVersion can be null or empty when no baseband is reported; getBsEmu treats
        // both the same.
        return proxyResult.isSupported ? (String) proxyResult.result : Build.getRadioVersion();
    }

    @Override
    public String getSerial() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1481, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Build.getSerial is tried only above API 26 and with READ_PHONE_STATE. API 26 itself,
            // a denied permission or a thrown exception all fall back to Build.SERIAL.
            if (Build.VERSION.SDK_INT > 26 && DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return Build.getSerial();
            }
        } catch (Exception e) {
        }
        return Build.SERIAL;
    }

    public long getBsCpuFreq() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        try {
            // CpuInforUtils.getCurCpuFreq is called twice, once to test and once to parse, so both
            // calls must return the same text. Non-numeric text throws and gives 0.
            if (CpuInforUtils.getCurCpuFreq() != null) {
                return Long.parseLong(CpuInforUtils.getCurCpuFreq());
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getBsTotalStorage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1553, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block size is cast to long before multiplying so large volumes do not overflow int.
        // Example: 4,096 bytes x 30,000,000 blocks = 122,880,000,000 bytes, far above the int
        // maximum. getTotalStorage reports the same figure as text with a "B" suffix.
        return ((long) stat.getBlockSize()) * stat.getBlockCount();
    }

    public int getBsCamcnt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1552, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Counts cameras through the older Camera API without opening any of them.
        return Camera.getNumberOfCameras();
    }

    public int getBsCpuCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1547, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return Runtime.getRuntime().availableProcessors();
    }

    public String getBsCPUInfo(String key) {
        String result = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1549, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Reads /proc/cpuinfo through Bridge.read and splits each line at ":" into a trimmed
            // name and value. Text after a second colon is dropped, and the first matching line
            // ends the scan.
            String[] cpuInfos = Bridge.read("/proc/cpuinfo").split("\n");
            int i = 0;
            while (true) {
                if (i >= cpuInfos.length) {
                    break;
                }
                String[] pairs = cpuInfos[i].split(":");
                if (pairs.length >= 2) {
                    String key2 = pairs[0].trim();
                    String value = pairs[1].trim();
                    // "Processor" is case-sensitive, so lines named "processor" (the per-core
                    // index) are skipped. For "cpuModel", a line like "Processor : AArch64
                    // Processor rev 4" returns "AArch64 Processor rev 4".
                    if (key.equals("cpuModel") && key2.contains("Processor")) {
                        result = value;
                        break;
                    } else if (key.equals("cpuVendor") && key2.contains("implementer")) {
                        // For "cpuVendor", a line like "CPU implementer : 0x41" is passed to
                        // decodeVendor, giving "ARM". Any other key, or no match, leaves "".
                        result = decodeVendor(value);
                        break;
                    }
                }
                i++;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private String decodeVendor(String vendor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendor}, this, changeQuickRedirect, false, 1550, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String res = "";
        // Lower-casing first lets "0x4D" and "0x4d" both match. Codes not in the table return "".
        switch (vendor.toLowerCase()) {
            case "0x41":
                return "ARM";
            case "0x44":
                return "DEC";
            case "0x4d":
                return "Moto";
            case "0x51":
                return "Qualcomm";
            case "0x56":
                return "Marvell";
            case "0x69":
                return "Intel";
            default:
                return res;
        }
    }

    public long getBsTotalMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1539, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Total RAM in bytes as ActivityManager reports it; getTotalMemory returns the same number
        // with a "B" suffix.
        return mi.totalMem;
    }

    public long getBsBoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1538, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (Build.VERSION.SDK_INT < 17) {
            return 0;
        }
        // Nanoseconds since boot, deep sleep included, divided down to milliseconds. Example:
        // 3,600,000,000,000 ns gives 3,600,000 ms, one hour. Below API 17 the method returns 0.
        return SystemClock.elapsedRealtimeNanos() / 1000000;
    }

    public String getBsNetworkType() {
        String str = "N/A";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1540, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_NETWORK_STATE")) {
                return str;
            }
            // Labels differ from getNetworkType: "OFFLINE" for airplane mode, "WIFI", "CELLULAR",
            // "OTHERNET" or "N/A".
            if (isAirplaneModeOn()) {
                return "OFFLINE";
            }
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return str;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                Network net = cm.getActiveNetwork();
                if (net == null) {
                    return str;
                }
                NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                if (caps == null) {
                    return str;
                }
                // From API 29 the transport decides, just as in getNetworkType, with Wi-Fi checked
                // before cellular.
                if (caps.hasTransport(1)) {
                    return "WIFI";
                }
                if (caps.hasTransport(0)) {
                    return "CELLULAR";
                }
                return str;
            }
            NetworkInfo active = cm.getActiveNetworkInfo();
            if (active == null || !active.isAvailable()) {
                return str;
            }
            boolean isWifiConnect = false;
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                NetworkInfo.State state = wifi.getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    isWifiConnect = true;
                }
            }
            if (isWifiConnect) {
                return "WIFI";
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return str;
            }
            // Only LTE (13) and HSPAP (15) give "CELLULAR"; GPRS through EVDO_B and EHRPD give
            // "OTHERNET". So HSDPA (8) is "OTHERNET" here but "3" in getNetworkType.
            switch (tm.getNetworkType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                    return "OTHERNET";
                case 13:
                case 15:
                    return "CELLULAR";
                default:
                    return str;
            }
        } catch (Exception e) {
            return str;
        }
    }

    public String getProcessName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            int pid = android.os.Process.myPid();
            // Finds this process by matching its pid in the running-process list. A null list
            // throws and the catch returns "", as does no match.
            for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public Map<String, String> getBuild() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1544, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Built fresh on each call with nine keys; the serial entry goes through getSerial and its
        // permission rule.
        Map<String, String> map = null;
        try {
            map = new HashMap<>();
            map.put("serial", getSerial());
            map.put("device", Build.DEVICE);
            map.put("display", Build.DISPLAY);
            map.put("cpu_abi", Build.CPU_ABI);
            map.put("cpu_abi2", Build.CPU_ABI2);
            map.put("manufacturer", Build.MANUFACTURER);
            map.put("hardware", Build.HARDWARE);
            map.put("product", Build.PRODUCT);
            map.put("fingerprint", Build.FINGERPRINT);
        } catch (Exception e) {
        }
        return map;
    }

    public String getFinger() {
        return Build.FINGERPRINT;
    }

    public String getScreenDensityInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1537, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Resource display metrics as "width,height,dpi", for example "1080,2214,440"; these can
        // be smaller than the real size used by getScreenPhysicSize. getDensityInfo returns the
        // same string.
        return dm.widthPixels + "," + dm.heightPixels + "," + dm.densityDpi;
    }

    public String getLang() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1568, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Language of the resource configuration's locale in upper case, for example "en"
            // becomes "EN".
            return mContext.getResources().getConfiguration().locale.getLanguage().toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public String getDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1482, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Without READ_PHONE_STATE or a TelephonyManager the method returns "" and reads no
            // identifier.
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // Above API 28 the static BaseDevice.oaid is returned instead of a telephony
            // identifier, whatever it holds at the time of the call.
            if (Build.VERSION.SDK_INT > 28) {
                return BaseDevice.oaid;
            }
            // API 26 to 28 use getImei; older releases use getDeviceId. Any exception, such as a
            // denied permission, is logged and gives "".
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getImei();
            }
            return tm.getDeviceId();
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String getBatteryLevel() {
        // Returns the static value in BatterReciever as last stored there; nothing here registers
        // for or refreshes battery data. Temperature and health below follow the same rule.
        return BatterReciever.batteryLevel;
    }

    @Override
    public String getBatteryTemp() {
        return BatterReciever.batteryTemp;
    }

    public String getRadio() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1522, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Same source as getBand, but an exception gives "" instead of reaching the caller.
            return Build.getRadioVersion();
        } catch (Exception e) {
            return "";
        }
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    @Override
    public String getCPUInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1502, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] cpuInfo = {"", ""};
        BufferedReader localBufferedReader = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            localBufferedReader = new BufferedReader(fr, 8192);
            // Only the first line of /proc/cpuinfo is used, split on whitespace, and tokens from
            // index 2 on are kept, skipping the name and the colon. Example: "Processor : AArch64
            // Processor rev 4" gives "AArch64 Processor rev 4 " with a trailing space; "processor
            // : 0" gives "0 ".
            String[] arrayOfString2 = localBufferedReader.readLine().split("\\s+");
            for (int i = 2; i < arrayOfString2.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString2[i] + " ";
            }
            // The second line must have at least three tokens, or the index fails and the method
            // returns "".
            String[] arrayOfString3 = localBufferedReader.readLine().split("\\s+");
            cpuInfo[1] = cpuInfo[1] + arrayOfString3[2];
            localBufferedReader.close();
        } catch (Exception e) {
            return "";
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return cpuInfo[0];
    }

    private String byte2hex(byte[] b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1565, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        for (byte b2 : b) {
            // Masking with 255 stops sign extension, so byte -1 gives "ff" instead of "ffffffff".
            // Single digits get a leading zero: {0x0A, -1} becomes "0a:ff".
            String tmp = Integer.toHexString(255 & b2);
            if (tmp.length() == 1) {
                sb = sb.append("0").append(tmp);
            } else {
                sb = sb.append(tmp);
            }
            sb.append(":");
        }
        // Removes the trailing colon; an empty array returns "". A null array throws before
        // reaching here.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getBoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1509, new Class[0], String.class);
        // Text form of getBsBoot, milliseconds since boot, but "N/A" rather than 0 below API 17.
        return proxyResult.isSupported ? (String) proxyResult.result : Build.VERSION.SDK_INT < 17 ? "N/A" : String.valueOf(SystemClock.elapsedRealtimeNanos() / 1000000);
    }

    @Override
    public String getBootCnt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1527, new Class[0], String.class);
        // Boot count from Settings.Global, available from API 24; the setting can be null, which
        // is returned as is.
        return proxyResult.isSupported ? (String) proxyResult.result : Build.VERSION.SDK_INT < 24 ? "N/A" : Settings.Global.getString(mContext.getContentResolver(), Settings.Global.BOOT_COUNT);
    }

    @Override
    public String getAppVc() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1511, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageManager pm = mContext.getPackageManager();
        try {
            // versionCode of this app's own package. NameNotFoundException gives "N/A", the same
            // fallback getAppVn and getAppIT use.
            return String.valueOf(pm.getPackageInfo(mContext.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    @Override
    public String getAppVn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1512, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    @Override
    public String getAppIT() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1513, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Milliseconds since the epoch when the package was first installed; updates do not
            // change it.
            return String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    @Override
    public String getAppPN() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1514, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : mContext.getPackageName();
    }

    @Override
    public String getAppName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageManager pm = mContext.getPackageManager();
        try {
            // Resolves the label resource id through the app's own resources, so a label held only
            // as literal text in the manifest is not reached this way.
            int labelResourceId = pm.getPackageInfo(mContext.getPackageName(), 0).applicationInfo.labelRes;
            return mContext.getResources().getString(labelResourceId);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getOsArch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1526, new Class[0], String.class);
        // The Java os.arch property, or "unknown" when it is absent.
        return proxyResult.isSupported ? (String) proxyResult.result : System.getProperty("os.arch", "unknown");
    }

    @Override
    public String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getOsApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1480, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getOs() {
        return "2";
    }

    public String getHard() {
        return Build.HARDWARE;
    }

    @Override
    public String getHost() {
        return Build.HOST;
    }

    @Override
    public String getBoard() {
        return Build.BOARD;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getDevice() {
        return Build.DEVICE;
    }

    @Override
    public String getDisplayName() {
        return Build.DISPLAY;
    }

    @Override
    public String getBuildIt() {
        return Build.VERSION.INCREMENTAL;
    }

    @Override
    public String getBuildTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1488, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(Build.TIME);
    }

    @Override
    public String getCodeName() {
        return Build.VERSION.CODENAME;
    }

    @Override
    public String getEmu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1530, new Class[0], String.class);
        // SimulatorUtil.isSimulator returning true gives "0", and false gives "1".
        return proxyResult.isSupported ? (String) proxyResult.result : SimulatorUtil.isSimulator(mContext) ? "0" : "1";
    }

    @Override
    public String getInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return "N/A";
        }
        List<InputMethodInfo> methodList = imm.getInputMethodList();
        StringBuffer sb = new StringBuffer();
        for (InputMethodInfo info : methodList) {
            // Each installed input method's label, joined with commas after the last one is
            // trimmed, for example "KeyboardA,VoiceInput". No input methods gives "".
            sb.append(info.loadLabel(mContext.getPackageManager()));
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getCpuFreq() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1504, new Class[0], String.class);
        // "min,max" as CpuInforUtils reports them; either part may read "null" if that helper
        // returns null.
        return proxyResult.isSupported ? (String) proxyResult.result : CpuInforUtils.getMinCpuFreq() + "," + CpuInforUtils.getMaxCpuFreq();
    }

    @Override
    public String getCpuCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1505, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    @Override
    public String getCPU_ABIS() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1503, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the full supported list in Arrays.toString form, such as "[arm64-v8a,
            // armeabi-v7a, armeabi]"; older releases give "abi,abi2", where the second part may be
            // empty.
            return Arrays.toString(Build.SUPPORTED_ABIS);
        }
        return Build.CPU_ABI + "," + Build.CPU_ABI2;
    }

    @Override
    public String getDensityInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1501, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels + "," + dm.heightPixels + "," + dm.densityDpi;
    }

    @Override
    public String getModle() {
        return Build.MODEL;
    }

    @Override
    public String getTotalStorage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1499, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Same long-safe product as getBsTotalStorage, over the data directory, with "B" appended.
        return (((long) stat.getBlockSize()) * stat.getBlockCount()) + "B";
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getAvailableSM() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1497, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Memory currently available to the system, in bytes, with "B" appended; it changes from
        // call to call.
        return mi.availMem + "B";
    }

    @Override
    public String getAvailableSystem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1496, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Available blocks on the external storage volume only, not its total, so this reports
        // free space; getSdMemory reports the total for the same volume.
        return (((long) stat.getBlockSize()) * stat.getAvailableBlocks()) + "B";
    }

    @Override
    public String getTotalMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1500, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem + "B";
    }

    @Override
    public String getCamLight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1493, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // "1" when the package manager reports a camera flash feature, else "0".
        return !mContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash") ? "0" : "1";
    }

    @Override
    public String getCamzoom() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1490, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Before API 21 the old Camera parameters give zoom ratios in hundredths, and the last,
        // largest one is rounded to whole steps. Example: [100, 150, ..., 400] → 400/100 → "4".
        if (Build.VERSION.SDK_INT < 21) {
            List<Integer> zoomRatios = getAllZoomRatio();
            if (zoomRatios == null) {
                return "unknown";
            }
            int ratio = zoomRatios.get(zoomRatios.size() - 1).intValue();
            return "" + Math.round(((float) ratio) / 100.0f);
        }
        String zoomText = "";
        if (this.manager == null) {
            this.manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        try {
            // From API 21 the value is the first available focal length of camera "0", such as
            // "4.38", not a zoom ratio. A missing camera or any other failure leaves "".
            zoomText = "" + this.manager.getCameraCharacteristics("0").get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)[0];
        } catch (Exception e) {
        }
        return zoomText;
    }

    public List<Integer> getAllZoomRatio() {
        List<Integer> ratios;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1491, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            // Opens the default camera only long enough to read its parameters and releases it in
            // finally, even when reading fails. Opening fails while another app holds the camera,
            // which gives null.
            Camera camera = Camera.open();
            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
            } finally {
                camera.release();
            }
            if (parameters.isZoomSupported()) {
                // getZoomRatios is read only when zoom is supported; otherwise null, which
                // getCamzoom turns into "unknown".
                ratios = parameters.getZoomRatios();
            } else {
                ratios = null;
            }
            return ratios;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getCampa() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1494, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (Build.VERSION.SDK_INT > 21) {
            if (this.manager == null) {
                this.manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            }
            String imagePictureSizes = "";
            try {
                StreamConfigurationMap Configs = this.manager.getCameraCharacteristics("0").get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (Configs != null) {
                    // 256 is ImageFormat.JPEG, so these are the JPEG output sizes of camera "0". A
                    // null configuration map skips to the old Camera path below.
                    return DeviceHelper.camera2SizeToString(Configs.getOutputSizes(256));
                }
            } catch (Exception e) {
                return imagePictureSizes;
            }
        }
        try {
            Camera camera = Camera.open();
            List<Camera.Size> imagepictureSize;
            try {
                imagepictureSize = camera.getParameters().getSupportedPictureSizes();
            } finally {
                camera.release();
            }
            if (imagepictureSize == null || imagepictureSize.size() <= 0) {
                return "";
            }
            // The list is passed to DeviceHelper.restSize with the first width before it is
            // formatted, and the text comes from DeviceHelper.cameraSizeToSting.
            DeviceHelper.restSize(imagepictureSize, imagepictureSize.get(0).width);
            return DeviceHelper.cameraSizeToSting(imagepictureSize);
        } catch (Exception e2) {
            return "";
        }
    }

    @Override
    public String getCampx() {
        String imagePictureSize;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1492, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.manager == null) {
                this.manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            }
            String imagePictureSize2 = "";
            try {
                StreamConfigurationMap Configs = this.manager.getCameraCharacteristics("0").get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (Configs != null) {
                    Size[] sizes = Configs.getOutputSizes(256);
                    // First JPEG output size of camera "0" as "WxH", for example "4000x3000". An
                    // empty size array throws and gives "".
                    return sizes[0].getWidth() + "x" + sizes[0].getHeight();
                }
            } catch (Exception e) {
                return imagePictureSize2;
            }
        }
        imagePictureSize = "";
        try {
            Camera camera = Camera.open();
            List<Camera.Size> imagepictureSize;
            try {
                imagepictureSize = camera.getParameters().getSupportedPictureSizes();
            } finally {
                camera.release();
            }
            if (imagepictureSize == null || imagepictureSize.size() <= 0) {
                return imagePictureSize;
            }
            DeviceHelper.restSize(imagepictureSize, imagepictureSize.get(0).width);
            // Reads index 0 after DeviceHelper.restSize has been given the list, so the reported
            // size is whatever sits first after that call.
            return imagepictureSize.get(0).width + "x" + imagepictureSize.get(0).height;
        } catch (Exception e2) {
            return imagePictureSize;
        }
    }

    @Override
    public String getCamcnt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1489, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return String.valueOf(Camera.getNumberOfCameras());
    }

    @Override
    public String getSdMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1498, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Total size of the external storage volume in bytes with "B" appended, using the same
        // long-safe product as the other storage readings.
        return (((long) stat.getBlockSize()) * stat.getBlockCount()) + "B";
    }

    @Override
    public String getSysTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1510, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getSensors() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1487, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sensorStr = new StringBuilder();
        try {
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // -1 is Sensor.TYPE_ALL. Each sensor adds "name,vendor;", so the text keeps a
                // trailing semicolon, for example "Accel,VendorA;Gyro,VendorB;"; no sensor manager
                // gives "".
                List<Sensor> sensorList = sensorManager.getSensorList(-1);
                for (Sensor sensor : sensorList) {
                    sensorStr.append(sensor.getName());
                    sensorStr.append(",");
                    sensorStr.append(sensor.getVendor());
                    sensorStr.append(";");
                }
            }
        } catch (Exception e) {
        }
        return sensorStr.toString();
    }

    @Override
    public String getIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1523, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String netip = "unknown";
        try {
            // Without INTERNET permission the result is "", not the "unknown" used for exceptions.
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.INTERNET")) {
                return "";
            }
            // The lookup runs in the background; this call returns the last value fetched
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0], Void.TYPE).isSupported) {
                        // Stores DeviceHelper.getNetIp's result on the instance, where a later
                        // getIp call can read it.
                        DeviceUtilIm.this.ip = DeviceHelper.getNetIp();
                    }
                }
            }).start();
            // Returns before the new thread finishes, so the first call on an instance usually
            // gives "". Each call starts another lookup thread.
            return this.ip;
        } catch (Exception e) {
            return netip;
        }
    }

    @Override
    public String getLocalIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1524, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                NetworkInterface ni = (NetworkInterface) it.next();
                Iterator it2 = Collections.list(ni.getInetAddresses()).iterator();
                while (it2.hasNext()) {
                    InetAddress address = (InetAddress) it2.next();
                    // The first address that is neither loopback nor link-local wins, in interface
                    // order, so it may be IPv4 or IPv6.
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
            // null, not "", when no address qualifies or the interfaces cannot be listed.
            return null;
        } catch (SocketException e) {
            return null;
        }
    }

    public String getMcc() {
        String imsi;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1520, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager tp = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // The IMSI is read only with READ_PHONE_STATE; a null one is treated as "" and
                // fails the length check.
                String imsi2 = tp.getSubscriberId();
                if (imsi2 == null) {
                    imsi = "";
                } else {
                    imsi = imsi2;
                }
                if (imsi.length() <= 4) {
                    return "";
                }
                // The first three digits are taken only when the IMSI has more than four
                // characters. Example: "123456789012345" gives "123".
                return imsi.substring(0, 3);
            }
            return "";
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "";
        }
    }

    public String getMnc() {
        String imsi;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1521, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager tp = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi2 = tp.getSubscriberId();
                if (imsi2 == null) {
                    imsi = "";
                } else {
                    imsi = imsi2;
                }
                // Needs more than five characters and always takes exactly two, index 3 and 4.
                // Example: "123456789012345" gives "45".
                if (imsi.length() <= 5) {
                    return "";
                }
                return imsi.substring(3, 5);
            }
            return "";
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String getSimOperator() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            TelephonyManager tp = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tp != null) {
                // Name of the network operator the phone is registered on, as TelephonyManager
                // reports it; it can be empty when there is no service.
                return tp.getNetworkOperatorName();
            }
            return "unknown";
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "unknown";
        }
    }

    @Override
    public String getSimState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1508, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            TelephonyManager tp = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tp != null) {
                // The raw TelephonyManager SIM state number as text, for example "5" for ready;
                // "0" is also the fallback when there is no manager or a call throws.
                return tp.getSimState() + "";
            }
            return "0";
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "0";
        }
    }

    @Override
    public String getSigndn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : ApkSignatureUtil.getSign(mContext);
    }

    @Override
    public String getSimCountryIso() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String iso = "";
        try {
            // Normally the country of the resource locale, such as "US". The telephony branch
            // below runs only when that read throws.
            return mContext.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            try {
                if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                    return "";
                }
                TelephonyManager tp = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tp.getSubscriberId();
                if (imsi != null) {
                    iso = imsi;
                }
                return iso;
            } catch (Exception e1) {
                DeviceLog.printStackTrace(e1);
                return iso;
            }
        }
    }

    @Override
    public String getBrightness() {
        int defVal = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1495, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Same SCREEN_BRIGHTNESS read as getBsBrightness, returned as text; a missing setting
            // gives "0".
            defVal = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return String.valueOf(defVal);
    }

    @Override
    public String getAxposed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1531, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String xpose = "";
        // ValidateEnvironment runs first on the shared XposeActivityUtil instance; the install
        // flag, active flag and version name are read from that instance afterwards.
        XposeActivityUtil.getInstance().ValidateEnvironment(mContext);
        boolean mActivated = XposeActivityUtil.getInstance().ismIsXposedInstall();
        boolean mVersion = XposeActivityUtil.getInstance().isXposedActive();
        String mVersionName = XposeActivityUtil.getInstance().getmXposedVersionName();
        String stringBuilder;
        // When installed, the result starts with the version name; otherwise it starts with a
        // fixed string. A space and one of two fixed strings, chosen by the active flag, are then
        // appended.
        if (mActivated) {
            stringBuilder = xpose + mVersionName;
        } else {
            stringBuilder = xpose + "\u672a\u5b89\u88c5";
        }
        if (mVersion) {
            return stringBuilder + " \u5df2\u6fc0\u6d3b";
        } else {
            return stringBuilder + " \u672a\u6fc0\u6d3b";
        }
    }

    @Override
    public String getBatteryHealt() {
        return BatterReciever.batteryHealth;
    }

    @Override
    public String getIsRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1529, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Same two-path su test as getBsIsRoot, with string results "1" and "0".
            if (new File("/system/bin/su").exists() && DeviceHelper.isExecutable("/system/bin/su")) {
                return "1";
            }
            if (!new File("/system/xbin/su").exists() || !DeviceHelper.isExecutable("/system/xbin/su")) {
                return "0";
            }
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }
}
