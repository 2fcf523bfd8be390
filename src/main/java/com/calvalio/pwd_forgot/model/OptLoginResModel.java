/*
 * Models a one-time login response: sixteen login and profile strings of its own plus the five
 * base strings, all Parcelable. writeToParcel writes the sixteen own fields first and the base
 * fields after them. The Parcel constructor reads back the same 21 strings in the same order.
 * CREATOR rebuilds instances through that constructor and arrays through createArray.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OptLoginResModel extends BaseResModel implements Parcelable {

    public String uid;
    public String access_key;
    public String expires;
    public String backup_server;
    public String h5_paid_download;
    public String h5_paid_download_sign;
    public String uname;
    public String face;
    public String s_face;
    public String sex;
    public String sign;
    public String tel_status;
    public String answer_status;
    public String remind_status;
    /**
     * The "0" default applies only to objects built with the no-argument constructor. The Parcel
     * constructor overwrites it with whatever was written, which can be null.
     */
    public String realname_verified = "0";
    public String auth_name;


    public OptLoginResModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, none of the 21 strings are written.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 5407, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The own fields come first, uid through auth_name, followed by the five base fields.
        // Adding a field means inserting a write here and a read at the same position in the
        // constructor. Otherwise every later field shifts by one slot.
        dest.writeString(this.uid);
        dest.writeString(this.access_key);
        dest.writeString(this.expires);
        dest.writeString(this.backup_server);
        dest.writeString(this.h5_paid_download);
        dest.writeString(this.h5_paid_download_sign);
        dest.writeString(this.uname);
        dest.writeString(this.face);
        dest.writeString(this.s_face);
        dest.writeString(this.sex);
        dest.writeString(this.sign);
        dest.writeString(this.tel_status);
        dest.writeString(this.answer_status);
        dest.writeString(this.remind_status);
        dest.writeString(this.realname_verified);
        dest.writeString(this.auth_name);
        // The base fields are written after the sixteen own fields. Their positions, 17 to 21,
        // must match the reads at the end of the constructor.
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Reads all 21 strings in exactly the order writeToParcel wrote them. A Parcel from another
     * model type, which has fewer strings, would leave later fields misaligned.
     */
    public OptLoginResModel(Parcel in) {
        this.uid = in.readString();
        this.access_key = in.readString();
        this.expires = in.readString();
        this.backup_server = in.readString();
        this.h5_paid_download = in.readString();
        this.h5_paid_download_sign = in.readString();
        this.uname = in.readString();
        this.face = in.readString();
        this.s_face = in.readString();
        this.sex = in.readString();
        this.sign = in.readString();
        this.tel_status = in.readString();
        this.answer_status = in.readString();
        this.remind_status = in.readString();
        // This replaces the "0" default with the value written to the parcel, even when that value
        // is null.
        this.realname_verified = in.readString();
        this.auth_name = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The raw Creator returns Object. Each interface method forwards to its typed helper unless a
     * patch result is supported.
     */
    public static final Parcelable.Creator<OptLoginResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OptLoginResModel readFromParcel(Parcel source) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5408, new Class[]{Parcel.class}, OptLoginResModel.class);
            if(proxyResult.isSupported){ return (OptLoginResModel) proxyResult.result;}
            return new OptLoginResModel(source);
        }

        public OptLoginResModel[] createArray(int size) {
            return new OptLoginResModel[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // A supported patch result replaces the normal call to readFromParcel.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5410, new Class[]{Parcel.class}, Object.class);
            if(proxyResult.isSupported){ return (Object) proxyResult.result;}
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // Without a patch, the result is a typed array of the given size with every slot null.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5409, new Class[]{Integer.TYPE}, Object[].class);
            if(proxyResult.isSupported){ return (Object[]) proxyResult.result;}
            return createArray(size);
        }
    };
}
