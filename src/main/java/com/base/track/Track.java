/*
 * Collects analytics events through a singleton and hands each one to a dispatcher, with its state
 * kept in static fields. init normalizes the caller's identifiers, and only when reporting is on
 * does it load the persisted config, start the message looper, register activity lifecycle
 * callbacks, request the server config and build the shared device-info map. The typed report
 * methods return early unless isOpenLocal is true. Each then calls a toTrack overload, which
 * merges start/end or title/url into a copy of the extension; formatData wraps everything in a
 * TrackModel carrying that device map, and TrackActions.acceptInfo receives it. Most methods first
 * pass their arguments to PatchProxy.proxy and return its result instead of running their body
 * when that result isSupported. Reporting calls depend on init having run with reporting on,
 * because only that path sets trackActions, trackConfig and commonSystemDevice.
 */
package com.base.track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.Scene;
import com.base.commonlib.device.ValueType;
import com.base.deviceutils.BaseDeviceGame;
import com.base.track.api.TrackApi;
import com.base.track.config.TrackConfig;
import com.base.track.config.TrackConfigHelper;
import com.base.track.constants.GlobeContext;
import com.base.track.constants.TrackType;
import com.base.track.dispather.BaseAPI;
import com.base.track.dispather.TrackActions;
import com.base.track.dispather.TrackLifecycle;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;
import com.base.track.model.TrackModel;
import com.base.track.mq.EventMessageLooper;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.config.PersistentLoader;
import com.base.track.utils.TrackidUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements BaseAPI; everything except object and loginId is static, so the singleton from
 * getInstance and any other Track built with the public constructor share the same identifiers,
 * config and device map.
 */
public class Track implements BaseAPI {

    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance while holding the Track.class lock.
     */
    public static Track track = null;
    /**
     * Set by init from the Application; PersistentLoader, DeviceUtil, GlobeContext and
     * getBsGameDeviceInfo all read it, so it is null before a successful init.
     */
    public static Application mContext;
    /**
     * Filled from init's buuid argument; the "buvid" key in commonSystemDevice comes from
     * DeviceUtil.getBuvidV2 instead, so the two values can differ.
     */
    public static String buvid;
    public static List<Integer> systemDeviceList = new ArrayList<>();

    /**
     * Null until formatCommonDeviceInfo runs, then replaced whole on each rebuild rather than
     * edited, so a model that already holds a reference keeps a complete snapshot.
     */
    public static Map<String, String> commonSystemDevice;
    /**
     * Assigned only on init's reporting path; while it is null the toTrack overloads drop every
     * event.
     */
    public static TrackActions trackActions;

    public static String track_id = "";
    /**
     * Stays "0" until trackLogin stores a non-empty id; getBsGameDeviceInfo passes this value,
     * while getTrackConfig reads the persisted LOGINID value instead.
     */
    public static String user_id = "0";
    /**
     * Empty until setAppStartTime is called; flutter events copy it into their device map as
     * appStart.
     */
    public static String appStartTime = "";
    /**
     * sdkVer through merchatId are filled by init, with each null or empty argument stored as "",
     * so later reads need no null checks; before init they are null.
     */
    public static String sdkVer;
    public static String appId;
    public static String udid;
    public static String sdkType;
    public static String serverId;
    public static String channelId;
    public static String proid;
    public static String merchatId;
    /**
     * Set true only at the very end of init's reporting path, so an init with reporting off, or
     * one that throws before the end, leaves it false and a later init call runs again.
     */
    public static boolean isInit = false;
    /**
     * 配置信息
     */
    public static TrackConfig trackConfig;
    /**
     * Persistent store loaded under the key "TRACK_CONFIG"; init reads the saved config text from
     * it and the server callback writes the converted remote config back into it.
     */
    public static RemoteSDKConfig remoteSDKConfig;

    public static String riskDeviceLevel = "";
    public static String riskFingerprintLevel = "";
    public static boolean isEncrypt;
    /**
     * False by default, so the typed report methods, trackLogin and update do nothing until init
     * is called with reporting on.
     */
    public static boolean isOpenLocal;

    /**
     * Cached Class for BaseSDKConnectManager, loaded by name under the Track.class lock by
     * getOaidCallbackClazz or getOaidNewCallbackClazz, whichever runs first.
     */
    public static Class<?> trackClazz;
    /**
     * Receiver for the reflective getOaidCallBack call; it is created only when an OAID callback
     * finds trackClazz still null.
     */
    public Object object;
    /**
     * Holds the LOGINID store most recently loaded by trackLogin.
     */
    public LoginId loginId;


