/*
 * Bridges host calls to a tracking class that is loaded by name through reflection, so the host
 * still compiles and runs when that class is absent. A single shared instance stores the init
 * parameters given to initTrack and the settings parsed by setTrackConfig. setTrackConfig then
 * posts onConfigSuccess to the main thread, which works out the sampling and encryption flags,
 * checks the strategies and reflectively calls init with the stored parameters. The report, login,
 * OAID and query methods each create the reflected object if it is missing, look up the target
 * method by name and exact parameter types, and swallow any failure, so a missing class or method
 * turns the call into a no-op or a default result. Every method first offers its arguments to
 * PatchProxy and skips its own body when the result reports isSupported, using that result where a
 * value is returned.
 */
package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.utils.SPUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BaseSDKConnect by forwarding to the reflected tracking object. The fields are public
 * and mutable, so any caller can change the state that onConfigSuccess later forwards to init.
 */
public class BaseSDKConnectManager implements BaseSDKConnect {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result is supported,
     * the method's own logic does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the one instance that getInstance creates. It stays null until getInstance is first
     * called.
     */
    public static BaseSDKConnectManager baseSDKConnectImp;
    /**
     * The reflected tracking instance. It is null when the class cannot be loaded or instantiated,
     * so each bridge method tries to create it again before every call.
     */
    public static Object trackObject;
    /**
     * Cached result of Class.forName. If loading fails it stays null, and each later getMethod on
     * it throws inside the callers' try blocks. Those exceptions are swallowed, so the calls do
     * nothing.
     */
    public static Class<?> trackClazz;

    /**
     * Only the exact value "1" lets onConfigSuccess open tracking. setTrackConfig overwrites this
     * value with optString, which yields an empty string when the key is absent.
     */
    public String logState = "0";
    public String deviceInfo = "0";
    public String deviceInitInfo = "0";

    /**
     * Sampling threshold used in onConfigSuccess. A value of 0 or below never opens tracking.
     */
    public int androidPercent = 0;
    /**
     * Only the exact value "1" turns into a true encryption flag for init.
     */
    public String isEncrypt  = "0";

    /**
     * Raw strategy list from the config. It stays null until setTrackConfig finds a "strategy"
     * array, and getStrategies turns a null array into an empty list.
     */
    public JSONArray strategy = null;

    /**
     * Set by initTrack. onConfigSuccess passes this field to init, not its own context parameter,
     * so initTrack must run before the config-driven init or init receives null.
     */
    public Application context;
    /**
     * Static, so it keeps the last non-null callback given to getOaid. getOaidCallBack reads it on
     * every call.
     */
    public static OaidCallback callback;

    // Init Info
    public String buvid;
    /**
     * These init fields stay null until initTrack runs. onConfigSuccess forwards them to init in
     * the order proId, buvid, appId, udid, serverId, channelId, merchatId, sdkType, sdkVer, and
     * that order must match the reflected init signature. sdkVer is also what each strategy is
     * checked against.
     */
    public String serverId;
    public String appId;
    public String channelId;
    public String merchatId;
    public String sdkVer;
    public String sdkType;
    public String udid;
    public String proId;

