/*
 * Carries a set of device identifier strings, all public and possibly null. Decoder.decode returns
 * instances for Reader, and SPUtils fills only curBuvid and oldBuvid. clone delegates to clone_2,
 * which makes a shallow copy through Object.clone and wraps CloneNotSupportedException in a
 * RuntimeException.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PersistEnv implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String androidid;
    public String buvid;
    public String buvid2;
    public String curBuvid;
    public String guid;
    public String oldBuvid;

    public interface Persist {
        void initBuvid() throws Throwable;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 785, new Class[0], Object.class);
        // clone keeps Object as its return type to override Object.clone; clone_2 gives the same
        // copy already typed as PersistEnv.
        return proxy.isSupported ? proxy.result : clone_2();
    }

    public PersistEnv() {
    }

    public PersistEnv clone_2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 784, new Class[0], PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        try {
            // A shallow copy shares the String references, which cannot change because Strings are
            // immutable.
            return (PersistEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
