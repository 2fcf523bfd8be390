/*
 * A single login option holding display text, level, login type and icon, all as strings. It is
 * Parcelable so lists of options can be passed between components, which
 * ConfigLoginOptionResListModel does through this class's CREATOR. The three-argument constructor
 * leaves icon null.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 登录配置信息
 */
public class ConfigLoginOptionResModel implements Parcelable {
    /*登录项展示文本*/
    public String displayName;
    /*登录项等级*/
    public String level;
    /*登录项类型*/
    public String loginType;
    /*icon*/
    public String icon;

    public ConfigLoginOptionResModel() {
    }

    public ConfigLoginOptionResModel(String displayName, String level, String loginType) {
        this.displayName = displayName;
        this.level = level;
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unless the proxy result reports isSupported, the four strings are written in the order
        // the Parcel constructor expects.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3726, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            dest.writeString(displayName);
            dest.writeString(level);
            dest.writeString(loginType);
            dest.writeString(icon);
        }
    }

    /**
     * Reads follow writeToParcel's order: displayName, level, loginType, icon. A change in order
     * would not fail but would silently move values, so that for example level would receive the
     * login type.
     */
    public ConfigLoginOptionResModel(Parcel in) {
        displayName = in.readString();
        level = in.readString();
        loginType = in.readString();
        icon = in.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<ConfigLoginOptionResModel> CREATOR = new Parcelable.Creator<ConfigLoginOptionResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigLoginOptionResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3727, new Class[]{Parcel.class}, ConfigLoginOptionResModel.class);
            // Instances are rebuilt through the Parcel constructor unless the PatchProxy result
            // reports isSupported.
            return result.isSupported ? (ConfigLoginOptionResModel) result.result : new ConfigLoginOptionResModel(in);
        }

        @Override
        public ConfigLoginOptionResModel[] newArray(int size) {
            // newArray only allocates the array, and its elements stay null until filled.
            return new ConfigLoginOptionResModel[size];
        }
    };
}
