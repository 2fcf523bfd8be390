/*
 * Describes one selectable region by id, display name and dialing code, and carries it through a
 * Parcel as three strings. The three-argument constructor builds entries in code, while the Parcel
 * constructor, reached through CREATOR, rebuilds them in the same id, name, code order that
 * writeToParcel writes. CountryListModel relies on this CREATOR to parcel whole lists.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CountryModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;

    public String name;

    /**
     * Dialing code as bare digits, e.g. "852"; codes are not unique, since the default list gives
     * "1" to two entries.
     */
    public String code;

    public CountryModel() {

    }

    public CountryModel(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3618, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The reading constructor must take these in exactly this order; a new field has to be
        // added at the same position on both sides.
        dest.writeString(this.code);
    }

    public CountryModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<CountryModel> CREATOR = new Parcelable.Creator<CountryModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public CountryModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3619, new Class[]{Parcel.class}, CountryModel.class);
            if (proxy.isSupported) {
                return (CountryModel) proxy.result;
            }
            return new CountryModel(source);
        }

        @Override
        public CountryModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3620, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (CountryModel[]) proxy.result;
            }
            return new CountryModel[size];
        }
    };
}
