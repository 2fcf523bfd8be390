/*
 * Models an SMS request response: three strings of its own (captcha_key, verify_tkt,
 * verify_tkt_type) plus the five base strings, all Parcelable. writeToParcel writes the own fields
 * first and the base fields after them, and the Parcel constructor reads them back in that same
 * order. CREATOR creates instances through that constructor and arrays through createArray, with
 * each path first offered to PatchProxy.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {

    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;

    public SmsResModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, so no special contents such as file
        // descriptors are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result skips all eight writes.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 5411, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is eight strings: captcha_key, verify_tkt and verify_tkt_type, then code,
        // message, server_message, custom_message and timestamp. The constructor relies on this
        // exact sequence.
        dest.writeString(this.captcha_key);
        dest.writeString(this.verify_tkt);
        dest.writeString(this.verify_tkt_type);
        // The base fields take slots 4 to 8. Reordering them here without changing the constructor
        // would, for example, read code into message.
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Mirrors writeToParcel read for read. Any null written comes back as null, and no defaults
     * are applied.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.verify_tkt = in.readString();
        this.verify_tkt_type = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The raw Creator exposes Object-typed methods. createFromParcel goes through readFromParcel,
     * and newArray goes through createArray.
     */
    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel readFromParcel(Parcel source) {
            // A supported patch result is returned directly. Otherwise a new instance is read from
            // source.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5412, new Class[]{Parcel.class}, SmsResModel.class);
            if(proxyResult.isSupported){ return (SmsResModel) proxyResult.result;}
            return new SmsResModel(source);
        }

        public SmsResModel[] createArray(int size) {
            return new SmsResModel[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5414, new Class[]{Parcel.class}, Object.class);
            if(proxyResult.isSupported){ return (Object) proxyResult.result;}
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // The size is passed to PatchProxy as a boxed Integer. With no patch, the array holds
            // size null entries.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5413, new Class[]{Integer.TYPE}, Object[].class);
            if(proxyResult.isSupported){ return (Object[]) proxyResult.result;}
            return createArray(size);
        }
    };
}
