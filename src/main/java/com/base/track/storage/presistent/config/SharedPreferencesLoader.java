/*
 * Opens a private SharedPreferences file on a background thread and returns a Future for it, so
 * callers can start the disk read early and block only when they first need the result.
 * loadPreferences wraps a LoadSharedPreferences callable in a FutureTask and submits it to this
 * loader's own single-thread executor. The callable just calls Context.getSharedPreferences.
 */
package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class SharedPreferencesLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each loader owns one worker thread, so loads submitted to the same loader run one after
     * another in the order they were submitted.
     */
    public final Executor mExecutor;

    public SharedPreferencesLoader() {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public Future<SharedPreferences> loadPreferences(Context context, String prefsName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, prefsName}, this, changeQuickRedirect, false, 3094, new Class[]{Context.class, String.class}, Future.class);
        if (proxy.isSupported) {
            return (Future<SharedPreferences>) proxy.result;
        }
        final LoadSharedPreferences loadSharedPreferences = new LoadSharedPreferences(context, prefsName);
        // The FutureTask is both the Runnable handed to the executor and the Future returned, so
        // get() on the result waits for this particular load.
        final FutureTask<SharedPreferences> preferencesFuture = new FutureTask<SharedPreferences>(loadSharedPreferences);
        mExecutor.execute(preferencesFuture);
        return preferencesFuture;
    }

    public static class LoadSharedPreferences implements Callable<SharedPreferences> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final String mPrefsName;
        public final Context mContext;

        public LoadSharedPreferences(Context context, String prefsName) {
            mContext = context;
            mPrefsName = prefsName;
        }


        @Override
        public SharedPreferences call() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3096, new Class[0], Object.class);
            return proxy.isSupported ? (SharedPreferences) proxy.result : loadSharedPreferences();
        }

        public SharedPreferences loadSharedPreferences() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3095, new Class[0], SharedPreferences.class);
            // MODE_PRIVATE keeps the file readable only by this app. The name is the one passed to
            // loadPreferences.
            return proxy.isSupported ? (SharedPreferences) proxy.result : mContext.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        }
    }
}
