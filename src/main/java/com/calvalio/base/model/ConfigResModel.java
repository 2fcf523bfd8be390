/*
 * Holds forty public string settings plus six status values inherited from BaseResModel, and
 * carries all of them across an Android Parcel. Most settings start with a default such as "0",
 * "1", "0.0.0" or a fixed HTTPS address, and the rest start as null. writeToParcel writes the 46
 * strings in one fixed order. The Parcel constructor, which CREATOR calls, and readFromParcel,
 * which refills an existing instance, both read them back in that same order, so all three lists
 * must change together. readFromParcel, writeToParcel and createFromParcel first call
 * PatchProxy.proxy; when it reports isSupported, they skip their own body.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * A parcel read replaces all forty declared fields and the six inherited ones, so a null written
 * for any of them comes back as null, not as the default below.
 */
public class ConfigResModel extends BaseResModel implements Parcelable {

    /**
     * Passed into each PatchProxy.proxy call in the outer class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as the string "1" rather than a boolean or int; the switches that follow use the same
     * string form with "0" or "1" defaults.
     */
    public String config_https = "1";

    public String config_dns = "1";

    // 是否显示水印
    public String config_waterMark = "0";

    // 接口是否开启强制实名
    public String config_realname = "0";

    // 被游戏未实名限制后对应的限制的提示信息
    public String auth_content = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    /* 登录开关  0 关闭 1 开启*/
    public String config_apple_login_switch = "0";
    /**
     * Defaults to the dotted three-part string "0.0.0", unlike the single-digit defaults around
     * it.
     */
    public String effective_agreement_version = "0.0.0";
    public String gjoa_lasted_version = "0";
    public String joint_operation_agreement = "0";
    public String config_login_realname = "1";
    public String agreement_status = "0";
    public String config_tourist_register = "1";
    /**
     * Has no initializer, so it stays null until it is assigned or read from a parcel.
     */
    public String game_name;
    public String config_namepwd_register = "0";
    public String cp_name;

    public String config_login_android_https = "1";
    public String config_pay_android_https = "1";
    public String config_reg_android_https = "1";

    /**
     * Defaults to a fixed HTTPS page address; an instance restored from a parcel keeps whatever
     * value was written, even null.
     */
    public String account_phone_mail_bind = "https://passport.bilibili.com/account/game/mobile/security.html#/safety";

    public String account_security = "https://passport.bilibili.com/account/game/mobile/security.html#/";

    /**
     * These four fields also start as fixed HTTPS addresses, which only assignment or a parcel
     * read change.
     */
    public String config_risk_verify_url = "https://game.bilibili.com/sdk/geetest/";
    public String config_risk_verify_url_pay = "https://game.bilibili.com/sdk/gamepay";
    public String config_geetest_url = "https://game.bilibili.com/sdk/geetest_v2/";
    public String config_img_url = "https://api.bilibili.com/x/recaptcha/img";

    /**
     * 合作模式  0表示渠道自主研发游戏, 1表示联运模式, 2表示发行模式
     */
    public String cooperation_mode = "0";
    /**
     *  0 表示sdk弹窗应用和设置各自展示协议
     *  1 表示统一展示
     */
    public String agreement_mode = "0";


    /**
     * This field and every field after it up to login_option have no initializer and start as
     * null.
     */
    public String config_gameinfoc;
    public String http_list;
    public String http_lists;
    public String config_login_http;
    public String config_login_https;
    public String config_pay_http;
    public String config_pay_https;
    public String config_reg_http_list;
    public String config_reg_https_list;

    public String device_fingerprint_scope;

    /**
     * idc 支付域名
     */
    public String idc_pay_host;

    public String idc_pay_host_sh;
    public String idc_pay_host_gz;

    /**
     * 0, 手机，用户名，邮箱
     * 1, 全部显示(默认)
     * 2,手机，用户名 非1~2走逻辑0
     */
    public String login_option;