    /**
     * Returns the shared instance. On the first call it also tries to create the reflected
     * tracking object, so later bridge calls usually find trackObject already set.
     */
    public static BaseSDKConnectManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, BaseSDKConnectManager.changeQuickRedirect, true, 14, new Class[]{}, BaseSDKConnectManager.class);
        if (proxy.isSupported) {
            return (BaseSDKConnectManager) proxy.result;
        }
        // Every call takes the class lock, so concurrent first calls still create only one
        // instance.
        synchronized (BaseSDKConnectManager.class) {
            if (baseSDKConnectImp == null) {
                baseSDKConnectImp = new BaseSDKConnectManager();
                // Stays null when the tracking class is not on the classpath. The bridge methods
                // retry the creation on each call.
                trackObject = gettrackClazz();
            }
        }
        return baseSDKConnectImp;
    }

    /**
     * Loads the tracking class at most once, but each call creates and returns a new instance
     * through newInstance. Callers store that instance in trackObject. Any failure (class not
     * found, no accessible no-arg constructor, or a null class) returns null instead of throwing.
     */
    public static Object gettrackClazz() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            synchronized (BaseSDKConnectManager.class) {
                if (trackClazz == null) {
                    // The lock around this check and assignment keeps concurrent callers from
                    // racing on the assignment to trackClazz.
                    Class<?> classCom = Class.forName("com.base.track.Track");
                    trackClazz = classCom;
                }
            }
            // Runs outside the lock, so two threads that both find trackObject null can each get
            // their own instance, and the last assignment wins.
            return trackClazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override // com.base.baseconnnect.BaseSDKConnect
    public void initTrack(Application context2, String proId2, String buvid2, String appId2, String udid2, String serverId2, String channelId2, String merchatId2, String sdkType2, String sdkVer2) {
        if (PatchProxy.proxy(new Object[]{context2, proId2, buvid2, appId2, udid2, serverId2, channelId2, merchatId2, sdkType2, sdkVer2}, this, changeQuickRedirect, false, 16, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.context = context2;
            // This makes sure trackClazz is loaded and keeps the new instance in trackObject. If
            // Track is missing, the reflective call below throws and
            // is swallowed, like in every other reflective call here.
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            this.context = context2;
            this.buvid = buvid2;
            this.appId = appId2;
            this.udid = udid2;
            this.serverId = serverId2;
            this.channelId = channelId2;
            this.merchatId = merchatId2;
            this.sdkType = sdkType2;
            this.sdkVer = sdkVer2;
            this.proId = proId2;
            // No callback is registered here. Any OAID that reaches getOaidCallBack goes only to a
            // callback set earlier through getOaid.
            trackClazz.getMethod("getNewOaid", Context.class).invoke(trackObject, context2);
        } catch (Exception e) {
        }
    }

    /**
     * Decides whether and how to initialise tracking, then calls the reflected init with the
     * fields stored by initTrack. The deviceInitInfo, deviceInfo and context parameters are not
     * used in the body.
     */
    public void onConfigSuccess(Context context2, String deviceInitInfo2, String deviceInfo2, String logState2, int androidPercent2, String isEncrep, List<StrategyInfo> strategies) {
        if (PatchProxy.proxy(new Object[]{context2, deviceInitInfo2, deviceInfo2, logState2, new Integer(androidPercent2), isEncrep, strategies}, this, changeQuickRedirect, false, 29, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isTrackOpen = false;
        // Math.random()*100+1 lies in [1,101), so the cast gives a roll from 1 to 100, and
        // tracking opens only when the roll is below androidPercent. Example: androidPercent 30
        // opens on rolls 1 to 29, which is 29 percent of calls. A value of 100 opens on 99 of 100
        // rolls.
        if (logState2 != null && logState2.equals("1") && ((int) ((Math.random() * 100.0d) + 1.0d)) < androidPercent2) {
            isTrackOpen = true;
        }
        // Null, empty or any value other than "1" leaves encryption off.
        boolean encrep = isEncrep != null && isEncrep.equals("1");
        // Init only goes ahead when every strategy asks for it
        if (strategies != null && !strategies.isEmpty()) {
            Iterator<StrategyInfo> it = strategies.iterator();
            while (it.hasNext()) {
                if (!it.next().needInit(this.sdkVer)) {
                    return;
                }
            }
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            // The boolean arguments are boxed to match the Boolean.TYPE slots in the lookup. If a
            // parameter type differs from the reflected signature, getMethod throws and init is
            // silently skipped.
            trackClazz.getMethod("init", Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE).invoke(trackObject, Boolean.valueOf(isTrackOpen), this.context, this.proId, this.buvid, this.appId, this.udid, this.serverId, this.channelId, this.merchatId, this.sdkType, this.sdkVer, Boolean.valueOf(encrep));
        } catch (Exception e) {
        }
    }

    /**
     * Parses the config JSON into the tracking fields, then always schedules onConfigSuccess on
     * the main thread, whether or not the parsing succeeded.
     */
    public void setTrackConfig(String config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 34, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // optJSONObject returns null when "baseCmptConfigNew" is missing. The next line then
            // throws and the exception is caught, so every field keeps its previous value.
            JSONObject object = new JSONObject(config).optJSONObject("baseCmptConfigNew");
            // Fields are assigned one by one, so a failure partway through leaves the earlier
            // fields updated and the later ones unchanged.
            this.isEncrypt = object.optString("isEncrypt");
            String trackData = object.optString("trackData");
            // trackData holds a nested JSON string that is parsed a second time. When the key is
            // missing, optString gives an empty string and this constructor throws.
            JSONObject trackObj = new JSONObject(trackData);
            this.logState = trackObj.optString("logState");
            this.deviceInitInfo = trackObj.optString("deviceInitInfo");
            this.deviceInfo = trackObj.optString("deviceInfo");
            // optInt gives 0 when the key is missing or not a number, which means the roll in
            // onConfigSuccess never opens tracking.
            this.androidPercent = trackObj.optInt("androidPercent");
            // getJSONArray throws when "strategy" is absent. Because this is the last step, the
            // other track fields are already updated.
            this.strategy = trackObj.getJSONArray("strategy");
        } catch (Exception ignored) {
        }
        // Posting to the main looper defers init until the main thread runs the task, even when
        // setTrackConfig itself is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BaseSDKConnectManager baseSDKConnectManager = BaseSDKConnectManager.this;
                // The fields are read when the task runs, not when it was posted, so a later
                // setTrackConfig or initTrack that finishes first is what init sees.
                baseSDKConnectManager.onConfigSuccess(baseSDKConnectManager.context, baseSDKConnectManager.deviceInitInfo, baseSDKConnectManager.deviceInfo, baseSDKConnectManager.logState, baseSDKConnectManager.androidPercent, baseSDKConnectManager.isEncrypt, baseSDKConnectManager.getStrategies(baseSDKConnectManager.strategy));
            }
        });
    }

    /**
     * Converts each array element into a StrategyInfo built from its "type" and "value" strings.
     * Missing keys become empty strings through optString.
     */
    private List<StrategyInfo> getStrategies(JSONArray strategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 35, new Class[]{JSONArray.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<StrategyInfo> strategyInfos = new ArrayList<>();
        try {
            if (strategy != null && strategy.length() > 0) {
                for (int i = 0; i < strategy.length(); i++) {
                    // An element that is not a JSONObject throws ClassCastException. The exception
                    // is caught, so the list keeps only the entries read before that element.
                    JSONObject obj = (JSONObject) strategy.get(i);
                    strategyInfos.add(new StrategyInfo(obj.optString("type"), obj.optString("value")));
                }
            }
        } catch (Exception e) {
        }
        return strategyInfos;
    }

    /**
     * Reads the persisted tracking flag under TRACKOPEN and returns false when it has never been
     * saved. A null context also returns false without touching storage.
     */
    public boolean getTrackConfig(Context context2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect, false, 33, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context2 == null) {
            return false;
        }
        return ((Boolean) SPUtils.get(context2, BaseSDKConstant.TRACKOPEN, false)).booleanValue();
    }

    public void saveTrackConfig(Context context2, boolean isOpen) {
        // The boolean is boxed as a Byte of 1 or 0 to match the other PatchProxy calls. A null
        // context means nothing is written.
        if (!PatchProxy.proxy(new Object[]{context2, new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported && context2 != null) {
            SPUtils.put(context2, BaseSDKConstant.TRACKOPEN, Boolean.valueOf(isOpen));
        }
    }

    /**
     * Same pattern as getTrackConfig, using the FIGERPRINT key. It defaults to false when unset or
     * when the context is null.
     */
    public boolean getFingerprintConfig(Context context2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect, false, 32, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context2 == null) {
            return false;
        }
        return ((Boolean) SPUtils.get(context2, BaseSDKConstant.FIGERPRINT, false)).booleanValue();
    }

    public void saveFingerprintConfig(Context context2, boolean flag) {
        // Writes the flag under FIGERPRINT only when the context is non-null.
        if (!PatchProxy.proxy(new Object[]{context2, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported && context2 != null) {
            SPUtils.put(context2, BaseSDKConstant.FIGERPRINT, Boolean.valueOf(flag));
        }
    }

    /**
     * Forwards to the no-argument update of the tracking object. It does nothing if the class or
     * method cannot be found.
     */
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("update", new Class[0]).invoke(trackObject, new Object[0]);
        } catch (Exception e) {
        }
    }

    /**
     * The report methods all follow one pattern: make sure the tracking object exists, look up the
     * method by exact parameter types, and invoke it with the boolean boxed. Any reflective
     * failure, including a signature mismatch, drops the event silently.
     */
    public void reportPageViewEvent(boolean onlyWifi, String module, String page, String pageAttr, String divPortal, Map<String, String> customParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), module, page, pageAttr, divPortal, customParams}, this, changeQuickRedirect, false, 20, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportPageViewEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), module, page, pageAttr, divPortal, customParams);
        } catch (Exception e) {
        }
    }

    public void reportClickEvent(boolean onlyWifi, String customHitType, String module, String page, String pageAttr, Map<String, String> customParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), customHitType, module, page, pageAttr, customParams}, this, changeQuickRedirect, false, 19, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportClickEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), customHitType, module, page, pageAttr, customParams);
        } catch (Exception e) {
        }
    }

    public void reportSystemEvent(boolean onlyWifi, String module, String eventPortal, String page, String pageAttr, Map<String, String> customParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), module, eventPortal, page, pageAttr, customParams}, this, changeQuickRedirect, false, 22, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportSystemEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), module, eventPortal, page, pageAttr, customParams);
        } catch (Exception e) {
        }
    }

    /**
     * Note that the reflected method name here is reportFlutterCustomEvent, not
     * reportFlutterEvent.
     */
    public void reportFlutterEvent(boolean onlyWifi, String eventType, String module, String page, String pageAttr, Map<String, String> customParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), eventType, module, page, pageAttr, customParams}, this, changeQuickRedirect, false, 26, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportFlutterCustomEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), eventType, module, page, pageAttr, customParams);
        } catch (Exception e) {
        }
    }

    public void reportCustomEvent(boolean onlyWifi, String eventType, String module, String page, String pageAttr, Map<String, String> customParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), eventType, module, page, pageAttr, customParams}, this, changeQuickRedirect, false, 27, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportCustomEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), eventType, module, page, pageAttr, customParams);
        } catch (Exception e) {
        }
    }

    /**
     * loadTime and showTime are boxed to Long to fill the two Long.TYPE slots of the lookup.
     */
    public void reportExposureEvent(boolean onlyWifi, String customHitType, String module, String page, String pageAttr, Map<String, String> customParams, long loadTime, long showTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), customHitType, module, page, pageAttr, customParams, new Long(loadTime), new Long(showTime)}, this, changeQuickRedirect, false, 21, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportExposureEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE).invoke(trackObject, Boolean.valueOf(onlyWifi), customHitType, module, page, pageAttr, customParams, Long.valueOf(loadTime), Long.valueOf(showTime));
        } catch (Exception e) {
        }
    }

    /**
     * Forwards eight arguments, including eventPortal and bid, which the non-H5 page-view report
     * does not carry.
     */
    public void reportPageViewH5Event(boolean onlyWifi, String customHitType, String page, String pageAttr, String divPortal, String eventPortal, String bid, Map<String, String> exInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), customHitType, page, pageAttr, divPortal, eventPortal, bid, exInfo}, this, changeQuickRedirect, false, 24, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportPageViewH5Event", Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), customHitType, page, pageAttr, divPortal, eventPortal, bid, exInfo);
        } catch (Exception e) {
        }
    }

    public void reportExposureH5Event(boolean onlyWifi, String customHitType, String page, String pageAttr, String divPortal, String eventPortal, String bid, Map<String, String> exInfo, long loadTime, long showTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), customHitType, page, pageAttr, divPortal, eventPortal, bid, exInfo, new Long(loadTime), new Long(showTime)}, this, changeQuickRedirect, false, 25, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportExposureH5Event", Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE).invoke(trackObject, Boolean.valueOf(onlyWifi), customHitType, page, pageAttr, divPortal, eventPortal, bid, exInfo, Long.valueOf(loadTime), Long.valueOf(showTime));
        } catch (Exception e) {
        }
    }

    /**
     * Passes btnAttr in the fifth slot where the other click report passes pageAttr.
     */
    public void reportClickH5Event(boolean onlyWifi, String customHitType, String page, String pageAttr, String btnAttr, Map<String, String> exInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), customHitType, page, pageAttr, btnAttr, exInfo}, this, changeQuickRedirect, false, 23, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportClickH5Event", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, Boolean.valueOf(onlyWifi), customHitType, page, pageAttr, btnAttr, exInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other reports, this one has no onlyWifi flag. It forwards only the hit type and
     * the property map.
     */
    public void reportEvent(String customHitType, Map<String, String> properties) {
        if (PatchProxy.proxy(new Object[]{customHitType, properties}, this, changeQuickRedirect, false, 17, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("reportEvent", String.class, Map.class).invoke(trackObject, customHitType, properties);
        } catch (Exception e) {
        }
    }

    public void trackLogin(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 28, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("trackLogin", String.class).invoke(trackObject, account);
        } catch (Exception e) {
        }
    }

    @Override // com.base.baseconnnect.BaseSDKConnect
    public void getOaid(Context context2, OaidCallback callbackImple) {
        if (PatchProxy.proxy(new Object[]{context2, callbackImple}, this, changeQuickRedirect, false, 39, new Class[]{Context.class, OaidCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackImple != null) {
            callback = callbackImple;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            trackClazz.getMethod("getNewOaid", Context.class).invoke(trackObject, context2);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the OAID to the stored static callback. When no callback has been registered, the
     * value is dropped.
     */
    public void getOaidCallBack(String oaid) {
        if (PatchProxy.proxy(new Object[]{oaid}, this, changeQuickRedirect, false, 38, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OaidCallback oaidCallback = callback;
        if (oaidCallback != null) {
            oaidCallback.callback(oaid);
        }
    }

    /**
     * Returns an empty string when the reflective call fails. If queryLatestBean itself returns
     * null, the null is passed back to the caller.
     */
    public String getLatestBeanInfo(Context context2, String gameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context2, gameId}, this, changeQuickRedirect, false, 37, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String beanInfoStr = "";
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            // A return value that is not a String fails the cast. The exception is caught, so the
            // result stays an empty string.
            beanInfoStr = (String) trackClazz.getMethod("queryLatestBean", Context.class, String.class).invoke(trackObject, context2, gameId);
        } catch (Exception e) {
        }
        return beanInfoStr;
    }

    /**
     * Falls back to an empty HashMap when the reflective call fails. A null returned by
     * getBsGameDeviceInfo replaces the empty map and is passed back as null.
     */
    public Map<String, Object> getBsDeviceInfo(String gameId) {
        Map<String, Object> deviceInfoStr = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 36, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            deviceInfoStr = (Map) proxy.result;
        } else {
            deviceInfoStr = new HashMap<>();
            try {
                if (trackObject == null) {
                    trackObject = gettrackClazz();
                }
                deviceInfoStr = (Map) trackClazz.getMethod("getBsGameDeviceInfo", String.class).invoke(trackObject, gameId);
            } catch (Exception e) {
            }
        }
        return deviceInfoStr;
    }
}
