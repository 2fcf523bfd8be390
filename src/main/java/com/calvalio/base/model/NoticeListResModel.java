/*
 * Holds eight declared strings plus six status values inherited from BaseResModel, and moves them
 * through an Android Parcel. writeToParcel writes fourteen strings, the eight declared fields
 * first and code through requestId after. The Parcel constructor, reached through CREATOR, reads
 * them back in that order. There is no readFromParcel, so a parcel can only produce a new
 * instance.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class NoticeListResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All eight declared fields start as null; writeString and readString carry nulls through
     * unchanged.
     */
    public String open_login;
    public String has_notice;
    public String title;
    public String type;
    public String image_url;
    public String content;
    public String start_time;
    public String end_time;

    public NoticeListResModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call supported, nothing is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 3736, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(this.open_login);
        dest.writeString(this.has_notice);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.image_url);
        dest.writeString(this.content);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    /**
     * Must read exactly the fourteen strings that writeToParcel wrote, in the same order. Because
     * every value is a string, swapping two lines would not fail; it would quietly put, for
     * example, the title text into type.
     */
    public NoticeListResModel(Parcel in) {
        this.open_login = in.readString();
        this.has_notice = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.image_url = in.readString();
        this.content = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    public static final Parcelable.Creator<NoticeListResModel> CREATOR = new Parcelable.Creator<NoticeListResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public NoticeListResModel createFromParcel(Parcel source) {
            // When the proxy is supported, its result is returned in place of a parcel read.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3737, new Class[]{Parcel.class}, NoticeListResModel.class);
            if (proxy.isSupported) {
                return (NoticeListResModel) proxy.result;
            }
            return new NoticeListResModel(source);
        }

        @Override
        public NoticeListResModel[] newArray(int size) {
            return new NoticeListResModel[size];
        }
    };
}
