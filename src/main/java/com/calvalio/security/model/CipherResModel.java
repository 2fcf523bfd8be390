/*
 * Holds the cipher endpoint's response: the public key, a hash and a backup server, on top of the
 * code and message fields of BaseResModel. Gson fills it by field name through the no-argument
 * constructor, and it can also travel through a Parcel. writeToParcel and the Parcel constructor
 * handle the same eight strings in the same order. Any field added or moved must therefore change
 * both together, or every later field reads shifted values.
 */
package com.calvalio.security.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CipherResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel delegates to readModel, which builds the model with the Parcel constructor.
     * newArray delegates to newModelArray, which returns an empty array of the requested size.
     */
    public static final Parcelable.Creator<CipherResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CipherResModel[] newModelArray(int size) {
            return new CipherResModel[size];
        }

        public CipherResModel readModel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5734, new Class[]{Parcel.class}, CipherResModel.class);
            if (result.isSupported) {
                return (CipherResModel) result.result;
            }
            return new CipherResModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5735, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newModelArray(size);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5736, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readModel(source);
        }
    };
    public String backup_server;
    /**
     * PEM-formatted public key; RsaEncryptor strips its header and footer markers before use.
     */
    public String cipher_key;
    /**
     * Prefixed to the password by RsaEncryptor when mergeHash is set.
     */
    public String hash;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5733, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Own fields are written first, then the inherited ones. This order must match the reads
        // in the Parcel constructor.
        dest.writeString(this.hash);
        dest.writeString(this.cipher_key);
        dest.writeString(this.backup_server);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public CipherResModel() {
    }

    public CipherResModel(Parcel in) {
        this.hash = in.readString();
        this.cipher_key = in.readString();
        this.backup_server = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
