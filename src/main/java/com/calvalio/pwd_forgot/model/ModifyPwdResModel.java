/*
 * Holds a password-change response made up only of the five base strings (code, message,
 * server_message, custom_message, timestamp) and makes it Parcelable. writeToParcel and the Parcel
 * constructor keep those strings in one shared order. CREATOR reaches the constructor through
 * readFromParcel and builds arrays through createArray.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ModifyPwdResModel extends BaseResModel implements Parcelable {

    public ModifyPwdResModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write is skipped entirely when PatchProxy reports the call as supported.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 5403, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This sequence is the wire format. The constructor below must read code, message,
        // server_message, custom_message and timestamp in this same order.
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Restores the fields strictly in write order. Reading from a Parcel written by a different
     * type would assign values to the wrong fields.
     */
    public ModifyPwdResModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The raw Creator returns Object from its interface methods. The typed helpers readFromParcel
     * and createArray do the actual work.
     */
    public static final Parcelable.Creator<ModifyPwdResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ModifyPwdResModel readFromParcel(Parcel source) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5404, new Class[]{Parcel.class}, ModifyPwdResModel.class);
            if(proxyResult.isSupported){ return (ModifyPwdResModel) proxyResult.result;}
            return new ModifyPwdResModel(source);
        }

        public ModifyPwdResModel[] createArray(int size) {
            return new ModifyPwdResModel[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Unless a patch result takes over, the call goes to readFromParcel and then to the
            // Parcel constructor.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5406, new Class[]{Parcel.class}, Object.class);
            if(proxyResult.isSupported){ return (Object) proxyResult.result;}
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // The size is boxed to pass through PatchProxy. When no patch applies, createArray
            // returns a typed array of nulls.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5405, new Class[]{Integer.TYPE}, Object[].class);
            if(proxyResult.isSupported){ return (Object[]) proxyResult.result;}
            return createArray(size);
        }
    };
}
