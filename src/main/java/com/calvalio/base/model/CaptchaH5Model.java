/*
 * Parcelable holder for captcha verification strings, such as challenge, validate, seccode, token
 * and user id, so they can move between Android components. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, and CREATOR unparcels through that
 * constructor unless the PatchProxy result reports isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CaptchaH5Model implements Parcelable {
    public String challenge;
    public String validate;
    public String seccode;
    public String ctoken;
    public String status;
    public String code;
    public String captcha_type;
    public String captcha;
    public String userid;
    public String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The write order is not the order of declaration: token is written before userid, and the
        // Parcel constructor reads them in that same order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, Integer.valueOf(flags)}, this, this.changeQuickRedirect, false, 3706, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            p.writeString(this.challenge);
            p.writeString(this.validate);
            p.writeString(this.seccode);
            p.writeString(this.ctoken);
            p.writeString(this.status);
            p.writeString(this.code);
            p.writeString(this.captcha);
            p.writeString(this.token);
            p.writeString(this.userid);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<CaptchaH5Model> CREATOR = new Parcelable.Creator<CaptchaH5Model>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CaptchaH5Model createFromParcel(Parcel p) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 3707, new Class[]{Parcel.class}, CaptchaH5Model.class);
            return result.isSupported ? (CaptchaH5Model) result.result : new CaptchaH5Model(p);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            return new CaptchaH5Model[size];
        }
    };

    public CaptchaH5Model() {
    }

    /**
     * Reads mirror writeToParcel one for one: challenge, validate, seccode, ctoken, status, code,
     * captcha, token, userid. Because every value is a string, swapping two reads raises no error
     * and just puts each value into the other field.
     */
    public CaptchaH5Model(Parcel p) {
        this.challenge = p.readString();
        this.validate = p.readString();
        this.seccode = p.readString();
        this.ctoken = p.readString();
        this.status = p.readString();
        this.code = p.readString();
        this.captcha = p.readString();
        this.token = p.readString();
        this.userid = p.readString();
    }
}
