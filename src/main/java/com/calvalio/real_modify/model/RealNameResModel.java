/*
 * Holds the reply of the real-name and access-key requests: friendly_reminder plus the code,
 * message, server_message, custom_message and timestamp fields inherited from BaseResModel. Gson
 * fills it from response JSON, and the presenter also builds it by hand to report local failures.
 * Parcelable support writes and reads those six strings in one fixed order.
 */
package com.calvalio.real_modify.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class RealNameResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the Parcel code here reads or writes this field, and it comes first in the Parcel
     * order.
     */
    public String friendly_reminder;

    /**
     * Android reads this static CREATOR field to rebuild instances. Each factory method goes
     * through the typed helper below unless PatchProxy returns a result.
     */
    public static final Parcelable.Creator<RealNameResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5656, new Class[]{Parcel.class}, Object.class);
            return result.isSupported ? result.result : newRealNameResModel(source);
        }

        public RealNameResModel newRealNameResModel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5654, new Class[]{Parcel.class}, RealNameResModel.class);
            return result.isSupported ? (RealNameResModel) result.result : new RealNameResModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 5655, new Class[]{int.class}, Object[].class);
            return result.isSupported ? (Object[]) result.result : newRealNameResModelArray(size);
        }

        public RealNameResModel[] newRealNameResModelArray(int size) {
            return new RealNameResModel[size];
        }
    };

    public RealNameResModel() {}

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5653, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // This order must match the Parcel constructor exactly, from friendly_reminder first to
        // timestamp last. A new field has to go in at the same position in both places.
        dest.writeString(this.friendly_reminder);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public RealNameResModel(Parcel in) {
        this.friendly_reminder = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
