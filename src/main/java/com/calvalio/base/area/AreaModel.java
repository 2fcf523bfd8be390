/*
 * Holds an area's id, name and code plus a nested CountryListModel, and moves them across Android
 * Parcels. writeToParcel and the Parcel constructor must handle the four fields in the same order,
 * and CREATOR is the entry Android uses to rebuild instances from that stream. Each parcel method
 * first asks PatchProxy and, when it reports the call as supported, returns the proxy's result
 * instead of running its own body.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AreaModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;

    public String name;

    public String code;

    public CountryListModel countryList;

    public AreaModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports support, nothing is written here, so the proxy alone decides what
        // goes into the parcel.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3610, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        // Written last, and the constructor reads it last with CountryListModel's class loader;
        // reordering either side would shift every field that follows.
        dest.writeParcelable(this.countryList, flags);
    }

    public AreaModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.countryList = in.readParcelable(CountryListModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<AreaModel> CREATOR = new Parcelable.Creator<AreaModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public AreaModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3611, new Class[]{Parcel.class}, AreaModel.class);
            if (proxy.isSupported) {
                return (AreaModel) proxy.result;
            }
            return new AreaModel(source);
        }

        @Override
        public AreaModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3612, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (AreaModel[]) proxy.result;
            }
            return new AreaModel[size];
        }
    };
}
