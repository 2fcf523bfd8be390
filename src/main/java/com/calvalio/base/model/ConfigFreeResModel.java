/*
 * Configuration response that carries a switch for Android HTTPS free flow and the HTTP and HTTPS
 * free-flow list strings. It also carries trace_id, data and the status fields it inherits from
 * BaseResPayModel, which is parameterised with this class. It is Parcelable: ten values are
 * written in a fixed order and read back in the same order, with data nested as a Parcelable.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ConfigFreeResModel extends BaseResPayModel<ConfigFreeResModel> implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to "1" only for instances built with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever was written, null included.
     */
    public String free_flow_android_https = "1"; // android应用https免流
    public String free_flow_http_list;           // http免流列表
    public String free_flow_https_list;          // https免流列表

    public ConfigFreeResModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3718, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            dest.writeString(free_flow_android_https);
            dest.writeString(free_flow_http_list);
            dest.writeString(free_flow_https_list);
            dest.writeString(trace_id);
            // data is written together with its class name so that readParcelable below can
            // recreate it, and a null data is written and read back as null.
            dest.writeParcelable(data, flags);
            dest.writeString(code);
            dest.writeString(message);
            dest.writeString(server_message);
            dest.writeString(custom_message);
            dest.writeString(timestamp);
        }
    }

    public ConfigFreeResModel(Parcel in) {
        free_flow_android_https = in.readString();
        free_flow_http_list = in.readString();
        free_flow_https_list = in.readString();
        trace_id = in.readString();
        // The class loader given here resolves the class name that writeParcelable stored, and
        // this read must stay fifth, between trace_id and code, to match the writes.
        data = in.readParcelable(ConfigFreeResModel.class.getClassLoader());
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static final Parcelable.Creator<ConfigFreeResModel> CREATOR = new Parcelable.Creator<ConfigFreeResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigFreeResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3719, new Class[]{Parcel.class}, ConfigFreeResModel.class);
            return result.isSupported ? (ConfigFreeResModel) result.result : new ConfigFreeResModel(in);
        }

        @Override
        public ConfigFreeResModel[] newArray(int size) {
            return new ConfigFreeResModel[size];
        }
    };
}
