/*
 * Parcelable wrapper around a list of login options. writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor rebuilds it with createTypedArrayList and
 * ConfigLoginOptionResModel.CREATOR. Each element is therefore parcelled by that class's own
 * writeToParcel and Parcel constructor.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class ConfigLoginOptionResListModel implements Parcelable {
    public List<ConfigLoginOptionResModel> login_option; // 登录项列表

    public ConfigLoginOptionResListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3722, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            // writeTypedList writes the element count and then each item; a null list is written
            // as a null marker instead.
            dest.writeTypedList(login_option);
        }
    }

    public ConfigLoginOptionResListModel(Parcel in) {
        // A list written as null comes back as null and an empty one comes back as an empty
        // ArrayList, so callers must check login_option for null.
        login_option = in.createTypedArrayList(ConfigLoginOptionResModel.CREATOR);
    }

    public static final Parcelable.Creator<ConfigLoginOptionResListModel> CREATOR = new Parcelable.Creator<ConfigLoginOptionResListModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigLoginOptionResListModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3723, new Class[]{Parcel.class}, ConfigLoginOptionResListModel.class);
            return result.isSupported ? (ConfigLoginOptionResListModel) result.result : new ConfigLoginOptionResListModel(in);
        }

        @Override
        public ConfigLoginOptionResListModel[] newArray(int size) {
            return new ConfigLoginOptionResListModel[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
}
