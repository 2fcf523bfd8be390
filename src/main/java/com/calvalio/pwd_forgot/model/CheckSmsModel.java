/*
 * Wraps a response that carries only the base fields code, message, server_message, custom_message
 * and timestamp, and makes it Parcelable. writeToParcel writes these five strings in a fixed
 * order, and the Parcel constructor reads them back in the same order. CREATOR rebuilds single
 * instances and arrays through that constructor.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CheckSmsModel extends BaseResModel implements Parcelable {
    public CheckSmsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the patch hook reports the call as supported, nothing is written to dest.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 5399, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must match the reads in the Parcel constructor exactly. Swapping two
        // lines on one side only would silently move one field's value into another.
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them. A null written on the other
     * side comes back as null.
     */
    public CheckSmsModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Creator is declared raw, so createFromParcel and newArray return Object. Each one
     * forwards to the typed helper above it, readFromParcel or createArray.
     */
    public static final Parcelable.Creator<CheckSmsModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckSmsModel readFromParcel(Parcel source) {
            // A supported patch result is returned in place of a newly read instance.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5400, new Class[]{Parcel.class}, CheckSmsModel.class);
            if(proxyResult.isSupported){ return (CheckSmsModel) proxyResult.result;}
            return new CheckSmsModel(source);
        }

        public CheckSmsModel[] createArray(int size) {
            return new CheckSmsModel[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5402, new Class[]{Parcel.class}, Object.class);
            if(proxyResult.isSupported){ return (Object) proxyResult.result;}
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // Without a patch result, this returns an array of the requested size whose elements
            // are all null.
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5401, new Class[]{Integer.TYPE}, Object[].class);
            if(proxyResult.isSupported){ return (Object[]) proxyResult.result;}
            return createArray(size);
        }
    };
}
