/*
 * Response model that adds hash, cipher_key and backup_server to the fields it inherits from
 * BaseResModel and makes the whole set Parcelable. writeToParcel writes its own three strings
 * first and then the inherited code, message, server_message, custom_message and timestamp. The
 * Parcel constructor reads the same eight values in the same order, and CREATOR builds instances
 * through it unless the PatchProxy result reports isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 请求加密响应基类
 */
public class CipherBaseResModel extends BaseResModel implements Parcelable {

    public String hash;
    public String cipher_key;
    public String backup_server;

    public CipherBaseResModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is boxed into the argument array for the proxy, but the strings are written
        // without using it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3710, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            dest.writeString(hash);
            dest.writeString(cipher_key);
            dest.writeString(backup_server);
            dest.writeString(code);
            dest.writeString(message);
            dest.writeString(server_message);
            dest.writeString(custom_message);
            dest.writeString(timestamp);
        }
    }

    /**
     * Inherited fields are read after this class's own, matching writeToParcel. Any inherited
     * field not listed in both methods is not carried through a parcel.
     */
    public CipherBaseResModel(Parcel in) {
        hash = in.readString();
        cipher_key = in.readString();
        backup_server = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<CipherBaseResModel> CREATOR = new Parcelable.Creator<CipherBaseResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CipherBaseResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3711, new Class[]{Parcel.class}, CipherBaseResModel.class);
            return result.isSupported ? (CipherBaseResModel) result.result : new CipherBaseResModel(in);
        }

        @Override
        public CipherBaseResModel[] newArray(int size) {
            return new CipherBaseResModel[size];
        }
    };
}
