/*
 * Collects game-side device details into one shared static map, keyed by short names. init runs
 * once per process: it records the context and a first-use timestamp, then calls
 * getBsGameDeviceInfo. The first call to getBsGameDeviceInfo writes five identity entries, builds
 * the list of key names and starts getAllBsGamDevice. Later calls start getBsGamDevice instead.
 * Both run on a worker thread and write into bsGameMap, so the map returned to the caller is the
 * same live object the worker keeps filling after the call returns.
 */
package com.base.deviceutils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.commonlib.buvid.SPUtils;
import com.base.deviceutils.utils.StringUtils;
import com.base.deviceutils.utils.ThreadManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 游戏设备信息采集
 */
public class BaseDeviceGame {
    /**
     * Consulted at the top of every static method here; when PatchProxy.proxy reports the call as
     * supported, that method returns at once, with the proxy's result where it has one, and skips
     * its own body. Each anonymous Runnable declares its own field of this name for the same check
     * in run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared result map, returned by reference from every getBsGameDeviceInfo call and written by
     * the worker tasks. Collections.synchronizedMap makes each single put and get atomic, but a
     * caller that iterates the returned map must synchronize on it while the worker may still be
     * writing.
     */
    public static Map<String,Object> bsGameMap =Collections.synchronizedMap(new HashMap<String,Object>());
    /**
     * Picks the full collection on the first call and the short refresh on later calls. It is
     * cleared when the first call takes the full collection path, before that task is scheduled.
     */
    public static boolean isFirst = true;
    /**
     * Built once on the full collection path from the static context, then used by both worker
     * tasks; null until that first call.
     */
    public static DeviceUtilIm deviceUtilIm;
    public static String app_id;
    public static String buvid_local;
    public static String udid;
    public static String mid;
    /**
     * Set by init before any collection starts. DeviceUtilIm is built from this value, so calling
     * getBsGameDeviceInfo directly before init builds it with whatever this field holds then.
     */
    public static Context context;
    public static List<String> removeKey;
    /**
     * Set true by the first init call that gets past the proxy check, so later init calls return
     * before touching state.
     */
    public static boolean isInited = false;
    public static String sdkver ="";
    /**
     * Names of every value the full collection can fetch, in fetch order. Filled only on the first
     * getBsGameDeviceInfo path, then read by each worker task through StringUtils.filtrateList
     * together with the caller's removeKey list.
     */
    public static List<String> allKey = new ArrayList<>();

