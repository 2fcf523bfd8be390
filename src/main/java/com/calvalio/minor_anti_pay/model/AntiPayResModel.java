/*
 * Carries the anti-addiction check response across Parcel boundaries: is_adult and limit_message
 * plus the result fields inherited from BaseResModel. writeToParcel writes eight strings in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two lists
 * must change together or every later field shifts. CREATOR rebuilds instances through that
 * constructor. Each patched method first asks PatchProxy, and when the returned result reports
 * isSupported, that result replaces the normal body.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 防沉迷检测-返回数据
 */
public class AntiPayResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are strings that may be null; writeString and readString carry a null through
     * the parcel unchanged.
     */
    public String is_adult;
    public String limit_message;

    /**
     * Leaves every field null; the presenter builds error models this way before filling in code
     * and custom_message.
     */
    public AntiPayResModel(){};

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * A raw Creator, so createFromParcel and newArray return Object and delegate to the typed
     * helpers createModel and newTypedArray.
     */
    public static final Creator<AntiPayResModel> CREATOR = new Creator() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public AntiPayResModel createModel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4768, new Class[]{Parcel.class}, AntiPayResModel.class);
            if (result.isSupported) {
                return (AntiPayResModel) result.result;
            }
            return new AntiPayResModel(parcel);
        }

        // Returns an array of i nulls; a negative i throws NegativeArraySizeException.
        public AntiPayResModel[] newTypedArray(int i) {
            return new AntiPayResModel[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4770, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createModel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4769, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newTypedArray(i);
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4767, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeString(this.is_adult);
            parcel.writeString(this.limit_message);
            parcel.writeString(this.code);
            parcel.writeString(this.message);
            parcel.writeString(this.server_message);
            parcel.writeString(this.custom_message);
            parcel.writeString(this.timestamp);
            parcel.writeString(this.requestId);
        }
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order; swapping code and message
     * here would put the sent code string into message.
     */
    public AntiPayResModel(Parcel parcel) {
        this.is_adult = parcel.readString();
        this.limit_message = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
        this.requestId = parcel.readString();
    }

}
