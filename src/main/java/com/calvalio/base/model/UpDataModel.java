/*
 * Holds process-wide request parameters for an SDK as static fields, and supplies device values
 * through static methods. init takes merchant, app, server and key values from its caller. It
 * fills channel_id, sdk_type, ad_ext, ad_info and isPaidGame from the app's assets and manifest
 * meta-data, and sets package_type only for cloud game contexts. setInfo and clearUidAndAK replace
 * uid and access_key, and defaultQueryString reads the current static values at call time. All
 * state is static and unsynchronized, so every caller and thread shares the same values.
 */
package com.calvalio.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UpDataModel implements Cloneable {
    /**
     * Passed to each PatchProxy.proxy call here with a null target and the static flag set to
     * true, since every proxied method in this class is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @RequestParam(name = "app_id")
    public static String app_id;

    public static String appKey;

    public static String sdk_name = "CGameSdk";

    @RequestParam(name = "uid")
    public static String uid = "";

    @RequestParam(name = "access_key")
    public static String access_key;

    /**
     * merchant_id和appKey在init中设置
     */
    @RequestParam(name = "merchant_id")
    public static String merchant_id;

    public static String key;
    public static String wxappid;

    public static String role = "";
    public static String roleId;
    public static String cpServerId;
    public static String cpServerName;

    @RequestParam(name = "apk_sign")
    public static String apkSign() {
        // A RequestParam-tagged method computes its value on each call, while tagged fields hold
        // stored values. This one reads DeviceUtil with ValueType.CACHE and passes the result
        // through params2Str.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3759, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getAPKSign(ValueType.CACHE));
    }


    public static String androidId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3772, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getAndroId(ValueType.CACHE));
    }


    @RequestParam(name = "channel_id")
    public static String channel_id = "1";
    @RequestParam(name = "version")
    public static String version = "1";

    @RequestParam(name = "platform")
    public static String platform = "3";

    @RequestParam(name = "current_env")
    public static String current_env = "0";
    @RequestParam(name = "sdk_log_type")
    public static String sdk_log_type = "1";
    @RequestParam(name = "platform_type")
    public static String platform_type = "3";


    @RequestParam(name = "package_type")
    public static String package_type;

    @RequestParam(name = "cloudgame_platform")
    public static String cloudgame_platform;
    @RequestParam(name = "game_id")
    public static String game_id;
    @RequestParam(name = "server_id")
    public static String server_id;
    @RequestParam(name = "ad_ext")
    public static String ad_ext;
    @RequestParam(name = "ad_info")
    public static String ad_info;

    /**
     * 内置数据，共用
     */
    @RequestParam(name = "sdk_type")
    public static String sdk_type = "1";
    @RequestParam(name = "sdk_ver")
    public static String sdk_ver = "5.1.0";

    /**
     * Within this class it is assigned only by init, from BSGameSdk_PaidGame meta-data; no setter
     * exists here.
     */
    public static boolean isPaidGame = false;

    public UpDataModel() {
    }

    /**
     * Returns the distributor.txt asset text, or "1" when that text is empty or null
     * (TextUtils.isEmpty covers both) or when reading throws.
     */
    public static String readDistributor(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3778, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String distributor = "1";
        try {
            String usrSourceChannel = CommonTools.getAssets(context, "distributor.txt");
            if (!TextUtils.isEmpty(usrSourceChannel)) {
                distributor = usrSourceChannel;
            }
        } catch (Throwable ex) {
        }
        return distributor;
    }

    /**
     * Unlike readDistributor, this uses getAssetsOldWay and has no default and no try block, so
     * whatever that helper returns or throws reaches init directly.
     */
    public static String readExtFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3779, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.getAssetsOldWay(context, "ext.txt");
    }

    public static String readSdkType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3776, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String sdkType = "1";
        try {
            // Example: an integer meta-data value 2 gives "2", and a String "3" passes through
            // unchanged. A float, a boolean or a missing key leaves "1".
            Object obj = CommonTools.readApplicationMeta(context, "BSGameSdk_Type");
            if (obj != null) {
                if (obj instanceof String) {
                    sdkType = (String) obj;
                } else if (obj instanceof Integer) {
                    sdkType = obj + "";
                }
            }
        } catch (Throwable t) {
        }

        return sdkType;
    }

    /**
     * Only a Boolean meta-data value counts, so a String "true" still gives false. An exception
     * while reading also leaves false.
     */
    public static boolean readPaidGame(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3777, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean result = false;
        try {
            Object obj = CommonTools.readApplicationMeta(context, "BSGameSdk_PaidGame");
            if (obj != null && obj instanceof Boolean) {
                result = (Boolean) obj;
            }
        } catch (Exception e) {
        }
        return result;
    }


    public static String brand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3773, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getBrand(ValueType.CACHE));
    }

    public static String bdInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3765, new Class[0], String.class);
        // The only device getter whose result is not passed through params2Str, so DeviceUtil's
        // return value arrives unchanged.
        return proxy.isSupported ? (String) proxy.result : DeviceUtil.getInstance().getDeviceInfo();
    }

    @RequestParam(name = "bd_id")
    public static String bdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3764, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getBdid(ValueType.CACHE));
    }

    /**
     * Ends in the same state as setInfo(null), but without a PatchProxy check.
     */
    public static void clearUidAndAK() {
        setUid("");
        setAccess_key("");
    }

    @RequestParam(name = "cur_buvid")
    public static String curBuvid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3766, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE));
    }

    /**
     * version and net are fixed text here and do not follow the version field. Values are
     * concatenated without encoding, and a null field shows as the text null. Example: app_id
     * "100", merchant_id "1", server_id "2" and other fields at their defaults give
     * game_id=100&merchant_id=1&server_id=2&version=1&sdk_ver=5.1.0&sdk_type=1&timestamp=<server
     * time>&sdk_log_type=1&net=0.
     */
    public static String defaultQueryString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3780, new Class[0], String.class);
        // Rebuilt on every call, so values changed by the setters appear in the next result.
        // server_id is sent here, not cpServerId.
        return proxy.isSupported ? (String) proxy.result : "game_id=" + getApp_id() + "&merchant_id=" + getMerchant_id()
                + "&server_id=" + getServer_id() + "&version=1&sdk_ver=" + getSdk_ver()
                + "&sdk_type=" + getSdk_type() + "&timestamp="
                + GSCBaseConfig.getInstance().getServerTime() + "&sdk_log_type="
                + getSdk_log_type() + "&net=0";
    }

    public static String dp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3760, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getDensityInfo(ValueType.CACHE));
    }

    /**
     * Accessors return the shared static field as it is, which is null for any field that was
     * never set and has no initializer.
     */
    public static String getAccess_key() {
        return access_key;
    }

    public static String getAd_ext() {
        return ad_ext;
    }

    public static String getAd_info() {
        return ad_info;
    }

    public static String getApp_id() {
        return app_id;
    }

    public static String getChannel_id() {
        return channel_id;
    }

    public static String getCloudgame_platform() {
        return cloudgame_platform;
    }

    public static String getCpServerId() {
        return cpServerId;
    }

    public static String getCpServerName() {
        return cpServerName;
    }

    public static String getCurrent_env() {
        return current_env;
    }

    public static String getGame_id() {
        return game_id;
    }

    public static String getMerchant_id() {
        return merchant_id;
    }

    public static String getPackage_type() {
        return package_type;
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getPlatform_type() {
        return platform_type;
    }


    public static String getRoleId() {
        return roleId;
    }

    public static String getSdk_log_type() {
        return sdk_log_type;
    }

    public static String getSdk_name() {
        return sdk_name;
    }

    public static String getSdk_type() {
        return sdk_type;
    }

    public static String getSdk_ver() {
        return sdk_ver;
    }

    public static String getServer_id() {
        return server_id;
    }

    public static String getUid() {
        return uid;
    }

    public static String getVersion() {
        return version;
    }

    public static String imei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3771, new Class[0], String.class);
        // Like most device getters here, this reads the cached ValueType and passes the value
        // through params2Str before returning it.
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getDeviceId(ValueType.CACHE));
    }

    /**
     * Overwrites channel_id, sdk_type, ad_ext and ad_info on every call, replacing anything the
     * setters stored earlier. package_type keeps its previous value when the context is not a
     * cloud game.
     */
    public static void init(Context context, String merchant_id, String app_id, String server_id, String appKey) {
        if (!PatchProxy.proxy(new Object[]{context, merchant_id, app_id, server_id, appKey}, null, changeQuickRedirect, true, 3755, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            UpDataModel.merchant_id = merchant_id;
            // The chained assignment makes app_id and game_id equal right after init.
            UpDataModel.app_id = UpDataModel.game_id = app_id;
            UpDataModel.server_id = server_id;
            UpDataModel.appKey = appKey;
            isPaidGame = readPaidGame(context);
            // params2Str is applied even to values that readDistributor and readSdkType have
            // already defaulted to "1".
            channel_id = CommonTools.params2Str(readDistributor(context));
            sdk_type = CommonTools.params2Str(readSdkType(context));
            ad_ext = CommonTools.params2Str(readExtFile(context));
            ad_info = ad_ext;
            if (CommonTools.isCloudGame(context)) {
                package_type = CommonTools.getPackageType(context);
            }
        }
    }

    public static String isRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3769, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getIsRoot(ValueType.CACHE));
    }


    public static String mac() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3770, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getWifiMac(ValueType.CACHE));
    }


    public static String model() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3774, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getModel(ValueType.CACHE));
    }

    /**
     * Passes ValueType.RT, where most device getters here pass CACHE; operators also passes RT.
     */
    public static String net() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3775, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getNetworkType(ValueType.RT));
    }

    public static String oaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3761, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getOaid());

    }

    @RequestParam(name = "old_buvid")
    public static String oldBuvid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3767, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getBuvidV1(ValueType.CACHE));
    }

    /**
     * Returns a string code: "1", "2" or "3" for the three operator names in the switch, and "5"
     * for anything else.
     */
    public static String operators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3763, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String operatorsNo = "5";
        // 运营商编号: 1 中国移动  2 中国联通  3 中国电信
        String operatorsName = "UNKNOWN";
        try {
            operatorsName = DeviceUtil.getInstance().getSimOperatorName(ValueType.RT);
        } catch (Throwable ex) {
        }
        try {
            // Example: if getSimOperatorName returns null, equals throws inside this try, the
            // exception is caught, and "5" is returned. The text "UNKNOWN" skips the switch and
            // also gives "5".
            if (!operatorsName.equals("UNKNOWN")) {
                switch (operatorsName) {
                    case "中国移动":
                        operatorsNo = "1";
                        break;
                    case "中国联通":
                        operatorsNo = "2";
                        break;
                    case "中国电信":
                        operatorsNo = "3";
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable ex) {
        }
        return operatorsNo;
    }

    public static String osVer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3756, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getOsVer(ValueType.CACHE));
    }

    /**
     * Setters write the static field directly, with no PatchProxy call and no checks, so null is
     * stored as given and seen by every later reader.
     */
    public static void setAccess_key(String access_key) {
        UpDataModel.access_key = access_key;
    }

    public static void setAd_ext(String ad_ext) {
        UpDataModel.ad_ext = ad_ext;
    }

    public static void setAd_info(String ad_info) {
        UpDataModel.ad_info = ad_info;
    }

    public static void setApp_id(String app_id) {
        UpDataModel.app_id = app_id;
    }

    public static void setChannel_id(String channel_id) {
        UpDataModel.channel_id = channel_id;
    }

    public static void setCloudgame_platform(String cloudgame_platform) {
        UpDataModel.cloudgame_platform = cloudgame_platform;
    }

    public static void setCpServerId(String cpServerId) {
        UpDataModel.cpServerId = cpServerId;
    }

    public static void setCpServerName(String cpServerName) {
        UpDataModel.cpServerName = cpServerName;
    }

    public static void setCurrent_env(String current_env) {
        UpDataModel.current_env = current_env;
    }

    public static void setGame_id(String game_id) {
        UpDataModel.game_id = game_id;
    }

    /**
     * A null model clears both values to "", as clearUidAndAK does. A model whose uid is null
     * stores null instead.
     */
    public static void setInfo(UserInfoModel userInfoModel) {
        if (!PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 3781, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            if (userInfoModel != null) {
                UpDataModel.setUid(userInfoModel.uid);
                UpDataModel.setAccess_key(userInfoModel.access_key);
            } else {
                UpDataModel.setUid("");
                UpDataModel.setAccess_key("");
            }
        }
    }

    public static void setMerchant_id(String merchant_id) {
        UpDataModel.merchant_id = merchant_id;
    }

    public static void setPackage_type(String package_type) {
        UpDataModel.package_type = package_type;
    }

    public static void setPlatform(String platform) {
        UpDataModel.platform = platform;
    }

    public static void setPlatform_type(String platform_type) {
        UpDataModel.platform_type = platform_type;
    }

    public static void setRoleId(String roleId) {
        UpDataModel.roleId = roleId;
    }

    public static void setSdk_log_type(String sdk_log_type) {
        UpDataModel.sdk_log_type = sdk_log_type;
    }

    public static void setSdk_name(String sdk_name) {
        UpDataModel.sdk_name = sdk_name;
    }

    public static void setSdk_type(String sdk_type) {
        UpDataModel.sdk_type = sdk_type;
    }

    public static void setSdk_ver(String sdk_ver) {
        UpDataModel.sdk_ver = sdk_ver;
    }

    public static void setServer_id(String server_id) {
        UpDataModel.server_id = server_id;
    }

    public static void setUid(String uid) {
        UpDataModel.uid = uid;
    }

    public static void setVersion(String version) {
        UpDataModel.version = version;
    }

    public static String supportAbis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3762, new Class[0], String.class);
        // Reads the cached CPU ABI list; like the other device getters, it runs params2Str on the
        // DeviceUtil value.
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getCPU_ABIS(ValueType.CACHE));
    }


    @RequestParam(name = "udid")
    public static String udid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3768, new Class[0], String.class);
        // udid and oaid call DeviceUtil without a ValueType argument, unlike the other device
        // getters.
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getUdid());
    }


    /**
     * Sent as version_code, while versionName is sent as app_ver. Both come from DeviceUtil and
     * are independent of the version and sdk_ver fields.
     */
    @RequestParam(name = "version_code")
    public static String versionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3757, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getAppVersionCode(ValueType.CACHE));
    }

    @RequestParam(name = "app_ver")
    public static String versionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3758, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : CommonTools.params2Str(DeviceUtil.getInstance().getAppVersionName(ValueType.CACHE));
    }

}
