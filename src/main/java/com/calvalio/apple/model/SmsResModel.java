/*
 * Holds an SMS-send response, the captcha_key plus BaseResModel's code and message fields, and
 * makes it Parcelable. writeToParcel and the Parcel constructor handle the same six strings in the
 * same order. CREATOR passes unparceling through newModel to that constructor.
 */
package com.calvalio.apple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * AppleSMSCodeActivity copies this into its captchaKey after a successful send, for use in the
     * next bind request.
     */
    public String captcha_key;

    /**
     * createFromParcel and newArray first let the patch hook supply a result; otherwise they call
     * newModel and newModelArray.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SmsResModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3400, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (SmsResModel) result.result;
            }
            return newModel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3399, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (SmsResModel[]) result.result;
            }
            return newModelArray(size);
        }

        public SmsResModel newModel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3398, new Class[]{Parcel.class}, SmsResModel.class);
            if (result.isSupported) {
                return (SmsResModel) result.result;
            }
            return new SmsResModel(in);
        }

        // Not routed through the patch hook; the array holds size nulls.
        public SmsResModel[] newModelArray(int size) {
            return new SmsResModel[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3397, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // captcha_key goes first, matching the constructor; any mismatch in order shifts all later
        // strings.
        dest.writeString(captcha_key);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the key first, then the five inherited
     * strings.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public SmsResModel() {
    }

}
