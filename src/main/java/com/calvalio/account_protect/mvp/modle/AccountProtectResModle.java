/*
 * Carries an account protection response across Parcel boundaries: phone, email and password
 * strings plus the five response fields of BaseResModel. writeToParcel flattens all eight strings
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR's
 * createFromParcel goes through fromParcel to that constructor. In the methods that begin with
 * PatchProxy.proxy, a result whose isSupported is true is returned or obeyed instead of the
 * method's own body.
 */
package com.calvalio.account_protect.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AccountProtectResModle extends BaseResModel implements Parcelable
{

    /**
     * Static value handed to each PatchProxy.proxy call in this class, together with a per-method
     * number such as 3173 or 3174.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw Creator type, so the overrides return Object and Object[]; createFromParcel and newArray
     * delegate to the typed helpers fromParcel and newTypedArray.
     */
    public static final Parcelable.Creator<AccountProtectResModle> CREATOR = new Parcelable.Creator() {

        public AccountProtectResModle fromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3174, new Class[]{Parcel.class}, AccountProtectResModle.class);
            if (proxyResult.isSupported) {
                return (AccountProtectResModle) (proxyResult.result);
            } else {
                return new AccountProtectResModle(parcel);
            }
        }

        public AccountProtectResModle[] newTypedArray(int size) {
            return new AccountProtectResModle[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3176, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            } else {
                return this.fromParcel(parcel);
            }
        }

        @Override
        public Object[] newArray(int size) {
            // The int size is boxed into the argument array because proxy takes Object[].
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3175, new Class[]{int.class}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) (proxyResult.result);
            } else {
                return this.newTypedArray(size);
            }
        }
    };
    public String acct_tel;
    public String acct_email;
    public String acct_pwd;

    public AccountProtectResModle() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the proxy reports isSupported, nothing at all is written, so the reading
        // constructor must not be fed this parcel.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 3173, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The write order here is a contract with the constructor below; a field added or
            // moved must change in both places.
            parcel.writeString(this.acct_tel);
            parcel.writeString(this.acct_email);
            parcel.writeString(this.acct_pwd);
            parcel.writeString(this.code);
            parcel.writeString(this.message);
            parcel.writeString(this.server_message);
            parcel.writeString(this.custom_message);
            parcel.writeString(this.timestamp);
        }
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If one read is skipped, each later field
     * receives its neighbour's value, so code would end up holding message.
     */
    public AccountProtectResModle(Parcel parcel) {
        this.acct_tel = parcel.readString();
        this.acct_email = parcel.readString();
        this.acct_pwd = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }
}
