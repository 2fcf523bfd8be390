/*
 * Carries the server's captcha parameters (type, tokens, challenge data and a URL) between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must use the same field order, and
 * CREATOR rebuilds instances through createModel. ImageCaptchaActivity receives it as the
 * "captcha_model" extra, and both captcha screens read captcha_type and ctoken from it.
 */
package com.calvalio.captcha.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CaptchaResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String captcha_type;
    public String challenge;
    public String ctoken;
    public String gt;
    public String gt_user_id;
    public String image_token;
    public String gs;
    public String url;

    /**
     * Raw Parcelable.Creator: newArray and createFromParcel go to createArray and createModel
     * unless the proxy reports isSupported, in which case its result is returned.
     */
    public static final Parcelable.Creator<CaptchaResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4188, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }

        public CaptchaResModel[] createArray(int i) {
            return new CaptchaResModel[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4189, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createModel(parcel);
        }

        public CaptchaResModel createModel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4187, new Class[]{Parcel.class}, CaptchaResModel.class);
            return proxy.isSupported ? (CaptchaResModel) proxy.result : new CaptchaResModel(parcel);
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public CaptchaResModel() {
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Writes eight strings in a fixed order that the Parcel constructor reads back in the same
        // order. Changing one side alone shifts every later field; for example, swapping url and
        // challenge here would put the challenge into url on read.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4186, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeString(this.captcha_type);
            parcel.writeString(this.image_token);
            parcel.writeString(this.url);
            parcel.writeString(this.challenge);
            parcel.writeString(this.gt_user_id);
            parcel.writeString(this.gs);
            parcel.writeString(this.gt);
            parcel.writeString(this.ctoken);
        }
    }

    /**
     * Null fields survive the round trip, since writeString and readString both keep null.
     */
    public CaptchaResModel(Parcel parcel) {
        this.captcha_type = parcel.readString();
        this.image_token = parcel.readString();
        this.url = parcel.readString();
        this.challenge = parcel.readString();
        this.gt_user_id = parcel.readString();
        this.gs = parcel.readString();
        this.gt = parcel.readString();
        this.ctoken = parcel.readString();
    }
}
