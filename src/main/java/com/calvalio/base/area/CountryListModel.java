/*
 * Pairs a title with a list of CountryModel entries and flattens them into a Parcel. The title
 * goes first and the list follows as a typed list, and the Parcel constructor reads them back in
 * that same order, using CountryModel.CREATOR to rebuild each entry. CREATOR exposes that
 * constructor to Android, and every parcel method yields to PatchProxy when it reports the call as
 * supported.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class CountryListModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; writeString accepts null and readString gives it back as null.
     */
    public String title;
    public List<CountryModel> countries;

    public CountryListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3614, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.title);
        // writeTypedList stores the size before the entries, and a null list is written as -1, so
        // createTypedArrayList reads it back as null rather than as an empty list.
        dest.writeTypedList(this.countries);
    }

    public CountryListModel(Parcel in) {
        this.title = in.readString();
        this.countries = in.createTypedArrayList(CountryModel.CREATOR);
    }

    public static final Parcelable.Creator<CountryListModel> CREATOR = new Parcelable.Creator<CountryListModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public CountryListModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3615, new Class[]{Parcel.class}, CountryListModel.class);
            if (proxy.isSupported) {
                return (CountryListModel) proxy.result;
            }
            return new CountryListModel(source);
        }

        @Override
        public CountryListModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3616, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (CountryListModel[]) proxy.result;
            }
            return new CountryListModel[size];
        }
    };
}
