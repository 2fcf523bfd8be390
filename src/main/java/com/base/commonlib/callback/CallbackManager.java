/*
 * Keeps a map from string keys to DataCallback listeners and exposes one InternalCallback that
 * routes each incoming (type, Bundle) event to the listener stored under that type, then drops the
 * entry. registerCallback must run before the matching event arrives, and an event with no
 * listener is ignored. getInstance builds the shared instance lazily. Most methods first let
 * PatchProxy.proxy supply the result when it reports isSupported.
 */
package com.base.commonlib.callback;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    public static CallbackManager INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every new CallbackManager replaces it with a callback bound to that newest
     * instance's map.
     */
    public static InternalCallback mCallback;

    /**
     * A HashMap keyed by the uuid given to registerCallback; registering the same key again
     * replaces the earlier listener.
     */
    public Map<String, DataCallback> callbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 810, new Class[0], CallbackManager.class);
        if (proxy.isSupported) {
            return (CallbackManager) proxy.result;
        }
        // Double-checked: the outer test skips the lock once the instance is built, and the inner
        // test stops two threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (CallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallbackManager();
                }
            }
        }
        return INSTANCE;
    }


    private void removeCallback(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callbacks.remove(type);
    }


    public CallbackManager() {
        mCallback = new InternalCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(String type, Bundle data) {
                if (PatchProxy.proxy(new Object[]{type, data}, this, changeQuickRedirect, false, 814, new Class[]{String.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }

                // If the listener throws, the removal below is never reached and the entry stays
                // registered.
                DataCallback callback = callbacks.get(type);
                if (callback != null) {
                    callback.callback(data);

                    // each registered callback is delivered only once
                    removeCallback(type);
                }
            }
        };
    }


    public InternalCallback getCallback() {
        return mCallback;
    }

    public void registerCallback(String uuid, DataCallback callback) {
        if (PatchProxy.proxy(new Object[]{uuid, callback}, this, changeQuickRedirect, false, 811, new Class[]{String.class, DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callbacks.put(uuid, callback);
    }

    public interface InternalCallback {

        public void callback(String type, Bundle data);
    }

    public interface DataCallback {

        public void callback(Bundle data);
    }
}
