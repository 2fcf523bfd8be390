/*
 * Carries an Apple configuration response and lets it travel in a Parcel: two client ids and a
 * redirect URL, on top of the status and message fields of BaseResModel. writeToParcel and the
 * Parcel constructor handle the same eight strings in the same order. CREATOR routes unparceling
 * through newModel to that constructor.
 */
package com.calvalio.apple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AppleConfigResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String apple_client_id;

    public String apple_web_client_id;

    public String redirect_url;

    /**
     * Required by the Parcelable contract. createFromParcel and newArray each first give the patch
     * hook a chance to supply the result, then defer to newModel and newModelArray.
     */
    public static final Creator<AppleConfigResModel> CREATOR = new Creator<AppleConfigResModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AppleConfigResModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3396, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (AppleConfigResModel) result.result;
            }
            return newModel(source);
        }

        @Override
        public AppleConfigResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3395, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (AppleConfigResModel[]) result.result;
            }
            return newModelArray(size);
        }

        public AppleConfigResModel newModel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3394, new Class[]{Parcel.class}, AppleConfigResModel.class);
            if (result.isSupported) {
                return (AppleConfigResModel) result.result;
            }
            return new AppleConfigResModel(in);
        }

        // Returns an array of size nulls; unlike the other methods here, it has no patch hook.
        public AppleConfigResModel[] newModelArray(int size) {
            return new AppleConfigResModel[size];
        }

    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3393, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is the read order in the constructor below. Moving, adding or dropping
        // one string on either side shifts every later field on read.
        dest.writeString(apple_client_id);
        dest.writeString(apple_web_client_id);
        dest.writeString(redirect_url);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    /**
     * Reads the eight strings in writeToParcel's order: the first three are this class's own, and
     * the rest fill fields inherited from BaseResModel.
     */
    public AppleConfigResModel(Parcel in) {
        this.apple_client_id = in.readString();
        this.apple_web_client_id = in.readString();
        this.redirect_url = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Leaves every field null.
     */
    public AppleConfigResModel() {
    }

}
