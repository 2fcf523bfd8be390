/*
 * Holds a user's login reply as public string fields and carries it across Android Parcel
 * boundaries. writeToParcel and the Parcel constructor move thirty-one strings in one fixed order:
 * every field declared here plus six inherited from BaseResModel. CREATOR calls that constructor
 * when the platform rebuilds an object. clone makes a shallow field-by-field copy, and the no-arg
 * constructor leaves every declared field null except realname_verified.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoModel extends BaseResModel implements Parcelable, Cloneable {
    /**
     * Android finds this static field by name when it rebuilds instances. createFromParcel hands
     * the parcel to the Parcel constructor, and newArray returns an array of the requested size
     * whose entries are all null.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
    /**
     * These are the three values realname_verified is compared against.
     */
    public static final String STATUS_REAL_NAME_VERIFIED = "0";
    public static final String STATUS_REAL_NAME_INVALID = "1";
    public static final String STATUS_REAL_NAME_PENDING = "2";
    public String uid;
    public String backup_server;
    public String face;
    public String uname;
    public String username;
    public String s_face;
    public String answer_status;
    public String sex;
    public String access_key;
    public String expires;
    public String h5_paid_download_sign;
    public String h5_paid_download_sameSign;
    public String sign;
    public String tel_status;
    public String remind_status;
    public String auth_name;
    public String last_login;
    public String h5_paid_download;
    public String renewal_expires;
    public String openId;
    public String feign_token;
    public String login_time;
    public String login_type;
    public String friendly_reminder;
    /**
     * Objects built with the no-arg constructor start at "0". The Parcel constructor replaces this
     * with whatever was written, which may be null.
     */
    public String realname_verified = STATUS_REAL_NAME_VERIFIED;

    public UserInfoModel() {

    }

    @Override
    public int describeContents() {
        // Only strings are written, so no file descriptors are flagged.
        return 0;
    }

    /**
     * The order of these writes is the parcel format. The Parcel constructor must read in exactly
     * this sequence, and a null field travels as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(access_key);
        dest.writeString(expires);
        dest.writeString(backup_server);
        dest.writeString(h5_paid_download);
        dest.writeString(h5_paid_download_sign);
        dest.writeString(uname);
        dest.writeString(face);
        dest.writeString(s_face);
        dest.writeString(sex);
        dest.writeString(sign);
        dest.writeString(tel_status);
        dest.writeString(answer_status);
        dest.writeString(remind_status);
        dest.writeString(realname_verified);
        dest.writeString(auth_name);
        dest.writeString(feign_token);
        dest.writeString(openId);
        dest.writeString(login_time);
        dest.writeString(last_login);
        dest.writeString(username);
        dest.writeString(login_type);
        // From here to requestId, apart from renewal_expires, the fields are inherited from
        // BaseResModel, so the reply status survives parceling.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(renewal_expires);
        dest.writeString(requestId);
        dest.writeString(h5_paid_download_sameSign);
        dest.writeString(friendly_reminder);
    }

    @Override
    public UserInfoModel clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so Object.clone does not throw here. It copies field
        // references, and since every field is a String, the copy can be reassigned without
        // touching the original.
        return (UserInfoModel) super.clone();
    }

    /**
     * Reads mirror writeToParcel one for one. For example, swapping the access_key and expires
     * reads on only one side would put the expiry value into access_key.
     */
    public UserInfoModel(Parcel in) {
        uid = in.readString();
        access_key = in.readString();
        expires = in.readString();
        backup_server = in.readString();
        h5_paid_download = in.readString();
        h5_paid_download_sign = in.readString();
        uname = in.readString();
        face = in.readString();
        s_face = in.readString();
        sex = in.readString();
        sign = in.readString();
        tel_status = in.readString();
        answer_status = in.readString();
        remind_status = in.readString();
        // This overwrites the "0" default set by the field initializer.
        realname_verified = in.readString();
        auth_name = in.readString();
        feign_token = in.readString();
        openId = in.readString();
        login_time = in.readString();
        last_login = in.readString();
        username = in.readString();
        login_type = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        renewal_expires = in.readString();
        requestId = in.readString();
        h5_paid_download_sameSign = in.readString();
        friendly_reminder = in.readString();
    }
}
