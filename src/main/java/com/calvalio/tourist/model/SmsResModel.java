/*
 * Holds an SMS-code request result: the captcha key plus status and message fields inherited from
 * `BaseResModel`. It writes and reads six strings through a `Parcel` in one fixed order.
 */
package com.calvalio.tourist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * 短信验证码请求结果
 */

public class SmsResModel extends BaseResModel implements Parcelable {

    /**
     * Passed on to the bind screen by the upgrade activity's `goToBind`.
     */
    public String captcha_key;

    public SmsResModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel source) {
            return new SmsResModel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the `Parcel` constructor, or fields come
        // back swapped.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public SmsResModel(Parcel in) {
        // Reads in the same order `writeToParcel` wrote.
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