    /**
     * 获取所有信息方法
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getBsGameDeviceInfo(String sdkver, String mid, String app_id, String buvid_local, String udid, List<String> removeKey) {
        // The proxy may answer the whole call. In that case its result is returned cast to a map,
        // and neither the map nor isFirst is touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkver, mid, app_id, buvid_local, udid, removeKey}, null, changeQuickRedirect,
                true, 1451,
                new Class[]{String.class, String.class, String.class, String.class, String.class, List.class},
                Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        // Picks the full collection or the short refresh. The check and the write of isFirst are
        // separate steps.
        if(isFirst){
            isFirst =false;
            // These five entries are written on the calling thread before any task is scheduled,
            // so they are already in the returned map. Later calls never rewrite them, so values
            // passed on later calls are ignored and the first call's values stay.
            bsGameMap.put("app_id",app_id);
            bsGameMap.put("buvid_local",buvid_local);
            bsGameMap.put("udid",udid);
            bsGameMap.put("mid",mid);
            bsGameMap.put("sdk_ver",sdkver);
            // Must come before getAllBsGamDevice: the worker reads deviceUtilIm as soon as it
            // runs.
            deviceUtilIm =new DeviceUtilIm(context);
            // Fixed list of 57 names, appended on this path only. Each worker loops over the
            // filtered copy in this order, so removing a name skips both its fetch and its map
            // entry.
            allKey.add("bat_level");
            allKey.add("app_version");
            allKey.add("app_version_code");
            allKey.add("chid");
            allKey.add("fts");
            allKey.add("frist");
            allKey.add("proc");
            allKey.add("net");
            allKey.add("band");
            allKey.add("osver");
            allKey.add("t");
            allKey.add("cpuCount");
            allKey.add("model");
            allKey.add("brand");
            allKey.add("screen");
            allKey.add("cpuModel");
            allKey.add("boot");
            allKey.add("emu");
            allKey.add("oid");
            allKey.add("network");
            allKey.add("mem");
            allKey.add("cpuFreq");
            allKey.add("cpuVendor");
            allKey.add("sim");
            allKey.add("brightness");
            allKey.add("sys");
            allKey.add("wifimac");
            allKey.add("adid");
            allKey.add("os");
            allKey.add("imei");
            allKey.add("cell");
            allKey.add("imsi");
            allKey.add("camcnt");
            allKey.add("campx");
            allKey.add("totalSpace");
            allKey.add("axposed");
            allKey.add("maps");
            allKey.add("files");
            allKey.add("virtual");
            allKey.add("virtualproc");
            allKey.add("gadid");
            allKey.add("glimit");
            allKey.add("guid");
            allKey.add("uid");
            allKey.add("root");
            allKey.add("camzoom");
            allKey.add("camlight");
            allKey.add("serial");
            allKey.add("pkg_name");
            allKey.add("screen_inch");
            allKey.add("time_zone");
            allKey.add("lang");
            allKey.add("kernel_ver");
            allKey.add("dp");
            allKey.add("oaid");
            allKey.add("aaid");
            allKey.add("vaid");
            // Returns as soon as the task is handed to the thread, so the return below usually
            // happens before any device value is in the map.
            getAllBsGamDevice(removeKey);
        }else{
            // Later calls refresh only the quickly changing values. Everything else fetched by the
            // first run stays as it was.
            getBsGamDevice(removeKey);
        }

        // Same map object on every call: a caller holding an earlier result sees later refreshes
        // overwrite its entries in place.
        return bsGameMap;
    }

    /**
     * Schedules the one-time full collection. Each name in the filtered list triggers one
     * DeviceUtilIm getter, and the result is stored under that same name.
     */
    public static void getAllBsGamDevice(List<String> mRemoveKey){
        if (PatchProxy.proxy(new Object[]{mRemoveKey}, null, changeQuickRedirect, true, 1452, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Work runs on a thread supplied by ThreadManager; nothing here waits for it or reports
        // when it finishes.
        ThreadManager.getInstance().startThread().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1454, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Any exception from a getter ends this run silently. Entries written before the
                // failure stay in the map, and later names in the list are not fetched at all.
                try {
                    // Declared non-final and public, so the worker reads it again at run time
                    // instead of capturing it at scheduling time.
                    if(bsGameMap!=null){
                       // Filtering happens on the worker, so a removeKey list changed by its owner
                       // after this call is read in whatever state it has when the task runs.
                       List<String> getkey= StringUtils.filtrateList(allKey, mRemoveKey);
                       if(getkey !=null && getkey.size() >0){
                           for (int i=0;i<getkey.size();i++){
                               // String switch: a name with no matching case does nothing, so the
                               // filtered list may safely contain names unknown here.
                               switch (getkey.get(i)){
                                   case "bat_level":
                                       bsGameMap.put("bat_level",deviceUtilIm.getBatteryLevel());
                                       break;
                                   case "app_version":
                                       bsGameMap.put("app_version" ,deviceUtilIm.getAppVn());
                                       break;
                                   case "app_version_code":
                                       bsGameMap.put("app_version_code" ,deviceUtilIm.getAppVc());
                                       break;
                                   case "chid":
                                       bsGameMap.put("chid" ,deviceUtilIm.getChannelName());
                                       break;
                                   case "fts":
                                       bsGameMap.put("fts",deviceUtilIm.getFts());
                                       break;
                                   case "frist":
                                       bsGameMap.put("frist",deviceUtilIm.isFirst());
                                       break;
                                   case "proc":
                                       bsGameMap.put("proc" ,deviceUtilIm.getProcessName());
                                       break;
                                   case "net":
                                       bsGameMap.put("net" ,deviceUtilIm.getNet());
                                       break;
                                   case "band":
                                       bsGameMap.put("band" ,deviceUtilIm.getBand());
                                       break;
                                   case "osver":
                                       bsGameMap.put("osver" , deviceUtilIm.getOsVer());
                                       break;
                                   case "t":
                                       bsGameMap.put("t" ,deviceUtilIm.getBsSysTime());
                                       break;
                                   case "cpuCount":
                                       bsGameMap.put("cpuCount" , deviceUtilIm.getBsCpuCount());
                                       break;
                                   case "model":
                                       bsGameMap.put("model" ,deviceUtilIm.getModle());
                                       break;
                                   case "brand":
                                       bsGameMap.put("brand" ,deviceUtilIm.getBrand());
                                       break;
                                   case "screen":
                                       bsGameMap.put("screen",deviceUtilIm.getScreenDensityInfo());
                                       break;
                                   case "cpuModel":
                                       // getBsCPUInfo serves two keys: the argument names the CPU
                                       // field to return, and the cpuVendor case calls it again
                                       // with its own name.
                                       bsGameMap.put("cpuModel" ,deviceUtilIm.getBsCPUInfo("cpuModel"));
                                       break;
                                   case "boot":
                                       bsGameMap.put("boot" ,deviceUtilIm.getBsBoot());
                                       break;
                                   case "emu":
                                       bsGameMap.put("emu",deviceUtilIm.getBsEmu());
                                       break;
                                   case "oid":
                                       bsGameMap.put("oid" ,deviceUtilIm.getSimOperator());
                                       break;
                                   case "network":
                                       bsGameMap.put("network" ,deviceUtilIm.getBsNetworkType());
                                       break;
                                   case "mem":
                                       bsGameMap.put("mem" ,deviceUtilIm.getBsTotalMemory());
                                       break;
                                   case "cpuFreq":
                                       bsGameMap.put("cpuFreq" ,deviceUtilIm.getBsCpuFreq());
                                       break;
                                   case "cpuVendor":
                                       bsGameMap.put("cpuVendor" ,deviceUtilIm.getBsCPUInfo("cpuVendor"));
                                       break;
                                   case "sim":
                                       bsGameMap.put("sim" ,deviceUtilIm.getBsSimState());
                                       break;
                                   case "brightness":
                                       bsGameMap.put("brightness" ,deviceUtilIm.getBsBrightness());
                                       break;
                                   case "sys":
                                       bsGameMap.put("sys" ,deviceUtilIm.getBuild());
                                       break;
                                   case "wifimac":
                                       bsGameMap.put("wifimac" ,deviceUtilIm.getWifiMac());
                                       break;
                                   case "adid":
                                       bsGameMap.put("adid" ,deviceUtilIm.getAndroId());
                                       break;
                                   case "os":
                                       bsGameMap.put("os" ,deviceUtilIm.getOs());
                                       break;
                                   case "imei":
                                       bsGameMap.put("imei" ,deviceUtilIm.getDeviceId());
                                       break;
                                   case "cell":
                                       bsGameMap.put("cell" ,deviceUtilIm.getCellId());
                                       break;
                                   case "imsi":
                                       bsGameMap.put("imsi" ,deviceUtilIm.getSimCountryIso());
                                       break;
                                   case "camcnt":
                                       bsGameMap.put("camcnt" ,deviceUtilIm.getBsCamcnt());
                                       break;
                                   case "campx":
                                       bsGameMap.put("campx" ,deviceUtilIm.getCampx());
                                       break;
                                   case "totalSpace":
                                       bsGameMap.put("totalSpace" ,deviceUtilIm.getBsTotalStorage());
                                       break;
                                   case "axposed":
                                       bsGameMap.put("axposed" ,deviceUtilIm.getXpose());
                                       break;
                                   case "maps":
                                       bsGameMap.put("maps" ,deviceUtilIm.getMaps());
                                       break;
                                   case "files":
                                       bsGameMap.put("files" ,deviceUtilIm.getfile());
                                       break;
                                   case "virtual":
                                       bsGameMap.put("virtual" ,deviceUtilIm.getvirtual());
                                       break;
                                   case "virtualproc":
                                       bsGameMap.put("virtualproc" ,deviceUtilIm.getvirtualProc());
                                       break;
                                   case "gadid":
                                       bsGameMap.put("gadid" ,deviceUtilIm.getGadid());
                                       break;
                                   case "glimit":
                                       bsGameMap.put("glimit" ,deviceUtilIm.getGlimit());
                                       break;
                                   case "guid":
                                       bsGameMap.put("guid" ,deviceUtilIm.getGuid());
                                       break;
                                   case "uid":
                                       bsGameMap.put("uid" ,deviceUtilIm.getUid());
                                       break;
                                   case "root":
                                       bsGameMap.put("root" ,deviceUtilIm.getBsIsRoot());
                                       break;
                                   case "camzoom":
                                       bsGameMap.put("camzoom" ,deviceUtilIm.getCamzoom());
                                       break;
                                   case "camlight":
                                       bsGameMap.put("camlight" ,deviceUtilIm.getCamLight());
                                       break;
                                   case "serial":
                                       bsGameMap.put("serial" ,deviceUtilIm.getSerial());
                                       break;
                                   case "pkg_name":
                                       bsGameMap.put("pkg_name" ,deviceUtilIm.getAppPN());
                                       break;
                                   case "screen_inch":
                                       bsGameMap.put("screen_inch" ,deviceUtilIm.getScreenPhysicSize());
                                       break;
                                   case "time_zone":
                                       bsGameMap.put("time_zone" ,deviceUtilIm.getTimeZone());
                                       break;
                                   case "lang":
                                       bsGameMap.put("lang" ,deviceUtilIm.getLang());
                                       break;
                                   case "kernel_ver":
                                       bsGameMap.put("kernel_ver" ,deviceUtilIm.getKernelVersion());
                                       break;
                                   case "dp":
                                       bsGameMap.put("dp" ,deviceUtilIm.getDensityInfo());
                                       break;
                                   case "oaid":
                                       deviceUtilIm.getOaid();
                                       break;
                                   case "aaid":
                                       // These two entries are always written as empty strings and
                                       // never call DeviceUtilIm, so they exist in the map
                                       // whenever their names pass the filter.
                                       bsGameMap.put("aaid" ,"");
                                       break;
                                   case "vaid":
                                       bsGameMap.put("vaid" ,"");
                                       break;
                               }
                           }
                       }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Schedules a short refresh on the worker thread. It uses the same filtered allKey list as the
     * full run but matches only a few of its names.
     */
    public static void getBsGamDevice(List<String> mRemoveKey){
        if (PatchProxy.proxy(new Object[]{mRemoveKey}, null, changeQuickRedirect, true, 1453, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        ThreadManager.getInstance().startThread().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1455, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                try {
                    if(bsGameMap!=null){
                        List<String> getkey= StringUtils.filtrateList(allKey, mRemoveKey);
                        // An empty or null filtered list ends the task with the map unchanged.
                        // Because the identity entries were written on the first call, they
                        // remain.
                        if(getkey ==null || getkey.isEmpty())
                            return;
                        for (int i=0;i<getkey.size();i++){
                            // Only t, network, brightness and cpuFreq are written here. For
                            // example, a second call with removeKey holding "network" rewrites t,
                            // brightness and cpuFreq, and leaves the network value from the first
                            // run.
                            switch (getkey.get(i)){
                                case "t":
                                    bsGameMap.put("t",deviceUtilIm.getBsSysTime());
                                    break;
                                case "network":
                                    bsGameMap.put("network" ,deviceUtilIm.getBsNetworkType());
                                    break;
                                case "brightness":
                                    bsGameMap.put("brightness" ,deviceUtilIm.getBsBrightness());
                                    break;
                                case "cpuFreq":
                                    bsGameMap.put("cpuFreq" ,deviceUtilIm.getBsCpuFreq());
                                    break;
                                case "bat_state":
                                    deviceUtilIm.getBatteryLevel();
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Entry point that must run before the first getBsGameDeviceInfo call, because only it sets
     * the context that DeviceUtilIm is built from.
     */
    public static void init(Context context, String sdkver, String mid, String app_id, String buvid_local,String udid,List<String> removeKey){
        if (PatchProxy.proxy(new Object[]{context, sdkver, mid, app_id, buvid_local, udid, removeKey}, null, changeQuickRedirect, true,
                1450,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class,
                List.class}, void.class).isSupported) {
            return;
        }
        // A repeated init, even with different ids or a different removeKey list, returns here and
        // changes nothing.
        if(isInited){
            return;
        }
        // Stored before collection starts, so the context is in place when getBsGameDeviceInfo
        // builds DeviceUtilIm on its first call.
        BaseDeviceGame.removeKey = removeKey;
        BaseDeviceGame.context=context;
        // Saves the current time in milliseconds under "fts" through SPUtils once per process,
        // before the worker can read values back through DeviceUtilIm.
        SPUtils.put(context,"fts",System.currentTimeMillis());
        // Set before the collection call, so a nested or repeated init cannot start a second
        // collection.
        isInited =true;
        // On the first run this takes the full collection path, provided nothing called
        // getBsGameDeviceInfo earlier and cleared isFirst.
        getBsGameDeviceInfo(sdkver, mid,  app_id,  buvid_local, udid,removeKey);
    }
}
