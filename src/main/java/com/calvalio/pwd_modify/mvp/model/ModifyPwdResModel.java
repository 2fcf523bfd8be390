/*
 * Carries the server's reply to a password change so it can pass between Android components as a
 * Parcel. It adds no fields of its own, only the inherited code, message, server_message,
 * custom_message and timestamp strings.
 */
package com.calvalio.pwd_modify.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class ModifyPwdResModel extends BaseResModel implements Parcelable {
    public ModifyPwdResModel() {
    }

    public static final Creator<ModifyPwdResModel> CREATOR = new Creator<ModifyPwdResModel>() {
        @Override
        public ModifyPwdResModel createFromParcel(Parcel in) {
            return new ModifyPwdResModel(in);
        }

        @Override
        public ModifyPwdResModel[] newArray(int size) {
            return new ModifyPwdResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are read back by position, so this write order must match the read order
        // in the Parcel constructor exactly.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public ModifyPwdResModel(Parcel in) {
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }
}
