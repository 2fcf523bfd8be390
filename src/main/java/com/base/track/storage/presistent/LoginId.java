/*
 * Keeps the login id as a plain string in a PersistentIdentity named "LOGINID", built over
 * SharedPreferences that arrive through a Future. Its serializer passes strings through unchanged
 * and supplies no default value.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class LoginId extends PersistentIdentity<String> {
    public LoginId(Future<SharedPreferences> future) {
        // Each serializer method first offers the call to PatchProxy and returns the proxy's
        // result when supported.
        super(future, "LOGINID", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object create() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3081, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // create_2 returns null, so no initial login id is generated.
                return create_2();
            }

            @Override
            public Object load(String str) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3083, new Class[]{String.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return load_2(str);
            }

            @Override
            public String save(Object obj) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3082, new Class[]{Object.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The cast makes Java pick the save(String) overload below; without it this call
                // would resolve to save(Object) again and recurse. A non-String value throws
                // ClassCastException here.
                return save((String) obj);
            }

            public String create_2() {
                return null;
            }

            public String load_2(String str) {
                // Stored text is returned as is, with no parsing or validation.
                return str;
            }

            public String save(String str) {
                return str;
            }
        });
    }
}
