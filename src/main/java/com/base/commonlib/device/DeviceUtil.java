package com.base.commonlib.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.udid.IdEnvironmentManager;
import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BaseDeviceGame;
import com.base.deviceutils.helper.DeviceHelper;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.deviceutils.utils.OaidUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device values that requests and reports carry, read through DeviceUtilIm. CACHE values are
 * kept in the "config_data" preferences under the keys BaseDevice caches them by.
 */
public class DeviceUtil {
    public static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    public static final String KEY_CONFIG_INFO = "attri_config";
    /**
     * The address DeviceUtilIm gives when it finds none; BaseDevice does not keep it as a cached
     * MAC either.
     */
    public static final String NO_MAC = "02:00:00:00:00:00";

    private static volatile DeviceUtil instance;
    private Context mContext;
    private DeviceUtilIm im;

    public static DeviceUtil getInstance() {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    instance = new DeviceUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        im = new DeviceUtilIm(mContext);
    }

    private interface Getter {
        String get();
    }

    /**
     * With CACHE a stored value is returned, and a value read live is stored when not empty.
     */
    private String value(ValueType type, String key, Getter live) {
        if (type == ValueType.CACHE) {
            String cached = (String) SPUtils.get(mContext, key, "");
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
        }
        String value = live.get();
        if (type == ValueType.CACHE && !TextUtils.isEmpty(value)) {
            SPUtils.put(mContext, key, value);
        }
        return value;
    }

    public String getUdid() {
        try {
            return IdEnvironmentManager.getInstance().getUdid();
        } catch (Throwable t) {
            return SPUtils.getUdid(mContext);
        }
    }

    public String getBuvidV1(ValueType type) {
        return SPUtils.getBuvid(mContext).oldBuvid;
    }

    public String getBuvidV2(ValueType type) {
        return SPUtils.getBuvid(mContext).curBuvid;
    }

    public String getBdid(ValueType type) {
        return value(type, "bid", im::getBid);
    }

