/*
 * Holds the reply to a code-send request so it can travel inside an Intent as a Parcel. It has
 * three strings of its own (captcha_key, verify_tkt, verify_tkt_type) plus the inherited code,
 * message, server_message, custom_message and timestamp.
 */
package com.calvalio.pwd_modify.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {
    public String captcha_key;

    public String verify_tkt;

    public String verify_tkt_type;

    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel in) {
            return new SmsResModel(in);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };

    public SmsResModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three own fields are written first, then the five inherited ones, and the Parcel
        // constructor reads them in the same order. Any field added must be written and read at
        // matching positions.
        dest.writeString(captcha_key);
        dest.writeString(verify_tkt);
        dest.writeString(verify_tkt_type);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        verify_tkt = in.readString();
        verify_tkt_type = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }
}
