/*
 * Carries the server's reply to a real-name submission, which is the friendly_reminder field plus
 * five string fields inherited from BaseResModel, and lets it be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the same six strings in the
 * same order, and CREATOR rebuilds instances through that constructor.
 */
package com.calvalio.real.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 实名认证返回值
 */
public class RealNameResModel extends BaseResModel implements Parcelable {
    /**
     * Each method first asks PatchProxy; when the returned result isSupported, that result (or a
     * bare return) replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createFromParcel goes through createModel to the Parcel constructor, and newArray goes
     * through newModelArray. Each step runs the same PatchProxy check first.
     */
    public static final Creator<RealNameResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RealNameResModel[] newModelArray(int size) {
            return new RealNameResModel[size];
        }

        public RealNameResModel createModel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5596, new Class[]{Parcel.class}, RealNameResModel.class);
            return result.isSupported ? (RealNameResModel) result.result : new RealNameResModel(in);
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5598, new Class[]{Parcel.class}, Object.class);
            return result.isSupported ? result.result : createModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5597, new Class[]{int.class}, Object[].class);
            return result.isSupported ? (Object[]) result.result : newModelArray(size);
        }
    };

    /**
     * 给用户的友好提示
     **/
    public String friendly_reminder;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 5595, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The write order must match the read order in the Parcel constructor. For example,
        // swapping code and message here would read the code back into message.
        out.writeString(this.friendly_reminder);
        out.writeString(this.code);
        out.writeString(this.message);
        out.writeString(this.server_message);
        out.writeString(this.custom_message);
        out.writeString(this.timestamp);
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content holds no file descriptors, only the six strings.
        return 0;
    }

    public RealNameResModel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; a field written as null
     * reads back as null.
     */
    public RealNameResModel(Parcel in) {
        this.friendly_reminder = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
