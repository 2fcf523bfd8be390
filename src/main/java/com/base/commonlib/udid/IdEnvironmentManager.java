/*
 * Supplies the process-wide udid through a lazily created singleton. init must run first, because
 * it loads the external-storage cache and stores the context, and initUdid throws without it.
 * getUdid fills mUdid on first use by trying the cache, then shared preferences, then a generated
 * id. Each run of initUdid writes the chosen id back to shared preferences.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.SPUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class IdEnvironmentManager implements IdEnv.Persist {

    public static IdEnvironmentManager INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context mContext;
    public String mUdid;

    public static IdEnvironmentManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1261, new Class[0], IdEnvironmentManager.class);
        if (proxy.isSupported) {
            return (IdEnvironmentManager) proxy.result;
        }
        // The class lock is taken on every call, not only the first, so only one instance is
        // created even with concurrent callers.
        synchronized (IdEnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new IdEnvironmentManager();
            }
        }
        return INSTANCE;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1262, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is loaded before mContext is set, so it is ready by the time initUdid can pass
        // its context check.
        IdExternalStorageCache.init(context);
        mContext = context;
    }

    public String getUdid() throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty mUdid triggers the lookup; once it is set, later calls return it without
        // touching storage.
        if (TextUtils.isEmpty(mUdid)) {
            initUdid();
        }
        return mUdid;
    }

    @Override
    public void initUdid() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContext == null) {
            throw new Throwable("you must call IdEnvironmentManager.init(context) first");
        }
        // The lookup order is the external-storage cache, then shared preferences, then a newly
        // generated id. Only a generated id is written into the cache and the id files.
        String udid = IdExternalStorageCache.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = SPUtils.getUdid(mContext);
            if (TextUtils.isEmpty(udid)) {
                udid = generateUdid();
                IdExternalStorageCache.setUdid(udid);
                IdExternalStorage.write(mContext, IdExternalStorageCache.sContent);
            }
        }
        // Runs on every path, so an id found in the cache is also copied into shared preferences.
        SPUtils.putUdid(mContext, udid);
        mUdid = udid;
    }

    private String generateUdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The hardware id is used when its trimmed value is non-empty and not the literal |||,
            // with all whitespace removed; otherwise the current buvid from shared preferences is
            // returned.
            return !TextUtils.isEmpty(HwIdHelper.getHwId(mContext).trim()) && !TextUtils.equals(HwIdHelper.getHwId(mContext).trim(), "|||") ? HwIdHelper.getHwId(mContext).replaceAll("\\s*|\t|\r|\n", "") : SPUtils.getBuvid(mContext).curBuvid;
        } catch (Throwable ignore) {
            return UUID.randomUUID().toString();
        }

    }
}
