/*
 * Holds a token renewal reply, its expires value plus the code, message and timestamp fields
 * inherited from BaseResModel, and lets Android pass it between components as a Parcel.
 */
package com.calvalio.common_interface.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class RenewalResModel extends BaseResModel implements Parcelable {

    public String expires;

    public RenewalResModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, so a new field
        // has to go at the same position in both.
        dest.writeString(expires);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public RenewalResModel(Parcel in)
    {
        expires = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<RenewalResModel> CREATOR  = new Creator<RenewalResModel>()
    {
        public RenewalResModel createFromParcel(Parcel in)
        {
            return new RenewalResModel(in);
        }

        public RenewalResModel[] newArray(int size)
        {
            return new RenewalResModel[size];
        }
    };
}
