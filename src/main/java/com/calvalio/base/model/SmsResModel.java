/*
 * Carries an SMS-related server response and moves it across Android Parcel boundaries.
 * writeToParcel writes the three fields declared here and then five fields inherited from
 * BaseResModel, and the Parcel constructor reads them back in that same order. CREATOR sends
 * createFromParcel through parseFromParcel to that constructor. Each method that calls PatchProxy
 * uses the proxy's result when it reports isSupported, and otherwise runs its own body.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;

    public SmsResModel() {
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged in what
     * writeToParcel writes.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor. Parcel strings carry no names, so
     * reordering these writes without the matching reads would put values into the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3751, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.captcha_key);
            dest.writeString(this.verify_tkt);
            dest.writeString(this.verify_tkt_type);
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a field written as null comes back as
     * null in the same field.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.verify_tkt = in.readString();
        this.verify_tkt_type = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Uses the raw Creator type, so the interface methods return Object and delegate to typed
     * helpers: createFromParcel to parseFromParcel, and newArray to createArray.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel parseFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3752, new Class[]{Parcel.class}, SmsResModel.class);
            return proxy.isSupported ? (SmsResModel) proxy.result : new SmsResModel(in);
        }

        public SmsResModel[] createArray(int size) {
            return new SmsResModel[size];
        }

        public Object createFromParcel(final Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3754, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parseFromParcel(in);
        }

        public Object[] newArray(final int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3753, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(size);
        }
    };
}