    /**
     * JSON of the game device info that BaseDeviceGame collects in the background; the first call
     * starts the collection. "" when the map cannot be read.
     */
    public String getDeviceInfo() {
        BaseDeviceGame.init(mContext, "", "", "", getBuvidV2(ValueType.CACHE), getUdid(), null);
        try {
            // The collection task writes into the map while this copies it.
            synchronized (BaseDeviceGame.bsGameMap) {
                return new JSONObject(new HashMap<>(BaseDeviceGame.bsGameMap)).toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    public String getWifiMac(ValueType type) {
        if (NO_MAC.equals(SPUtils.get(mContext, "mac", ""))) {
            SPUtils.remove(mContext, "mac");
        }
        return value(type, "mac", im::getWifiMac);
    }

    public String getDeviceId(ValueType type) {
        return value(type, "imei", im::getDeviceId);
    }

    public String getAndroId(ValueType type) {
        return value(type, "a_id", im::getAndroId);
    }

    public String getBrand(ValueType type) {
        return value(type, "brand", im::getBrand);
    }

    public String getModel(ValueType type) {
        return value(type, "model", im::getModle);
    }

    public String getOsVer(ValueType type) {
        return value(type, "sys_ver", im::getOsVer);
    }

    public String getDensityInfo(ValueType type) {
        return value(type, "dp", im::getDensityInfo);
    }

    public String getCPU_ABIS(ValueType type) {
        return value(type, "abis", im::getCPU_ABIS);
    }

    public String getNetworkType(ValueType type) {
        return value(type, "net", im::getNetworkType);
    }

    public String getCpuFreq(ValueType type) {
        return value(type, "cpu_freq", im::getCpuFreq);
    }

    // The values below are not cached by BaseDevice either, so they are always read live.

    public String getIsRoot(ValueType type) {
        return im.getIsRoot();
    }

    public String getAppVersionName(ValueType type) {
        return im.getAppVn();
    }

    public String getAppVersionCode(ValueType type) {
        return im.getAppVc();
    }

    public String getAPKSign(ValueType type) {
        return im.getSigndn();
    }

    public String getLocalIpAddress(ValueType type) {
        return im.getLocalIp();
    }

    public String getTotalMemory(ValueType type) {
        return im.getTotalMemory();
    }

    /**
     * The carrier number of the SIM's operator code, as DeviceHelper maps it: "1" China Mobile,
     * "2" China Unicom, "3" China Telecom; "5" when unknown.
     */
    private String getCarrier() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceHelper.operatorToCarrier(mContext, tm == null ? "" : tm.getSimOperator(), "5");
    }

    public String getSimOperatorName(ValueType type) {
        switch (getCarrier()) {
            case "1":
                return "中国移动";
            case "2":
                return "中国联通";
            case "3":
                return "中国电信";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The value of an attribute code of AttriMapTable; "" for a code the config blocks or that is
     * unknown.
     */
    public String getValueByCode(int code) {
        if (AttriBlackHelper.isAttriInBlack(code)) {
            return "";
        }
        switch (code) {
            case AttriMapTable.MAC:
                return getWifiMac(ValueType.CACHE);
            case AttriMapTable.IMEI:
                return getDeviceId(ValueType.CACHE);
            case AttriMapTable.ANDROID_ID:
                return getAndroId(ValueType.CACHE);
            case AttriMapTable.UDID:
                return getUdid();
            case AttriMapTable.CUR_BUVID:
                return getBuvidV2(ValueType.CACHE);
            case AttriMapTable.OLD_BUVID:
                return getBuvidV1(ValueType.CACHE);
            case AttriMapTable.BD_ID:
                return getBdid(ValueType.CACHE);
            case AttriMapTable.BD_INFO:
                return getDeviceInfo();
            case AttriMapTable.OAID:
                return getOaid();
            case AttriMapTable.MODEL:
                return getModel(ValueType.CACHE);
            case AttriMapTable.BRAND:
                return getBrand(ValueType.CACHE);
            case AttriMapTable.DP:
                return getDensityInfo(ValueType.CACHE);
            case AttriMapTable.NET:
                return getNetworkType(ValueType.RT);
            case AttriMapTable.OPERATORS:
                return getCarrier();
            case AttriMapTable.SUPPORT_ABIS:
                return getCPU_ABIS(ValueType.CACHE);
            case AttriMapTable.IS_ROOT:
                return getIsRoot(ValueType.CACHE);
            default:
                return "";
        }
    }

    /**
     * The OAID known so far; when none is known yet, it is asked for first.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(BaseDevice.oaid)) {
            im.getOaid();
        }
        return BaseDevice.oaid;
    }

    /**
     * Asks the device-id SDK through OaidUtil. The callback gets the first answer, exactly once:
     * when none came by the time the request returns, it gets the OAID known so far.
     */
    public void getOaid(final OAidCallBack callBack) {
        final AtomicBoolean answered = new AtomicBoolean();
        OaidUtil.OAidCallBack once = new OaidUtil.OAidCallBack() {
            @Override
            public void callback(String oaid) {
                if (answered.compareAndSet(false, true) && callBack != null) {
                    callBack.onResult(oaid == null ? "" : oaid);
                }
            }
        };
        if (mContext != null) {
            new OaidUtil().getAllID(mContext, once);
        }
        once.callback(BaseDevice.oaid);
    }

    public void setAgreePrivacyPolicy() {
        SPUtils.put(mContext, KEY_AGREE_PRIVACY_POLICY, true);
    }

    public boolean getAgreePrivacyPolicy() {
        return (Boolean) SPUtils.get(mContext, KEY_AGREE_PRIVACY_POLICY, false);
    }

    public void saveConfigInfo(String config) {
        SPUtils.put(mContext, KEY_CONFIG_INFO, config);
    }

    public String getConfigInfo() {
        return (String) SPUtils.get(mContext, KEY_CONFIG_INFO, "");
    }

    public interface OAidCallBack {
        void onResult(String oaid);
    }
}
