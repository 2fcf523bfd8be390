/*
 * Holds a server response as a Parcelable so it can be passed between Android components. The
 * Parcel constructor and writeToParcel move six fields of its own and seven inherited ones in one
 * fixed order, and the two must stay in step.
 */
package com.calvalio.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResPayModel;

public class FreeResModel extends BaseResPayModel<FreeResModel> implements Parcelable {

    public String ip;
    public String pip;
    public String flag;
    public String product;
    public String mCode;
    public String target_url;

    public FreeResModel() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field.
     */
    public FreeResModel(Parcel in) {
        ip = in.readString();
        pip = in.readString();
        flag = in.readString();
        product = in.readString();
        mCode = in.readString();
        target_url = in.readString();
        trace_id = in.readString();
        // The data object is read back as a nested parcelable, resolved through this class's class
        // loader.
        data = in.readParcelable(FreeResModel.class.getClassLoader());
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ip);
        dest.writeString(this.pip);
        dest.writeString(this.flag);
        dest.writeString(this.product);
        dest.writeString(this.mCode);
        dest.writeString(this.target_url);
        dest.writeString(this.trace_id);
        // The nested data object is written with the same flags. Its place in the sequence,
        // between trace_id and code, must match the constructor.
        dest.writeParcelable(this.data,flags);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Lets Android rebuild instances from a Parcel; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<FreeResModel> CREATOR = new Creator<FreeResModel>() {
        @Override
        public FreeResModel createFromParcel(Parcel source) {
            return new FreeResModel(source);
        }

        @Override
        public FreeResModel[] newArray(int size) {
            return new FreeResModel[size];
        }
    };
}
