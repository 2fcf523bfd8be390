/*
 * BaseResModel response that adds backup_server and is Parcelable. It writes backup_server and
 * then the inherited code, message, server_message, custom_message and timestamp, and the Parcel
 * constructor reads those six back in the same order. CREATOR creates instances through that
 * constructor.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CodeModel extends BaseResModel implements Parcelable {

    public String backup_server;

    public CodeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3714, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            dest.writeString(backup_server);
            dest.writeString(code);
            dest.writeString(message);
            dest.writeString(server_message);
            dest.writeString(custom_message);
            dest.writeString(timestamp);
        }
    }

    /**
     * The order must match writeToParcel exactly. The parcel holds no field names, so a mismatch
     * silently shifts the values; swapping code and message here would put the message text into
     * code.
     */
    public CodeModel(Parcel in) {
        backup_server = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<CodeModel> CREATOR = new Parcelable.Creator<CodeModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CodeModel createFromParcel(Parcel in) {
            // A new CodeModel is read from the parcel only when the proxy result does not report
            // isSupported.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3715, new Class[]{Parcel.class}, CodeModel.class);
            return result.isSupported ? (CodeModel) result.result : new CodeModel(in);
        }

        @Override
        public CodeModel[] newArray(int size) {
            return new CodeModel[size];
        }
    };
}
