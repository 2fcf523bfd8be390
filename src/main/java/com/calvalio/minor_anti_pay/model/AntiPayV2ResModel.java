/*
 * Carries the second-version pay check response across Parcel boundaries: whether payment is
 * allowed, a limit type, a popup message with a flag to show it, and the fields inherited from
 * BaseResPayModel. writeToParcel and the Parcel constructor share one field order that both must
 * follow. Booleans travel as single bytes, and the inherited data field travels as a nested
 * Parcelable. CREATOR rebuilds instances through the Parcel constructor, and each patched method
 * yields to a PatchProxy result that reports isSupported.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResPayModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AntiPayV2ResModel extends BaseResPayModel<AntiPayV2ResModel> implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * can_pay and show_pop are false, and the strings null, when the no-arg constructor is used.
     */
    public boolean can_pay;
    public String limit_type;
    public String pop_msg;
    public boolean show_pop;

    public AntiPayV2ResModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A raw Creator whose Object-returning methods delegate to createModel and newTypedArray;
     * newTypedArray throws NegativeArraySizeException on a negative size.
     */
    public static final Creator<AntiPayV2ResModel> CREATOR = new Creator() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public AntiPayV2ResModel createModel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4772, new Class[]{Parcel.class}, AntiPayV2ResModel.class);
            if (result.isSupported) {
                return (AntiPayV2ResModel) result.result;
            }
            return new AntiPayV2ResModel(parcel);
        }

        public AntiPayV2ResModel[] newTypedArray(int i) {
            return new AntiPayV2ResModel[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4774, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createModel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4773, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newTypedArray(i);
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4771, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Each boolean becomes one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            parcel.writeByte(this.can_pay ? (byte) 1 : 0);
            parcel.writeString(this.limit_type);
            parcel.writeString(this.pop_msg);
            parcel.writeByte(this.show_pop ? (byte) 1 : 0);
            parcel.writeString(this.trace_id);
            // writeParcelable also records the class name of data, so the reader can find the
            // class again; a null data is written as null and read back as null.
            parcel.writeParcelable(this.data, i);
            parcel.writeString(this.code);
            parcel.writeString(this.message);
            parcel.writeString(this.server_message);
            parcel.writeString(this.custom_message);
            parcel.writeString(this.timestamp);
        }
    }

    /**
     * Reads in writeToParcel's order: a parcel holding byte 1, "x", "y", byte 0 gives can_pay
     * true, limit_type "x", pop_msg "y" and show_pop false before the inherited fields.
     */
    public AntiPayV2ResModel(Parcel parcel) {
        this.can_pay = parcel.readByte() != 0;
        this.limit_type = parcel.readString();
        this.pop_msg = parcel.readString();
        this.show_pop = parcel.readByte() != 0;
        this.trace_id = parcel.readString();
        // This model's class loader resolves the class name that writeParcelable stored for data.
        this.data = parcel.readParcelable(AntiPayV2ResModel.class.getClassLoader());
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }
}
