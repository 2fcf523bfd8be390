/*
 * Carries one declared string, dispatch_path, together with five values inherited from
 * BaseResModel through an Android Parcel. writeToParcel writes six strings: dispatch_path, then
 * code, message, server_message, custom_message and timestamp. The Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PreModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String dispatch_path;

    public PreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call supported, nothing is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 3747, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(this.dispatch_path);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Reads the six strings in writeToParcel's order; a new field must be added at the same
     * position in both methods.
     */
    public PreModel(Parcel in) {
        this.dispatch_path = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Creator<PreModel> CREATOR = new Creator<PreModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PreModel createFromParcel(Parcel source) {
            // A supported proxy supplies the instance in place of the Parcel constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3748, new Class[]{Parcel.class}, PreModel.class);
            if (proxy.isSupported) {
                return (PreModel) proxy.result;
            }
            return new PreModel(source);
        }

        public PreModel[] newArray(int size) {
            return new PreModel[size];
        }
    };
}