    /**
     * Public, so getInstance does not stop other instances; they still see the same static state.
     */
    public Track() {

    }

    /**
     * BaseAPI接口实现，不做处理
     */
    @Override
    public void autoTrack(String eventId, JSONObject properties) {

    }

    /**
     * BaseAPI接口实现
     * @return 始终为false
     */
    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    public static Track getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2885, new Class[0], Track.class);
        if (proxy.isSupported) {
            return (Track) proxy.result;
        }
        // The lock is taken on every call, not only the first, so two threads racing on the first
        // call cannot create two instances.
        synchronized (Track.class) {
            if (track == null) {
                track = new Track();
            }
        }
        return track;
    }

    /**
     * init 初始化
     *
     * @param isOpenLocal  是否开启上报
     * @param application  Application 上下文
     * @param proid        String 项目ID
     * @param buuid        buuid 唯一设备ID
     * @param appid        appid 应用id
     * @param udid         udid 原始设备id
     * @param serverId     server_id
     * @param channelId    渠道ID
     * @param merchatId    merchatId
     * @param sdkType      sdk类型
     * @param sdkVer       sdk版本
     * @param isEncrypt    是否进行加密
     */
    public void init(boolean isOpenLocal, Application application, String proid, String buuid, String appid, String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer, boolean isEncrypt) {
        // Returns when the proxy handled the call, when there is no Application, or when an
        // earlier init finished its reporting path.
        if (PatchProxy.proxy(new Object[]{new Byte(isOpenLocal ? (byte) 1 : 0), application, proid, buuid, appid, udid, serverId, channelId, merchatId, sdkType, sdkVer, new Byte(isEncrypt ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2882, new Class[]{Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || application == null || isInit) {
            return;
        }
        // Each identifier below is normalized with TextUtils.isEmpty, so both null and "" become
        // "".
        mContext = application;
        this.buvid = TextUtils.isEmpty(buuid) ? "" : buuid;
        this.appId = TextUtils.isEmpty(appid) ? "" : appid;
        this.udid = TextUtils.isEmpty(udid) ? "" : udid;
        this.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.merchatId = TextUtils.isEmpty(merchatId) ? "" : merchatId;
        this.sdkType = TextUtils.isEmpty(sdkType) ? "" : sdkType;
        this.sdkVer = TextUtils.isEmpty(sdkVer) ? "" : sdkVer;
        this.proid = TextUtils.isEmpty(proid) ? "" : proid;
        // The HTTP client is set up even when reporting is off, because this runs before the
        // isOpenLocal check.
        HttpClientUtils.getInstance().init();
        this.isEncrypt = isEncrypt;
        this.isOpenLocal = isOpenLocal;
        //未开启上报时不做后续初始化
        if (!isOpenLocal) {
            return;
        }
        // A default config is installed first so getTrackConfig() is non-null before the persisted
        // or remote config replaces it.
        trackConfig = new TrackConfig();
        TrackidUtils.buildTrackId();
        // The loader must be initialized before any loadPersistent call, including the ones below
        // and those in getTrackConfig and trackLogin.
        PersistentLoader.initLoader(mContext);
        DeviceUtil.getInstance().init(mContext);
        //初始化Config
        remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        String config = (String) remoteSDKConfig.get();
        setTrackConfig(TrackConfigHelper.toJsonConfig(config));
        // reportEvent later reads this context back through GlobeContext.getGlobeContext.
        GlobeContext.setGlobeContext(mContext);
        EventMessageLooper.getInstance().startLooper();
        // The dispatcher is assigned only after the looper has started, and every typed report
        // method sends its events through it.
        this.trackActions = TrackActions.getInstance();
        TrackLifecycle trackLifecycle = new TrackLifecycle();
        // Registers the callbacks with the Application, so TrackLifecycle is notified for each
        // activity of the app.
        mContext.registerActivityLifecycleCallbacks(trackLifecycle);
        try {
            // The app id is passed for both of its id parameters; any exception while issuing the
            // request is swallowed so device info is still built and isInit still set.
            getTrackConfig(Track.sdkType, Track.sdkVer, appId, appId, buvid, Track.udid, remoteSDKConfig);
        } catch (Exception e) {

        }
        if (isOpenLocal) {
            formatCommonDeviceInfo();
        }
        // Set last, so a failure anywhere above leaves the instance re-initializable.
        isInit = true;
    }

    /**
     * 构造公共设备信息
     */
    public static void formatCommonDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh map and publishes it only once it is filled.
        Map<String, String> deviceMap = new HashMap<>();
        // Reads the attribute codes configured for "/collector/api/report"; for each code a pair
        // is kept only when both the DeviceUtil value and the REPORT-scene name are non-empty, for
        // example a code whose name resolves but whose value is "" is dropped. A null or empty
        // list leaves only the identifier keys below.
        List<Integer> list = AttriConfigHelper.getCodeListByPath("/collector/api/report");
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String value = DeviceUtil.getInstance().getValueByCode(list.get(i).intValue());
                String attriName = AttriMapTable.getAttriNameByCode(list.get(i).intValue(), Scene.REPORT);
                if (!TextUtils.isEmpty(attriName) && !TextUtils.isEmpty(value)) {
                    deviceMap.put(attriName, value);
                }
            }
        }
        //合并设备标识
        String bdid = DeviceUtil.getInstance().getBdid(ValueType.CACHE);
        if (!TextUtils.isEmpty(bdid)) {
            deviceMap.put("bd_id", bdid);
        }
        // This udid comes from DeviceUtil, not from init's udid argument held in the udid field.
        String udid = DeviceUtil.getInstance().getUdid();
        if (!TextUtils.isEmpty(udid)) {
            deviceMap.put("udid", udid);
        }
        String buvidV2 = DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE);
        if (!TextUtils.isEmpty(buvidV2)) {
            deviceMap.put("buvid", buvidV2);
        }
        // Publishing under the class lock pairs with the static synchronized formatData, which
        // therefore sees either the old map or the fully built new one.
        synchronized (Track.class) {
            commonSystemDevice = deviceMap;
        }
    }

    /**
     * The parameter names here do not match what callers pass. The public report methods call
     * toTrack with (pageId, eventId, eventType) in the eventId, pageName and pageId slots. This
     * method then stores pageName as the event id, eventId as the page name and pageId as the log
     * level. The model therefore ends up with event_id = eventId, page_name = pageId and logLevel
     * = eventType; module (the report methods' eventContent) becomes model_name. Keep both ends of this mapping in step when editing either side. The method is
     * static synchronized, so it holds the same Track.class lock as getInstance and the OAID class
     * lookups.
     */
    public static synchronized TrackModel formatData(boolean isForce, String eventId, String pageName, String pageId, String module, Map<String
            , String> extension, String trackType) {
        TrackModel trackModel;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), eventId, pageName, pageId, module, extension, trackType}, null, changeQuickRedirect, true, 2906, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, String.class}, TrackModel.class);
        if (proxy.isSupported) {
            return (TrackModel) proxy.result;
        }
        // Every call builds a new model, so the dispatcher never receives a shared instance.
        TrackModel model = new TrackModel();
        model.setForce(isForce);
        model.setEvent_id(pageName);
        model.setExtension(extension);
        model.setPage_name(eventId);
        model.setTrackType(trackType);
        model.setLogLevel(pageId);
        model.setModel_name(module);
        // The branch is chosen by substring: any type string containing "flutter" gets the copied
        // map with the extra keys.
        if (trackType.contains("flutter")) {
            // This writes cpuRate, appMemory and appStart into a copy of the shared
            // commonSystemDevice map, so other events never carry those keys. If init never built
            // the map (reporting off), commonSystemDevice is null and this throws.
            Map<String, String> flutterDevice = new HashMap<>(commonSystemDevice);
            addFlutterDevice(flutterDevice, DeviceUtil.getInstance());
            model.setCommonDeviceInfo(flutterDevice);
            trackModel = model;
        } else {
            // Non-flutter events hold a reference to the shared map rather than a copy; because
            // rebuilds swap the reference, the model keeps the values present when it was built,
            // or null if the map was never built.
            model.setCommonDeviceInfo(commonSystemDevice);
            trackModel = model;
        }
        return trackModel;
    }

    /**
     * Writes cpuRate and appMemory as String.valueOf of cached DeviceUtil readings and appStart as
     * the current appStartTime ("" if never set); the map must be mutable, and formatData passes a
     * fresh HashMap copy.
     */
    public static void addFlutterDevice(Map<String, String> systemDeviceMap, DeviceUtil deviceUtil) {
        if (PatchProxy.proxy(new Object[]{systemDeviceMap, deviceUtil}, null, changeQuickRedirect, true, 2907, new Class[]{Map.class, DeviceUtil.class}, Void.TYPE).isSupported) {
            return;
        }
        systemDeviceMap.put("cpuRate", String.valueOf(deviceUtil.getCpuFreq(ValueType.CACHE)));
        systemDeviceMap.put("appMemory", String.valueOf(deviceUtil.getTotalMemory(ValueType.CACHE)));
        systemDeviceMap.put("appStart", appStartTime);
    }

    //储存Config
    public static void setTrackConfig(TrackConfig trackConfig) {
        // A plain assignment with no lock, reached from init and from the server-config callback.
        Track.trackConfig = trackConfig;
    }

    //获取Config
    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }

    //获取服务器配置
    public static void getTrackConfig(String sdkType, String sdkVer, String appId, String appid, String buvid, String udid, RemoteSDKConfig remoteSDKConfig) {
        String userid;
        if (PatchProxy.proxy(new Object[]{sdkType, sdkVer, appId, appid, buvid, udid, remoteSDKConfig}, null, changeQuickRedirect, true, 2886, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, RemoteSDKConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The LOGINID store is read here rather than the user_id field, so a login committed by
        // trackLogin before this runs is picked up.
        PersistentIdentity persistentIdentity = (LoginId) PersistentLoader.loadPersistent("LOGINID");
        if (persistentIdentity.get() != null) {
            userid = (String) persistentIdentity.get();
        } else {
            userid = "";
        }
        // The current epoch milliseconds written as a decimal string.
        String curTime = "" + System.currentTimeMillis();
        TrackApi.getConfig(sdkType, sdkVer, appId, appid, userid, udid, buvid, curTime, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                // Does nothing when the proxy handled the call or the response is null.
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2916, new Class[]{String.class}, Void.TYPE).isSupported && response != null) {
                    try {
                        // The response must be JSON with a "data" entry; optString returns a
                        // nested object as its text, which is parsed again, while a missing entry
                        // gives "", whose parse throws and leaves the config unchanged.
                        JSONObject begin = new JSONObject(response);
                        String header = begin.optString("data");
                        JSONObject bodyJson = new JSONObject(header);
                        // Each setting is copied as a string through optString, so a key absent
                        // from the response becomes "".
                        TrackConfig remoteTrackConfig = new TrackConfig();
                        remoteTrackConfig.setBatch_count(bodyJson.optString("batchCount"));
                        remoteTrackConfig.setCache_threshold(bodyJson.optString("cacheThreshold"));
                        remoteTrackConfig.setInterval(bodyJson.optString("interval"));
                        remoteTrackConfig.setLocal_factor(bodyJson.optString("localFactor"));
                        remoteTrackConfig.setLog_enable(bodyJson.optString("logEnable"));
                        remoteTrackConfig.setLog_stale(bodyJson.optString("logStale"));
                        remoteTrackConfig.setLocal_max_count(bodyJson.optString("localMaxCount"));
                        remoteTrackConfig.setWifi_only(bodyJson.optString("wifiOnly"));
                        remoteTrackConfig.setCache_threshold(bodyJson.optString("cacheThreshold"));
                        remoteTrackConfig.setLog_level(bodyJson.optString("logLevel"));
                        remoteTrackConfig.setMaxinterval(bodyJson.optString("maxinterval"));
                        // The converted config is saved to the persistent store before it is made
                        // current, so the next init reads it back through toJsonConfig.
                        TrackConfigHelper.updateLocalConfig(TrackConfigHelper.getRemoteTrackConfig(remoteTrackConfig), remoteSDKConfig);
                        setTrackConfig(TrackConfigHelper.getRemoteTrackConfig(remoteTrackConfig));
                    } catch (Exception e) {
                    }
                }
            }

            // Errors are ignored; the config loaded during init stays in effect.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * 发送事件
     * @param isForce  是否实时上报
     * @param eventId    页面名称
     * @param pageName   事件ID
     * @param pageId     日志级别
     * @param module     模块（上报为 module）
     * @param extension  携带参数
     * @param trackType 汇报类型
     * @param actions 汇报总实体
     */
    private void toTrack(boolean isForce, String eventId, String pageName, String pageId, String module, Map<String, String> extension, TrackActions actions, String trackType) {
        // Returns when the proxy handled the call or when there is no dispatcher, which is the
        // case whenever init skipped its reporting path.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), eventId, pageName, pageId, module, extension, actions, trackType}, this, changeQuickRedirect, false, 2902, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class}, Void.TYPE).isSupported || actions == null) {
            return;
        }
        // Arguments pass straight through in the same order; the renaming described on formatData
        // happens there.
        actions.acceptInfo(formatData(isForce, eventId, pageName, pageId, module, extension, trackType));
    }

    /**
     * 获取OAID
     * @param context
     */
    @Override
    public void getOaid(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2908, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // DeviceUtil obtains the OAID and delivers it to onResult; an exception thrown while
            // starting that request is swallowed.
            DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2917, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            // The receiver object is created only when the class is not cached
                            // yet; later callbacks reuse the same object.
                            if (Track.trackClazz == null) {
                                Track.this.object = getOaidCallbackClazz();
                            }
                            // Looks up getOaidCallBack(String) on the cached class and invokes it
                            // with the OAID. If the class could not be loaded, trackClazz stays
                            // null, getMethod throws a NullPointerException, and the catch below
                            // silently drops the OAID.
                            Method method = Track.trackClazz.getMethod("getOaidCallBack", String.class);
                            method.setAccessible(true);
                            method.invoke(Track.this.object, s);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the class by name once under the Track.class lock, then builds a new instance through
     * its no-argument constructor outside the lock on every call; any failure, including a missing
     * class, returns null.
     */
    public static Object getOaidCallbackClazz() {
        Class<?> cls;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2910, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            synchronized (Track.class) {
                if (trackClazz == null) {
                    trackClazz = Class.forName("com.base.baseconnnect.BaseSDKConnectManager");
                }
                cls = trackClazz;
            }
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works like getOaid but calls getOaidNewCallbackClazz; both methods fill the same trackClazz
     * and object fields, so whichever callback runs first supplies the receiver for both.
     */
    public void getNewOaid(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2909, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2918, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            if (Track.trackClazz == null) {
                                Track.this.object = getOaidNewCallbackClazz();
                            }
                            Method method = Track.trackClazz.getMethod("getOaidCallBack", String.class);
                            method.setAccessible(true);
                            method.invoke(Track.this.object, s);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same as getOaidCallbackClazz. Both write the same trackClazz field.
     */
    public static Object getOaidNewCallbackClazz() {
        Class<?> cls;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2911, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            // Shares the Track.class lock with getInstance and formatData, so loading the class
            // blocks event formatting for that time.
            synchronized (Track.class) {
                if (trackClazz == null) {
                    trackClazz = Class.forName("com.base.baseconnnect.BaseSDKConnectManager");
                }
                cls = trackClazz;
            }
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 查询最新一条埋点记录，以JSON字符串返回，失败时返回null
     */
    public String queryLatestBean(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 2912, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // When the helper returns null, the first field read throws a NullPointerException and
            // the method returns null, as it does for any JSON error.
            BaseBean baseBean = DbDataHelper.getInstance().queryLatestBean(context, key);
            JSONObject jo = new JSONObject();
            // A field holding null is left out of the output, because JSONObject.put with a null
            // value removes the key.
            jo.put("logid", baseBean.logid);
            jo.put("trackDetail", baseBean.trackDetail);
            jo.put("eventId", baseBean.eventId);
            jo.put("pageName", baseBean.pageName);
            jo.put("logType", baseBean.logType);
            jo.put("user_id", baseBean.user_id);
            jo.put("deviceInfo", baseBean.deviceInfo);
            jo.put("logLevel", baseBean.logLevel);
            jo.put("trace_id", baseBean.trace_id);
            jo.put("server_id", baseBean.server_id);
            jo.put("game_id", baseBean.game_id);
            jo.put("sdk_ver", baseBean.sdk_ver);
            jo.put("app_id", baseBean.app_id);
            jo.put("model_name", baseBean.model_name);
            jo.put("is_focus", baseBean.is_focus);
            jo.put("trackSn", baseBean.trackSn);
            jo.put("Uploaded", baseBean.Uploaded);
            jo.put("isWrite", baseBean.isWrite);
            return jo.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds event times to the extension before formatting; the caller's map is copied, never
     * modified.
     */
    private void toTrack(boolean isForce, String eventId, String pageName, String pageId, String module, Map<String, String> extension, TrackActions actions, String trackType, long start, long end) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), eventId, pageName, pageId, module, extension, actions, trackType, new Long(start), new Long(end)}, this, changeQuickRedirect, false, 2903, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (actions != null) {
            HashMap<String, String> trackExtension = new HashMap<>();
            if (extension != null) {
                trackExtension.putAll(extension);
            }
            // Times are written as decimal strings, so start 1500 and end 3200 become "1500" and
            // "3200", and these overwrite any caller keys named start or end.
            trackExtension.put("start", "" + start);
            trackExtension.put("end", "" + end);
            actions.acceptInfo(formatData(isForce, eventId, pageName, pageId, module, trackExtension, trackType));
        }
    }

    /**
     * Adds times, url and title to the extension copy and also sets title and url directly on the
     * model after formatData returns.
     */
    private void toTrack(boolean isForce, String eventId, String pageName, String pageId, String module, Map<String, String> extension, TrackActions actions, String trackType, long start, long end, String title, String url) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), eventId, pageName, pageId, module, extension, actions, trackType, new Long(start), new Long(end), title, url}, this, changeQuickRedirect, false, 2905, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported && actions != null) {
            HashMap<String, String> trackExtension = new HashMap<>();
            if (extension != null) {
                trackExtension.putAll(extension);
            }
            trackExtension.put("start", "" + start);
            trackExtension.put("end", "" + end);
            // HashMap accepts null, so a null url or title is stored as a null value rather than
            // skipped.
            trackExtension.put("url", url);
            trackExtension.put("title", title);
            TrackModel trackModel = formatData(isForce, eventId, pageName, pageId, module, trackExtension, trackType);
            trackModel.setTitle(title);
            trackModel.setUrl(url);
            actions.acceptInfo(trackModel);
        }
    }

    /**
     * Same as the previous overload but without start and end, used by the H5 page-view report.
     */
    private void toTrack(boolean isForce, String eventId, String pageName, String pageId, String module, Map<String, String> extension, TrackActions actions, String trackType, String title, String url) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), eventId, pageName, pageId, module, extension, actions, trackType, title, url}, this, changeQuickRedirect, false, 2904, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, String.class, String.class}, Void.TYPE).isSupported && actions != null) {
            HashMap<String, String> trackExtension = new HashMap<>();
            if (extension != null) {
                trackExtension.putAll(extension);
            }
            trackExtension.put("url", url);
            trackExtension.put("title", title);
            TrackModel trackModel = formatData(isForce, eventId, pageName, pageId, module, trackExtension, trackType);
            trackModel.setTitle(title);
            trackModel.setUrl(url);
            actions.acceptInfo(trackModel);
        }
    }

    /**
     * 用户登录设置用户id
     * @param userId String 用户登录id
     */
    @Override
    public void trackLogin(String userId) {
        // Ignores the call when reporting is off or the id is null or empty; TextUtils.isEmpty
        // already covers the null case.
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 2901, new Class[]{String.class}, Void.TYPE).isSupported || !isOpenLocal || userId == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // The static field changes for this process at once, and the commit below stores the id in
        // LOGINID, where the next server-config request reads it.
        user_id = userId;
        this.loginId = (LoginId) PersistentLoader.loadPersistent("LOGINID");
        this.loginId.commit(userId);
    }

    /**
     * 上报点击事件
     * @param isForce  {boolean} 是否实时上报埋点信息（默认false）
     * @param pageId   {String} 页面ID
     * @param eventId  {String} 事件ID
     * @param eventContent  {String} 事件状态
     * @param eventType     {string}    日志级别
     * @param extension    {Map<String,String>}    携带参数
     */
    @Override
    public void reportClickEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> extension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, extension}, this, changeQuickRedirect, false, 2888, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Tagged with the CLICK type string; if init skipped reporting, trackActions is null and
        // toTrack drops the event.
        toTrack(isForce, pageId, eventId, eventType, eventContent, extension, trackActions, TrackType.CLICK.getType());
    }

    /**
     * 上报点击H5事件
     *
     * @param isForce       {boolean} 是否实时上报埋点信息（默认false）
     * @param pageId        {String} 页面ID
     * @param eventId       {String} 事件ID
     * @param eventContent  {String} 事件状态
     * @param eventType     {string}    日志级别
     * @param eventExtension {Map<String,String>}    携带参数
     */
    @Override
    public void reportClickH5Event(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2892, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the H5CLICK type string, with the same argument order as the click report.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.H5CLICK.getType());
    }


    /**
     * 上报自定义事件
     * @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     * @param pageId           {String}    页面ID
     * @param eventId          {String}    事件ID
     * @param eventContent     {String}    事件状态
     * @param eventType        {string}    日志级别
     * @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportCustomEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2894, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the CUSTOM type string and otherwise matches reportClickEvent.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.CUSTOM.getType());
    }

    /**
     * 上报事件
     * @param eventType 事件ID
     * @param eventExtension 事件携带参数
     */
    @Override
    public void reportEvent(String eventType, Map<String, String> eventExtension) {
        // Unlike the typed reports, this has no isOpenLocal check and skips TrackActions, handing
        // a BaseBean straight to ReportTrackInfo.reportQuickInfo.
        if (PatchProxy.proxy(new Object[]{eventType, eventExtension}, this, changeQuickRedirect, false, 2887, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseBean baseBean = new BaseBean();
        baseBean.setEventId(eventType);
        try {
            // The extension is serialized as a JSON object, so {"a":"1"} becomes the text
            // {"a":"1"}; a null extension leaves trackDetail unset.
            if (eventExtension != null) {
                JSONObject jo = new JSONObject();
                for (Map.Entry<String, String> entry : eventExtension.entrySet()) {
                    jo.put(entry.getKey(), entry.getValue());
                }
                baseBean.setTrackDetail(jo.toString());
            }
            // Any exception, including one from a context that init never set, is swallowed and
            // the event is lost.
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBean);
        } catch (Exception e) {
        }
    }

    /**
     * 上报曝光事件
     * @param isForce           {  boolean} 是否实时上报埋点信息（默认false）
     * @param pageId            { String}   页面ID
     * @param eventId           { String }  事件ID
     * @param eventContent      {String}    事件状态
     * @param eventType         {string}    日志级别
     * @param eventExtension    {Map<String,String>}    携带参数
     * @param eventStart        {long}      开始时间 ms
     * @param eventEnd          {long}      结束时间 ms
     *
     */
    @Override
    public void reportExposureEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension, long eventStart, long eventEnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension, new Long(eventStart), new Long(eventEnd)}, this, changeQuickRedirect, false, 2890, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Exposure events go through the start/end overload, so the two times arrive as strings in
        // the extension.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.EXPOSURE.getType(), eventStart, eventEnd);
    }

    /**
     * 上报曝光H5事件
     *
     * @param isForce           {boolean}   是否实时上报埋点信息（默认false）
     * @param pageId            {String}    页面ID
     * @param eventId           {String}    事件ID
     * @param eventContent      {String}    事件状态
     * @param eventType         {string}    日志级别
     * @param eventTitle        {String}    页面标题
     * @param eventUrl          {String}    页面链接
     * @param eventExtension    {Map<String,String>}    携带参数
     * @param eventStart        {long}      开始时间 ms
     * @param eventEnd          {long}      结束时间 ms
     *
     */
    @Override
    public void reportExposureH5Event(boolean isForce, String pageId, String eventId, String eventContent, String eventType, String eventTitle, String eventUrl, Map<String, String> eventExtension, long eventStart, long eventEnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventTitle, eventUrl, eventExtension, new Long(eventStart), new Long(eventEnd)}, this, changeQuickRedirect, false, 2895, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // H5 exposure uses the overload that adds both times and the title and url.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.H5EXPOSURE.getType(), eventStart, eventEnd, eventTitle, eventUrl);
    }


    /**
     * 上报flutter点击事件
     * @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     * @param pageId           {String}    页面ID
     * @param eventId          {String}    事件ID
     * @param eventContent     {String}    事件状态
     * @param eventType        {string}    日志级别
     * @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportFlutterClickEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2896, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Whether formatData adds cpuRate, appMemory and appStart depends on this type string
        // containing "flutter".
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.FLUTTER_CLICK.getType());
    }

    /**
     * 上报Flutter自定义事件
     *
     * @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     * @param pageId           {String}    页面ID
     * @param eventId          {String}    事件ID
     * @param eventContent     {String}    事件状态
     * @param eventType        {string}    日志级别
     * @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportFlutterCustomEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2899, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the FLUTTER_CUSTOM type string; device extras depend on the same substring test in
        // formatData.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.FLUTTER_CUSTOM.getType());
    }

    /**
     * 上报Flutter曝光事件
     * @param isForce           {boolean}   是否实时上报埋点信息（默认false）
     * @param pageId            {String}    页面ID
     * @param eventId           {String}    事件ID
     * @param eventContent      {String}    事件状态
     * @param eventType         {string}    日志级别
     * @param eventExtension    {Map<String,String>}    携带参数
     * @param eventStart        {long}      开始时间 ms
     * @param eventEnd          {long}      结束时间 ms
     *
     */
    @Override
    public void reportFlutterExposureEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension, long eventStart, long eventEnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension, new Long(eventStart), new Long(eventEnd)}, this, changeQuickRedirect, false, 2898, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Combines the start/end overload with the FLUTTER_EXPOSURE type string.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.FLUTTER_EXPOSURE.getType(), eventStart, eventEnd);
    }

    /**
     * 上报FlutterPV事件
     *  @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     *  @param pageId           {String}    页面ID
     *  @param eventId          {String}    事件ID
     *  @param eventContent     {String}    事件状态
     *  @param eventType        {string}    日志级别
     *  @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportFlutterPvEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2897, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the FLUTTER_PV type string with no times, title or url.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.FLUTTER_PV.getType());
    }

    /**
     * 上报FlutterSystem事件
     *  @param isForce           {boolean}   是否实时上报埋点信息（默认false）
     *  @param pageId            {String}    页面ID
     *  @param eventId           {String}    事件ID
     *  @param eventContent      {String}    事件状态
     *  @param eventType         {string}    日志级别
     *  @param eventExtension    {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportFlutterSystemEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2900, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the FLUTTER_SYSTEM type string with no extra fields.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.FLUTTER_SYSTEM.getType());
    }

    /**
     * 上报PV事件
     *  @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     *  @param pageId           {String}    页面ID
     *  @param eventId          {String}    事件ID
     *  @param eventContent     {String}    事件状态
     *  @param eventType        {string}    日志级别
     *  @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportPageViewEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2889, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the PV type string with no extra fields.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.PV.getType());
    }

    /**
     * 上报H5PV统计
     *  @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     *  @param pageId           { String}   页面ID
     *  @param eventId          { String}   事件ID
     *  @param eventContent     { String}   事件状态
     *  @param eventType        {string}    日志级别
     *  @param eventTitle       {String}    页面标题
     *  @param eventUrl         {String}    页面链接
     *  @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportPageViewH5Event(boolean isForce, String pageId, String eventId, String eventContent, String eventType, String eventTitle, String eventUrl, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventTitle, eventUrl, eventExtension}, this, changeQuickRedirect, false, 2893, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the overload that adds title and url but no times.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.H5PV.getType(), eventTitle, eventUrl);
    }

    /**
     * 上报系统事件
     *
     * @param isForce          {boolean}   是否实时上报埋点信息（默认false）
     * @param pageId           {String}    页面ID
     * @param eventId          {String}    事件ID
     * @param eventContent     {String}    事件状态
     * @param eventType        {string}    日志级别
     * @param eventExtension   {Map<String,String>}    携带参数
     *
     */
    @Override
    public void reportSystemEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : 0), pageId, eventId, eventContent, eventType, eventExtension}, this, changeQuickRedirect, false, 2891, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported || !isOpenLocal) {
            return;
        }
        // Uses the SYSTEM type string with no extra fields.
        toTrack(isForce, pageId, eventId, eventType, eventContent, eventExtension, trackActions, TrackType.SYSTEM.getType());
    }


    /**
     * 刷新公共设备信息
     */
    public void update() {
        // Rebuilding replaces the shared map with freshly read device values.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2883, new Class[0], Void.TYPE).isSupported && this.isOpenLocal) {
            formatCommonDeviceInfo();
        }
    }

    /**
     * 游戏设备信息（BaseSDKConnectManager.getBsDeviceInfo 反射调用）
     */
    public Map<String, Object> getBsGameDeviceInfo(String sdkVer) {
        // Re-initializes BaseDeviceGame on every call with the current user_id ("0" before login)
        // and the identifiers stored by init, so before init the context and ids passed here are
        // null.
        BaseDeviceGame.init(mContext, sdkVer, user_id, appId, buvid, udid, null);
        return BaseDeviceGame.getBsGameDeviceInfo(sdkVer, user_id, appId, buvid, udid, null);
    }

    public static String getAppStartTime() {
        return appStartTime;
    }

    /**
     * Set this before flutter events, which copy it into their device info as appStart.
     */
    public static void setAppStartTime(String time) {
        appStartTime = time;
    }

    /**
     * Null until init's reporting path loads the store.
     */
    public static RemoteSDKConfig getRemoteSDKConfig() {
        return remoteSDKConfig;
    }
}
