/*
 * Holds the track id as a string in a PersistentIdentity named "TRACKID" over SharedPreferences
 * supplied by a Future. The serializer is a pass-through in both directions and creates no id of
 * its own.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class TrackId extends PersistentIdentity<String> {
    public TrackId(Future<SharedPreferences> future) {
        // Each of the three serializer overrides checks PatchProxy before running its own body.
        super(future, "TRACKID", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object create() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3087, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // create_2 yields null, so this serializer never invents an id.
                return create_2();
            }

            @Override
            public Object load(String str) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3089, new Class[]{String.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return load_2(str);
            }

            @Override
            public String save(Object obj) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3088, new Class[]{Object.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The String cast routes to the overload save(String) below instead of recursing
                // into this save(Object); any other type throws ClassCastException.
                return save((String) obj);
            }

            public String create_2() {
                return null;
            }

            public String load_2(String str) {
                // Loading returns the saved text exactly.
                return str;
            }

            public String save(String str) {
                return str;
            }
        });
    }
}