    /**
     * Leaves every field at its declared default; the Parcel constructor is the other way to build
     * an instance.
     */
    public ConfigResModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written, so no
        // content flags apply.
        return 0;
    }

    /**
     * Reads from the parcel's current position, so the caller must have set that position to where
     * writeToParcel began. It repeats the Parcel constructor read for read, so any change to the
     * order must be made here, there and in writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        // When the proxy reports the call supported, nothing is read from the parcel and the
        // fields keep their current values.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3731, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }

        this.config_https = in.readString();
        this.config_dns = in.readString();
        this.config_waterMark = in.readString();
        this.config_realname = in.readString();
        this.auth_content = in.readString();
        this.config_apple_login_switch = in.readString();
        this.effective_agreement_version = in.readString();
        this.gjoa_lasted_version = in.readString();
        this.joint_operation_agreement = in.readString();
        this.config_login_realname = in.readString();
        this.agreement_status = in.readString();
        this.game_name =  in.readString();
        this.cp_name =  in.readString();
        this.config_tourist_register = in.readString();
        this.config_namepwd_register = in.readString();
        this.config_login_android_https = in.readString();
        this.config_pay_android_https = in.readString();
        this.config_reg_android_https = in.readString();
        this.account_phone_mail_bind = in.readString();
        this.account_security = in.readString();
        this.config_risk_verify_url = in.readString();
        this.config_risk_verify_url_pay = in.readString();
        this.config_geetest_url = in.readString();
        this.config_img_url = in.readString();
        this.cooperation_mode = in.readString();
        this.agreement_mode= in.readString();
        this.config_gameinfoc = in.readString();
        this.http_list = in.readString();
        this.http_lists = in.readString();
        this.config_login_http = in.readString();
        this.config_login_https = in.readString();
        this.config_pay_http = in.readString();
        this.config_pay_https = in.readString();
        this.config_reg_http_list = in.readString();
        this.config_reg_https_list = in.readString();
        this.device_fingerprint_scope = in.readString();
        this.idc_pay_host = in.readString();
        this.idc_pay_host_sh = in.readString();
        this.idc_pay_host_gz = in.readString();
        this.login_option = in.readString();
        // The six inherited values, starting with code, follow the forty declared ones, both here
        // and in writeToParcel.
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    /**
     * The order of these writes defines the layout that both readers depend on; writeString keeps
     * a null as null. flags takes no part in the writes and is only handed to the proxy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the proxy reports the call supported, nothing at all is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 3730, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(this.config_https);
        dest.writeString(this.config_dns);
        dest.writeString(this.config_waterMark);
        dest.writeString(this.config_realname);
        dest.writeString(this.auth_content);
        dest.writeString(this.config_apple_login_switch);
        dest.writeString(this.effective_agreement_version);
        dest.writeString(this.gjoa_lasted_version);
        dest.writeString(this.joint_operation_agreement);
        dest.writeString(this.config_login_realname);
        dest.writeString(this.agreement_status);
        // game_name and cp_name sit here, before config_tourist_register, although they are
        // declared after it; only this written order matters for the parcel.
        dest.writeString(this.game_name);
        dest.writeString(this.cp_name);
        dest.writeString(this.config_tourist_register);
        dest.writeString(this.config_namepwd_register);
        dest.writeString(this.config_login_android_https);
        dest.writeString(this.config_pay_android_https);
        dest.writeString(this.config_reg_android_https);
        dest.writeString(this.account_phone_mail_bind);
        dest.writeString(this.account_security);
        dest.writeString(this.config_risk_verify_url);
        dest.writeString(this.config_risk_verify_url_pay);
        dest.writeString(this.config_geetest_url);
        dest.writeString(this.config_img_url);
        dest.writeString(this.cooperation_mode);
        dest.writeString(this.agreement_mode);
        dest.writeString(this.config_gameinfoc);
        dest.writeString(this.http_list);
        dest.writeString(this.http_lists);
        dest.writeString(this.config_login_http);
        dest.writeString(this.config_login_https);
        dest.writeString(this.config_pay_http);
        dest.writeString(this.config_pay_https);
        dest.writeString(this.config_reg_http_list);
        dest.writeString(this.config_reg_https_list);
        dest.writeString(this.device_fingerprint_scope);
        dest.writeString(this.idc_pay_host);
        dest.writeString(this.idc_pay_host_sh);
        dest.writeString(this.idc_pay_host_gz);
        dest.writeString(this.login_option);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    /**
     * The field initializers run first and are then overwritten by the 46 reads. Unlike
     * readFromParcel, this path makes no proxy call.
     */
    public ConfigResModel(Parcel in) {
        this.config_https = in.readString();
        this.config_dns = in.readString();
        this.config_waterMark = in.readString();
        this.config_realname = in.readString();
        this.auth_content = in.readString();
        this.config_apple_login_switch = in.readString();
        this.effective_agreement_version = in.readString();
        this.gjoa_lasted_version = in.readString();
        this.joint_operation_agreement = in.readString();
        this.config_login_realname = in.readString();
        this.agreement_status = in.readString();
        this.game_name =  in.readString();
        this.cp_name =  in.readString();
        this.config_tourist_register = in.readString();
        this.config_namepwd_register = in.readString();
        this.config_login_android_https = in.readString();
        this.config_pay_android_https = in.readString();
        this.config_reg_android_https = in.readString();
        this.account_phone_mail_bind = in.readString();
        this.account_security = in.readString();
        this.config_risk_verify_url = in.readString();
        this.config_risk_verify_url_pay = in.readString();
        this.config_geetest_url = in.readString();
        this.config_img_url = in.readString();
        this.cooperation_mode = in.readString();
        this.agreement_mode= in.readString();
        this.config_gameinfoc = in.readString();
        this.http_list = in.readString();
        this.http_lists = in.readString();
        this.config_login_http = in.readString();
        this.config_login_https = in.readString();
        this.config_pay_http = in.readString();
        this.config_pay_https = in.readString();
        this.config_reg_http_list = in.readString();
        this.config_reg_https_list = in.readString();
        this.device_fingerprint_scope = in.readString();
        this.idc_pay_host = in.readString();
        this.idc_pay_host_sh = in.readString();
        this.idc_pay_host_gz = in.readString();
        this.login_option = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    /**
     * Android reads this public static CREATOR field to rebuild instances from a parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<ConfigResModel> CREATOR = new Parcelable.Creator<ConfigResModel>() {

        // The creator has its own redirect field, separate from the outer class's, and passes it
        // to its proxy call.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigResModel createFromParcel(Parcel source) {
            // A supported proxy result is cast and returned as is, skipping the Parcel
            // constructor; otherwise the constructor reads all 46 values from source.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3732, new Class[]{Parcel.class}, ConfigResModel.class);
            if (proxy.isSupported) {
                return (ConfigResModel) proxy.result;
            }
            return new ConfigResModel(source);
        }

        @Override
        public ConfigResModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null; a size of 0 gives an
            // empty array.
            return new ConfigResModel[size];
        }
    };
}
