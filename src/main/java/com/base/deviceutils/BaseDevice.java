/*
 * Gathers Android device, app and environment attributes by string key and hands them back to a
 * caller's callback, through a single shared BaseDevice object. A key list is filtered against
 * removeListKey and then resolved key by key on a ThreadManager worker by getDeviceInfoThread. The
 * finished map is posted as a message to deviceMessagHandle, which calls the BaseDeviceCallBack
 * registered under the request's tag. Many stable keys are cached in SharedPreferences through
 * SPUtils, so the first lookup stores a value and later lookups reuse it. Multi-key results are
 * topped up with the static intMap and commonMap, which hold values set at init or by callers. The
 * call order is getInstance, then init, then getDeviceInfoAsync.
 */
package com.base.deviceutils;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.exception.ExceptionUtils;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.deviceutils.interfaces.BaseDeviceCallBack;
import com.base.commonlib.buvid.SPUtils;
import com.base.deviceutils.utils.StringUtils;
import com.base.deviceutils.utils.ThreadManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDevice {

    /**
     * Passed to every PatchProxy.proxy call in this class. When a call's result reports
     * isSupported, the method returns that result, or returns at once, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance. getInstance creates it lazily under mLock, and init reaches it
     * through this field to build the handler and start the prefetch.
     */
    public static BaseDevice deviceUtils = null;
    /**
     * Values from setValue, setValues, setOaid, setAaid, setVaid and setBatterInfo. In every
     * result with more than one entry they are merged in last, so they overwrite collected values
     * for the same key.
     */
    public static Map<String, String> commonMap = new HashMap<>();
    /**
     * Values fixed at init time ("sdkVer" and "udid"). They are merged into multi-key results
     * before commonMap, so a commonMap entry with the same key wins.
     */
    public static Map<String, String> intMap = new HashMap<>();
    /**
     * Created once in createHandle on the thread that runs the first init. Workers post finished
     * result maps to it, so callbacks run on that handler's thread.
     */
    public static Handler deviceMessagHandle;
    /**
     * Same value as the literal 1 that getDeviceInfo sets as msg.what and that handleMessage
     * checks.
     */
    public static final int DEVICE_HANDLE = 1;
    public boolean isDebug = false;
    /**
     * Maps a callback tag to its callback. A newer request with the same tag replaces the older
     * callback, and entries are never removed here.
     */
    public Map<Integer, BaseDeviceCallBack> callBackMap = new HashMap<>();
    /**
     * Written by setOaid. The "oaid" key reads this field rather than a return value when nothing
     * is cached yet.
     */
    public static String oaid = "";
    public static String sdkVer = "";//渠道id
    public static String udid = "";//终端ID
    public static String merchant_ids;//商户ids
    public static String server_id;//区服
    public static String aaid = "";//aaid
    public static String vaid = "";//vaid
    /**
     * Guards only the lazy creation of deviceUtils in getInstance.
     */
    public static final Object mLock = new Object();
    /**
     * Registered in init for the battery-changed broadcast, unless "bat_state" is listed in
     * removeListKey.
     */
    public BatterReciever reciever = new BatterReciever();
    /**
     * Passed with every key list to StringUtils.filtrateList before collection. It also decides
     * whether the battery receiver is registered; when it is null, init registers no receiver.
     */
    public static List<String> removeListKey;
    public static String app_id;
    public static String app_key;//应用key
    /**
     * Holds the Application passed to init. Every DeviceUtilIm instance and every SPUtils call in
     * this class uses it.
     */
    public static Context mContext;
    /**
     * Does the actual attribute lookups. It is created once in init, or lazily in
     * getDeviceInfoThread if init has not yet run.
     */
    public static DeviceUtilIm deviceUtilIm;
    public static boolean isInitEntry = false;
    /**
     * Makes the one-time setup in init (collector, handler, prefetch) run only on the first call.
     * Later calls only update mContext and may register the receiver.
     */
    public static boolean isInited = false;

    /**
     * 获取单例实例化
     *
     * @return
     */
    public static BaseDevice getInstance() {
        // When the proxy handles the call, its result object is returned in place of the
        // singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1431, new Class[0], BaseDevice.class);
        if (result.isSupported) {
            return (BaseDevice) result.result;
        }
        // Creation happens only inside the lock, so threads that race here all get the same
        // object. Every call takes the lock, not just the first.
        synchronized (mLock) {
            if (deviceUtils == null) {
                deviceUtils = new BaseDevice();
            }
        }
        return deviceUtils;
    }

    /**
     * 初始化
     *
     * @param application
     */
    public void init(Application application) {
        // The whole body runs only when the proxy does not handle the call.
        if (!PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1427, new Class[]{Application.class}, Void.TYPE).isSupported) {
            if (application != null) {
                mContext = application;
            } else {
                // A null application throws a NullPointerException before any static state is
                // touched.
                throw null;
            }

            // This registration is not inside the isInited guard, so it runs on every call of init
            // that passes this check.
            if (removeListKey != null && !removeListKey.contains("bat_state")) {
                IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                application.registerReceiver(reciever, filter);
            }

            // Precondition: deviceUtils must already be set by getInstance, because the next steps
            // call through that static field rather than this.
            if (!isInited) {
                isInited = true;
                deviceUtilIm = new DeviceUtilIm(mContext);
                // The handler must exist before the prefetch below, because the prefetch worker
                // posts its result to deviceMessagHandle.
                deviceUtils.createHandle();
                // Resolves the stable keys once on a worker under tag 0. This mostly serves to
                // fill the SharedPreferences cache; the result reaches a callback only if one is
                // registered with tag 0.
                deviceUtils.getNoChangeDeviceInfo();
            }
        }
    }

    /**
     * 初始化
     *
     * @param application
     * @param channel
     */
    public void init(Application application, String channel, String udid, List<String> removeList) {
        if (!PatchProxy.proxy(new Object[]{application, channel, udid, removeList}, this, changeQuickRedirect, false, 1428, new Class[]{Application.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // Must be set before delegating, because init(Application) reads removeListKey to
            // decide on the battery receiver, and the prefetch filters its keys with it.
            this.removeListKey = removeList;
            // A null or empty channel is stored as "", so sdkVer and the intMap entry are never
            // null.
            if (TextUtils.isEmpty(channel)) channel = "";
            this.sdkVer = channel;
            intMap.put("sdkVer", this.sdkVer);
            // The udid parameter hides the static field of the same name, so only intMap receives
            // it and BaseDevice.udid keeps its old value.
            intMap.put("udid",udid);
            // The full setup runs after the fields above, so the first prefetch and the first
            // result merge already see them.
            init(application);
        }
    }

    /**
     * 存放自定义参数
     *
     * @param map
     */
    public void setValues(Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 1429, new Class[]{Map.class}, Void.TYPE).isSupported) {
            // Entries are merged into commonMap, so existing keys are overwritten, and the values
            // reach callers only through multi-key results.
            commonMap.putAll(map);
        }
    }

    /**
     * 存放自定义参数
     *
     * @param key
     * @param value
     */
    public void setValue(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1430, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Same as setValues for a single pair. A later call with the same key replaces the
            // earlier value.
            commonMap.put(key, value);
        }
    }

    private void createHandle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1434, new Class[0], Void.TYPE).isSupported) {
            // The handler is built only once. The no-argument Handler constructor binds it to the
            // current thread's Looper, so this must first run on a thread that has one, normally
            // the main thread calling init.
            if (deviceMessagHandle == null) {
                // Anonymous Handler that turns a worker's result message into a callback call,
                // using msg.arg1 as the tag.
                deviceMessagHandle = new Handler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleMessage(Message msg) {
                        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1449, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            super.handleMessage(msg);
                            // Only messages with what 1, as sent by getDeviceInfo, are handled. A
                            // tag with no registered callback, such as the prefetch's 0, is
                            // dropped silently.
                            if (msg.what == 1) {
                                int tag = msg.arg1;
                                if (BaseDevice.this.callBackMap.get(tag) != null) {
                                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                                    // A one-entry result is delivered as collected, without the
                                    // intMap and commonMap extras. For example, a request for just
                                    // "model" returns only {model: value}.
                                    if (resultMap.size() == 1) {
                                        ((BaseDeviceCallBack) BaseDevice.this.callBackMap.get(tag)).success(ExceptionUtils.SUCCESS.getExecptionCode(), resultMap);
                                    } else {
                                        // Order matters: intMap goes in first and commonMap last.
                                        // For example, "bat_level" collected as "80" becomes "75"
                                        // if setBatterInfo last stored "75", and "udid", which the
                                        // collector returns as "unknown", is replaced by the init
                                        // value.
                                        resultMap.putAll(BaseDevice.intMap);
                                        resultMap.putAll(BaseDevice.commonMap);
                                        ((BaseDeviceCallBack) BaseDevice.this.callBackMap.get(tag)).success(ExceptionUtils.SUCCESS.getExecptionCode(), resultMap);
                                    }
                                }
                            }
                        }
                    }
                };
            }
        }
    }

    private void getNoChangeDeviceInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1437, new Class[0], Void.TYPE).isSupported) {
            // Tag 0 is used for this internal request.
            List<String> list = getNoChangeDeviceInfoList();
            getDeviceInfo(list, 0);
        }
    }

    private List<String> getNoChangeDeviceInfoList() {
        List<String> list;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1438, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Keys expected to stay stable for a device. Most of them are served from the
        // SharedPreferences cache once stored, though "iso" is queried each time. "sensor" appears
        // here but not in the full key list.
        list = new ArrayList<>();
        list.add("imei");
        list.add("a_id");
        list.add("board");
        list.add("brand");
        list.add("host");
        list.add("device");
        list.add("manu");
        list.add("display");
        list.add("sys_ver");
        list.add("os");
        list.add("incremental");
        list.add("code_name");
        list.add("model");
        list.add("osapi");
        list.add("sensor");
        list.add("cam_zoom");
        list.add("cam_cnt");
        list.add("cam_light");
        list.add("cam_px");
        list.add("cam_pa");
        list.add("iso");
        list.add("dp");
        list.add("cpu_model");
        list.add("abis");
        list.add("cpu_count");
        list.add("cpu_freq");
        list.add("user_agent");
        return list;
    }

    private List<String> getAllDeviceInfoType() {
        List<String> list;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1440, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Key list for a full request. "net" and "mcc" appear twice; the result is a HashMap, so
        // each key still yields a single entry, and the repeat only runs its lookup again.
        list = new ArrayList<>();
        list.add("a_id");
        list.add("board");
        list.add("brand");
        list.add("host");
        list.add("device");
        list.add("manu");
        list.add("display");
        list.add("sys_ver");
        list.add("os");
        list.add("incremental");
        list.add("code_name");
        list.add("model");
        list.add("osapi");
        list.add("cam_zoom");
        list.add("cam_cnt");
        list.add("cam_light");
        list.add("cam_px");
        list.add("cam_pa");
        list.add("iso");
        list.add("dp");
        list.add("cpu_model");
        list.add("abis");
        list.add("cpu_count");
        list.add("cpu_freq");
        list.add("user_agent");
        // Keys with no case in getDeviceInfoThread, such as "sdk_ver", "emu", "udid", "vaid" and
        // "aaid", resolve to "unknown". Only keys also present in intMap or commonMap are later
        // overwritten in the merged result.
        list.add("oaid");
        list.add("aid");
        list.add("mac");
        list.add("serial");
        list.add("build_time");
        list.add("brightness");
        list.add("avail_rom");
        list.add("avail_ram");
        list.add("sd_memory");
        list.add("total_rom");
        list.add("total_ram");
        list.add("net");
        list.add("operator");
        list.add("sim_state");
        list.add("boot_time");
        list.add("times_tamp");
        list.add("appName");
        list.add("app_ver_code");
        list.add("app_ver");
        list.add("app_install");
        list.add("pkg_name");
        list.add("input");
        list.add("sign");
        list.add("is_debug");
        list.add("bat_state");
        list.add("bat_level");
        list.add("bat_temp");
        list.add("loc");
        list.add("local_ip");
        list.add("is_axposed");
        list.add("is_emu");
        list.add("is_root");
        list.add("imei");
        list.add("bid");
        list.add("product");
        list.add("mcc");
        list.add("mnc");
        list.add("finger_print");
        list.add("hardware");
        list.add("radio_ver");
        list.add("mcc");
        list.add("sdk_ver");
        list.add("chid");
        list.add("fts");
        list.add("frist");
        list.add("net");
        list.add("band");
        list.add("emu");
        list.add("cpuVendor");
        list.add("cell");
        list.add("imsi");
        list.add("maps");
        list.add("files");
        list.add("virtual");
        list.add("virtualproc");
        list.add("guid");
        list.add("uid");
        list.add("udid");
        list.add("vaid");
        list.add("aaid");
        list.add("screen_inch");
        list.add("kernel_ver");
        list.add("time_zone");
        list.add("lang");
        return list;
    }

    /**
     * 获取设备信息异步
     *
     * @param callBack
     */
    public void getDeviceInfoAsync(final BaseDeviceCallBack callBack) {
        if (!PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 1441, new Class[]{BaseDeviceCallBack.class}, Void.TYPE).isSupported) {
            // The callback is registered before the worker starts, so the handler can find it by
            // tag when the result arrives.
            callBackMap.put(callBack.getTag(), callBack);
            getAllDeviceInfo(callBack.getTag());
        }
    }

    /**
     * 获取设备信息异步
     *
     * @param callBack
     * @param strings
     */
    public void getDeviceInfoAsync(final BaseDeviceCallBack callBack, final String... strings) {
        if (!PatchProxy.proxy(new Object[]{callBack, strings}, this, changeQuickRedirect, false, 1442, new Class[]{BaseDeviceCallBack.class, String[].class}, Void.TYPE).isSupported) {
            // A null key array is reported as an error straight away, and no callback is
            // registered for it. A null callBack itself would fail at this call or at getTag.
            if (strings == null) {
                callBack.error(ExceptionUtils.NULL.getExecptionCode(), ExceptionUtils.NULL.getExecptionCode());
                return;
            }

            // An empty array still registers the callback, but it leaves the list empty, so the
            // worker sends nothing and neither success nor error is ever called.
            callBackMap.put(callBack.getTag(), callBack);
            List<String> list = new ArrayList<>();
            for (String string : strings) {
                list.add(string);
            }
            // The results arrive in the same tag-routed way as a full request. A single requested
            // key yields a one-entry map that the handler passes on without merging extras.
            getDeviceInfo(list, callBack.getTag());
        }
    }

    /**
     * 获取设备所有信息
     */
    private void getAllDeviceInfo(final int tag) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(tag)}, this, changeQuickRedirect, false, 1439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Full requests use getAllDeviceInfoType for their key list and otherwise take the
            // same path as caller-chosen keys.
            getDeviceInfo(getAllDeviceInfoType(), tag);
        }
    }

    private String getSpValue(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 1435, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing preference yields "", which is the value every cache check in
        // getDeviceInfoThread tests for.
        return (String) SPUtils.get(context, key, "");
    }

    private void putSpValue(Context context, String key, String value) {
        // Empty keys and empty values are never stored. A lookup that returns "" stays uncached
        // and is retried on the next request for that key.
        if (!PatchProxy.proxy(new Object[]{context, key, value}, this, changeQuickRedirect, false, 1436, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            SPUtils.put(context, key, value);
        }
    }

    /**
     * 获取设置信息
     *
     * @param list
     * @param tag
     */
    private void getDeviceInfo(final List<String> list, final int tag) {
        if (!PatchProxy.proxy(new Object[]{list, Integer.valueOf(tag)}, this, changeQuickRedirect, false, 1433, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Filtering happens on the calling thread, before the worker starts, against whatever
            // removeListKey holds at that moment.
            final List<String> filtered = StringUtils.filtrateList(list, removeListKey);
            // Collection runs on the ThreadManager executor, not the caller's thread, because the
            // lookups here include SharedPreferences reads and system queries.
            ThreadManager.getInstance().startThread().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1448, new Class[0], Void.TYPE).isSupported) {
                        List list = filtered;
                        // A null or empty filtered list produces no message and no error, so the
                        // caller's callback is never called.
                        if (list != null && !list.isEmpty()) {
                            try {
                                Map<String, String> resultMap = new HashMap<>();
                                for (String key : filtered) {
                                    // Each key is resolved separately. A repeated key overwrites
                                    // its earlier entry, and keys with no matching case resolve to
                                    // "unknown", so the map never holds an empty value.
                                    resultMap.put(key, getDeviceInfoThread(key));
                                }
                                Message msg = new Message();
                                msg.obj = resultMap;
                                msg.what = 1;
                                msg.arg1 = tag;
                                // Hands the map to the handler's thread, which delivers it to the
                                // callback with tag msg.arg1.
                                deviceMessagHandle.sendMessage(msg);
                            } catch (Exception e) {
                                // Any exception while collecting drops the partial map. The error
                                // callback is then called here on the worker thread, not on the
                                // handler's thread.
                                BaseDeviceCallBack callBack = callBackMap.get(tag);
                                if (callBack != null) {
                                    callBack.error(ExceptionUtils.NULL.getExecptionCode(), ExceptionUtils.NULL.getExecptionCode());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步调用的返回结果
     */
    private String getDeviceInfoThread(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1432, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        // Creates the collector lazily when a request arrives before init; it then uses whatever
        // mContext holds at that time.
        if (deviceUtilIm == null) {
            deviceUtilIm = new DeviceUtilIm(mContext);
        }
        // Cached keys follow one pattern: an empty stored value triggers a lookup, and putSpValue
        // stores the result when it is non-empty; otherwise the stored value is returned. Uncached
        // keys call the collector twice, once for the null check and once for the value.
        switch (key) {
            case "chid":
                // For example, the first "chid" request finds "", reads the channel name and
                // stores it. Every later request returns the stored string without calling the
                // collector.
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getChannelName();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "fts":
                // "fts" and "frist" are never cached and are turned into strings with
                // String.valueOf.
                value = String.valueOf(deviceUtilIm.getFts());
                break;
            case "frist":
                value = String.valueOf(deviceUtilIm.isFirst());
                break;
            case "oaid":
                // "oaid" is cached only once the static oaid field has been filled by setOaid.
                if (getSpValue(mContext, key).equals("")) {
                    // The return value here is ignored; the value used below is the static oaid
                    // field. While that field is "", nothing is stored and the result falls
                    // through to "unknown".
                    deviceUtilIm.getOaid();
                    putSpValue(mContext, key, oaid);
                    value = oaid;
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "aid":
                // A null from the collector leaves value as "", which becomes "unknown" at the end
                // of the method.
                if (deviceUtilIm.getGadid() != null) {
                    value = deviceUtilIm.getGadid();
                }
                break;
            case "net":
                if (deviceUtilIm.getNetworkType() != null) {
                    value = deviceUtilIm.getNetworkType();
                }
                break;
            case "band":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getBand();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cell":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getCellId();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "maps":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getMaps();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "files":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getfile();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "virtual":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getvirtual();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "virtualproc":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getvirtualProc();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "guid":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getGuid();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "uid":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getUid();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "a_id":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getAndroId();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "display":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getDisplayName();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "screen_inch":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getScreenPhysicSize();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "kernel_ver":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getKernelVersion();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "time_zone":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getTimeZone();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "lang":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getLang();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "os":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getOs();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "brand":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getBrand();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "board":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getBoard();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "manu":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getManufacturer();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "device":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getDevice();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "host":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getHost();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "model":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getModle();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "osapi":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getOsApi();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "build_time":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getBuildTime();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "sensor":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getSensors();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cam_cnt":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCamcnt();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cam_zoom":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCamzoom();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cam_light":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCamLight();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cam_px":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCampx();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cam_pa":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCampa();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "dp":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getDensityInfo();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "abis":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCPU_ABIS();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cpu_count":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCpuCount();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cpu_freq":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCpuFreq();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cpu_model":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCPUInfo();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "cpuVendor":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getBsCPUInfo("cpuVendor");
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "bid":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getBid();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "mac":
                // Besides an empty entry, a stored "02:00:00:00:00:00" also counts as uncached, so
                // a fresh Wi-Fi MAC read is tried on every request while that value is stored.
                if (getSpValue(mContext, key).equals("") || getSpValue(mContext, key).equals("02:00:00:00:00:00")) {
                    value = deviceUtilIm.getWifiMac();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "serial":
                // Serial, storage, memory, network, SIM, app and battery values below are read
                // fresh on every request and are never stored in SharedPreferences.
                if (deviceUtilIm.getSerial() != null) {
                    value = deviceUtilIm.getSerial();
                }
                break;
            case "brightness":
                if (deviceUtilIm.getBrightness() != null) {
                    value = deviceUtilIm.getBrightness();
                }
                break;
            case "avail_rom":
                if (deviceUtilIm.getAvailableSystem() != null) {
                    value = deviceUtilIm.getAvailableSystem();
                }
                break;
            case "avail_ram":
                if (deviceUtilIm.getAvailableSM() != null) {
                    value = deviceUtilIm.getAvailableSM();
                }
                break;
            case "sd_memory":
                if (deviceUtilIm.getSdMemory() != null) {
                    value = deviceUtilIm.getSdMemory();
                }
                break;
            case "total_rom":
                if (deviceUtilIm.getTotalStorage() != null) {
                    value = deviceUtilIm.getTotalStorage();
                }
                break;
            case "total_ram":
                if (deviceUtilIm.getTotalMemory() != null) {
                    value = deviceUtilIm.getTotalMemory();
                }
                break;
            case "operator":
                if (deviceUtilIm.getSimOperator() != null) {
                    value = deviceUtilIm.getSimOperator();
                }
                break;
            case "sim_state":
                if (deviceUtilIm.getSimState() != null) {
                    value = deviceUtilIm.getSimState();
                }
                break;
            case "boot_time":
                if (deviceUtilIm.getBoot() != null) {
                    value = deviceUtilIm.getBoot();
                }
                break;
            case "appName":
                if (deviceUtilIm.getAppName() != null) {
                    value = deviceUtilIm.getAppName();
                }
                break;
            case "app_ver_code":
                if (deviceUtilIm.getAppVc() != null) {
                    value = deviceUtilIm.getAppVc();
                }
                break;
            case "app_ver":
                if (deviceUtilIm.getAppVn() != null) {
                    value = deviceUtilIm.getAppVn();
                }
                break;
            case "app_install":
                if (deviceUtilIm.getAppIT() != null) {
                    value = deviceUtilIm.getAppIT();
                }
                break;
            case "pkg_name":
                if (deviceUtilIm.getAppPN() != null) {
                    value = deviceUtilIm.getAppPN();
                }
                break;
            case "input":
                if (deviceUtilIm.getInput() != null) {
                    value = deviceUtilIm.getInput();
                }
                break;
            case "sign":
                if (deviceUtilIm.getSigndn() != null) {
                    value = deviceUtilIm.getSigndn();
                }
                break;
            case "is_debug":
                if (deviceUtilIm.isEnableADB() != null) {
                    value = deviceUtilIm.isEnableADB();
                }
                break;
            case "user_agent":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getUserAgent();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "times_tamp":
                if (deviceUtilIm.getSysTime() != null) {
                    value = deviceUtilIm.getSysTime();
                }
                break;
            case "iso":
                if (deviceUtilIm.getSimCountryIso() != null) {
                    value = deviceUtilIm.getSimCountryIso();
                }
                break;
            case "bat_temp":
                if (deviceUtilIm.getBatteryTemp() != null) {
                    value = deviceUtilIm.getBatteryTemp();
                }
                break;
            case "bat_level":
                if (deviceUtilIm.getBatteryLevel() != null) {
                    value = deviceUtilIm.getBatteryLevel();
                }
                break;
            case "bat_state":
                // Under "bat_state" the result is the collector's getBatteryHealt value. In
                // multi-key results commonMap's "bat_state" from setBatterInfo replaces it.
                if (deviceUtilIm.getBatteryHealt() != null) {
                    value = deviceUtilIm.getBatteryHealt();
                }
                break;
            case "local_ip":
                if (deviceUtilIm.getLocalIp() != null) {
                    value = deviceUtilIm.getLocalIp();
                }
                break;
            case "loc":
                if (deviceUtilIm.getLocation() != null) {
                    value = deviceUtilIm.getLocation();
                }
                break;
            case "is_root":
                if (deviceUtilIm.getIsRoot() != null) {
                    value = deviceUtilIm.getIsRoot();
                }
                break;
            case "is_emu":
                if (deviceUtilIm.getBsEmu() != null) {
                    value = deviceUtilIm.getBsEmu();
                }
                break;
            case "is_axposed":
                if (deviceUtilIm.getAxposed() != null) {
                    value = deviceUtilIm.getAxposed();
                }
                break;
            case "imei":
                // "imei" is cached like the other stable keys, so an identifier read once keeps
                // being returned from SharedPreferences.
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getDeviceId();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "product":
                if (deviceUtilIm.getProduct() != null) {
                    value = deviceUtilIm.getProduct();
                }
                break;
            case "mcc":
                if (deviceUtilIm.getMcc() != null) {
                    value = deviceUtilIm.getMcc();
                }
                break;
            case "mnc":
                if (deviceUtilIm.getMnc() != null) {
                    value = deviceUtilIm.getMnc();
                }
                break;
            case "finger_print":
                if (deviceUtilIm.getFinger() != null) {
                    value = deviceUtilIm.getFinger();
                }
                break;
            case "hardware":
                if (deviceUtilIm.getHard() != null) {
                    value = deviceUtilIm.getHard();
                }
                break;
            case "radio_ver":
                if (deviceUtilIm.getRadio() != null) {
                    value = deviceUtilIm.getRadio();
                }
                break;
            case "code_name":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getCodeName();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "sys_ver":
                if (getSpValue(mContext, key).equals("")) {
                    value = deviceUtilIm.getOsVer();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            case "incremental":
                if (TextUtils.isEmpty(getSpValue(mContext, key))) {
                    value = deviceUtilIm.getBuildIt();
                    putSpValue(mContext, key, value);
                } else {
                    value = getSpValue(mContext, key);
                }
                break;
            // Unrecognized keys get "unknown" rather than an empty string or an exception.
            default:
                value = "unknown";
                break;
        }
        // Final guard: any empty lookup result, cached or not, is reported as "unknown", so
        // callers never receive "".
        if (TextUtils.isEmpty(value)) {
            value = "unknown";
        }

        return value;
    }

    public static void setOaid(String oaid) {
        if (!PatchProxy.proxy(new Object[]{oaid}, null, changeQuickRedirect, true, 1444, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Updates both the merge map and the static field. The field is what the "oaid" case
            // in getDeviceInfoThread reads and caches.
            commonMap.put("oaid", oaid);
            BaseDevice.oaid = oaid;
        }
    }

    public static void setAaid(String aaid) {
        if (!PatchProxy.proxy(new Object[]{aaid}, null, changeQuickRedirect, true, 1445, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The collector has no "aaid" case, so this commonMap entry is the only way "aaid"
            // gets a real value into a multi-key result.
            commonMap.put("aaid", aaid);
            BaseDevice.aaid = aaid;
        }
    }

    public static void setVaid(String vaid) {
        if (!PatchProxy.proxy(new Object[]{vaid}, null, changeQuickRedirect, true, 1446, new Class[]{String.class}, Void.TYPE).isSupported) {
            // As with aaid, "vaid" resolves to "unknown" when collected. The commonMap entry set
            // here replaces that in multi-key results.
            commonMap.put("vaid", vaid);
            BaseDevice.vaid = vaid;
        }
    }

    /**
     * 设置电池信息
     *
     * @param state
     * @param level
     * @param temp
     * @param voltage
     */
    public static void setBatterInfo(String state, String level, String temp, String voltage, String tPlug, String bStatus) {
        if (!PatchProxy.proxy(new Object[]{state, level, temp, voltage, tPlug, bStatus}, null, changeQuickRedirect, true, 1443, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // All six battery values go into commonMap, so they reach callers only through the
            // merge step of multi-key results, where they override the collected battery keys.
            commonMap.put("bat_state", state);
            commonMap.put("bat_level", level);
            commonMap.put("bat_temp", temp);
            // "bat_volt", "bat_type" and "bat_max" have no case in the collector, so these entries
            // are their only source. tPlug is stored as "bat_type" and bStatus as "bat_max".
            commonMap.put("bat_volt", voltage);
            commonMap.put("bat_type", tPlug);
            commonMap.put("bat_max", bStatus);
            // Also copies the level into BaseDeviceGame.bsGameMap, but only when that map exists.
            if (BaseDeviceGame.bsGameMap != null) {
                BaseDeviceGame.bsGameMap.put("bat_level", level);
            }
        }
    }
}
