/*
 * Holds one value of type T cached in memory and mirrored as a string under a single key in
 * SharedPreferences that load in the background. The serializer turns the value to and from that
 * string and supplies a fresh default. get reads and deserializes the value lazily on first use,
 * while commit replaces the cached value and writes it back. Both methods synchronize on the
 * shared preferences future, so reads and writes through this object happen one at a time.
 */
package com.base.track.storage.presistent.config;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@SuppressLint("CommitPrefEdits")
public abstract class PersistentIdentity<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached value, where null means not loaded yet. Both get and commit fill it with
     * serializer.create() when nothing else is available.
     */
    public T item;
    public final PersistentSerializer serializer;
    public final Future<SharedPreferences> loadStoredPreferences;
    public final String persistentKey;

    public PersistentIdentity(Future<SharedPreferences> storedPreferences, String persistentKey, PersistentSerializer<T> serializer) {
        loadStoredPreferences = storedPreferences;
        this.serializer = serializer;
        this.persistentKey = persistentKey;
    }

    public void commit(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 3091, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (loadStoredPreferences) {
            this.item = t;
            SharedPreferences storedPreferences = null;
            try {
                // Blocks until the background load finishes. If the load fails or is interrupted,
                // the reference stays null, so the new value is kept in memory but never written.
                storedPreferences = loadStoredPreferences.get();
            } catch (ExecutionException ignored) {
            } catch (InterruptedException ignored) {
            }
            if (storedPreferences != null) {
                SharedPreferences.Editor editor = storedPreferences.edit();
                // A null argument is replaced by the serializer's default, so save receives that
                // default instead of null.
                if (item == null) {
                    item = (T) serializer.create();
                }
                editor.putString(persistentKey, serializer.save(item));
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, without reporting a failure.
                editor.apply();
            }
        }
    }

    public T get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3090, new Class[0], Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (item == null) {
            synchronized (loadStoredPreferences) {
                // Second check under the lock, because another thread may have loaded or committed
                // the value while this one waited.
                if (item != null) {
                    return item;
                }
                String data = null;
                try {
                    SharedPreferences sharedPreferences = loadStoredPreferences.get();
                    if (sharedPreferences != null) {
                        data = sharedPreferences.getString(persistentKey, null);
                    }
                } catch (ExecutionException e) {
                } catch (InterruptedException interruptedException) {
                }
                // A missing key yields the serializer's default. So does a failed load, since data
                // stays null in that case.
                if (data == null) {
                    item = (T) serializer.create();
                } else {
                    item = (T) serializer.load(data);
                }

            }
        }
        return item;
    }
}
