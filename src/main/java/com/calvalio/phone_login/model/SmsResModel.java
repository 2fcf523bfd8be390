/*
 * Parcelable response to an SMS send request, adding captcha_key to the response fields inherited
 * from BaseResModel. writeToParcel writes six strings, and the Parcel constructor reads them back
 * in exactly the same order: captcha_key, code, message, server_message, custom_message,
 * timestamp. CREATOR rebuilds instances through that constructor, so any new field has to be added
 * at the same position on both sides.
 */
package com.calvalio.phone_login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by a successful send. SmsCodeActivity copies it into its captchaKey and passes it
     * back with the entered code.
     */
    public String captcha_key;          //验证码标识

    public SmsResModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4853,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // This order has to match the reads in the Parcel constructor, or the fields would be read
        // back shifted.
        dest.writeString(captcha_key);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator<SmsResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SmsResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4854,
                    new Class[]{Parcel.class}, SmsResModel.class);
            if (result.isSupported) {
                return (SmsResModel) result.result;
            }
            return new SmsResModel(in);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    4855, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (SmsResModel[]) result.result;
            }
            // The new array's elements are all null.
            return new SmsResModel[size];
        }
    };
}
