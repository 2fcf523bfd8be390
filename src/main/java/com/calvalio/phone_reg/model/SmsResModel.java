/*
 * Response of an SMS code request: it adds captcha_key to the inherited code, message,
 * server_message, custom_message and timestamp fields. It is Parcelable, so it can travel in a
 * Bundle or Intent. writeToParcel writes six strings and the Parcel constructor reads them back in
 * the same order, so both lists must change together. CREATOR builds single instances from a
 * Parcel and empty arrays of a given size, each after PatchProxy gets the first chance to supply
 * the result.
 */
package com.calvalio.phone_reg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * description: 短信验证码响应model
 */

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Android finds the Parcelable factory through this public static field named CREATOR.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel newSmsResModel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4944, new Class[]{Parcel.class}, SmsResModel.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return new SmsResModel(parcel);
        }

        @Override
        public SmsResModel createFromParcel(Parcel parcel) {
            // Falls through to newSmsResModel unless PatchProxy supplies an instance.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4946, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return newSmsResModel(parcel);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4945, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (SmsResModel[]) proxy.result;
            }
            return newSmsResModelArray(size);
        }

        public SmsResModel[] newSmsResModelArray(int size) {
            // Returns an array of size nulls; a negative size throws NegativeArraySizeException.
            return new SmsResModel[size];
        }
    };

    // 验证码凭证
    public String captcha_key;

    /**
     * Leaves every field null, as a model to be filled later.
     */
    public SmsResModel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flag)}, this, changeQuickRedirect, false, 4943, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Write order must match the read order in the Parcel constructor. Swapping two writes
            // would silently swap those fields on read.
            parcel.writeString(this.captcha_key);
            parcel.writeString(this.code);
            parcel.writeString(this.message);
            parcel.writeString(this.server_message);
            parcel.writeString(this.custom_message);
            parcel.writeString(this.timestamp);
        }
    }

    public SmsResModel(Parcel parcel) {
        // Reads in exactly the order writeToParcel wrote, starting with captcha_key.
        this.captcha_key = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
}
