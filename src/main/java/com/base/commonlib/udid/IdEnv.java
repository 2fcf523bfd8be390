/*
 * Holds the udid and renders it as a one-key JSON object through toMString, the text IdEncoder
 * turns into bytes. clone goes through clone_2, which makes a shallow field copy. Persist is the
 * contract IdEnvironmentManager implements to fill in the udid.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class IdEnv implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String udid;

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1260, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return clone_2();
    }

    public IdEnv clone_2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        try {
            // Object.clone copies the udid reference; because the class implements Cloneable it
            // does not throw here, and the catch exists only because the checked exception must be
            // handled.
            return (IdEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String toMString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // udid is inserted as is between quotes, e.g. abc gives {"udid" : "abc"}, and a null udid
        // gives the text null as the value.
        return "{" +
                "\"udid\" : \"" + udid + "\"" +
                "}";
    }

    public interface Persist {
        /**
         * init correct udid
         *
         * @throws Throwable throwable
         */
        void initUdid() throws Throwable;
    }
}
