/*
 * Holds one server response as six strings: captcha_key plus the code, message, server_message,
 * custom_message and timestamp fields inherited from BaseResModel. It can be passed between
 * Android components inside a Parcel. writeToParcel and the Parcel constructor must keep the same
 * six-field order, and CREATOR rebuilds instances through that constructor.
 */
package com.calvalio.login_failure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String captcha_key;

    /**
     * Android looks this static field up by name to rebuild instances. createFromParcel goes
     * through parseParcel to the Parcel constructor, and newArray goes through newArrayOf. Each of
     * them first lets PatchProxy return its own result instead.
     */
    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel parseParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4629, new Class[]{Parcel.class}, SmsResModel.class);
            return proxyResult.isSupported ? (SmsResModel) proxyResult.result : new SmsResModel(parcel);
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4631, new Class[]{Parcel.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : parseParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4630, new Class[]{Integer.TYPE}, Object[].class);
            return proxyResult.isSupported ? (Object[]) proxyResult.result : newArrayOf(i);
        }

        public SmsResModel[] newArrayOf(int i) {
            return new SmsResModel[i];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in a fixed order. Null values are written too, so reading them back
     * restores null. A new field has to be added here and in the Parcel constructor at the same
     * position.
     */
    public void writeToParcel(Parcel parcel, int i) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4628, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeString(this.captcha_key);
            parcel.writeString(this.code);
            parcel.writeString(this.message);
            parcel.writeString(this.server_message);
            parcel.writeString(this.custom_message);
            parcel.writeString(this.timestamp);
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; swapping two reads
     * would put, for example, the code into message.
     */
    public SmsResModel(Parcel parcel) {
        this.captcha_key = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }

    /**
     * Leaves every field null, for instances that are filled in some way other than from a Parcel.
     */
    public SmsResModel() {
    }
}
