/*
 * Persists a configuration value as one string in a PersistentIdentity named "TRACK_CONFIG",
 * reading SharedPreferences through a Future. The serializer neither parses nor encodes it, and
 * gives no default.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class RemoteSDKConfig extends PersistentIdentity<String> {
    public RemoteSDKConfig(Future<SharedPreferences> future) {
        // Every override asks PatchProxy first and returns the proxy's result whenever it reports
        // isSupported.
        super(future, "TRACK_CONFIG", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object create() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3084, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // With no stored value, create_2 supplies null rather than a default config.
                return create_2();
            }

            @Override
            public Object load(String str) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3086, new Class[]{String.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return load_2(str);
            }

            @Override
            public String save(Object obj) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3085, new Class[]{Object.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Casting to String selects save(String) below; dropping the cast would call
                // save(Object) again and never return. Passing a non-String fails with
                // ClassCastException.
                return save((String) obj);
            }

            public String create_2() {
                return null;
            }

            public String load_2(String str) {
                // The stored string comes back unchanged.
                return str;
            }

            public String save(String str) {
                return str;
            }
        });
    }
}
