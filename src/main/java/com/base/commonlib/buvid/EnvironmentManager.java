/*
 * Keeps the process-wide buvid. init stores the context statically, and initBuvid needs that
 * context to run. initBuvid takes the current stored id, then the old one, and otherwise asks
 * BuvidV2Helper for a new one, which is saved through SPUtils. getBuvid resolves the id lazily on
 * first use.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class EnvironmentManager implements PersistEnv.Persist {

    public static EnvironmentManager INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context mContext;

    public String buvid;


    public static EnvironmentManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 741, new Class[0],
                EnvironmentManager.class);
        if (result.isSupported) {
            return (EnvironmentManager) result.result;
        }
        // Creation is checked under the class lock, so concurrent first calls share one instance;
        // the unlocked read of INSTANCE afterwards returns that same object.
        synchronized (EnvironmentManager.class) {
            if (null == INSTANCE) {
                INSTANCE = new EnvironmentManager();
            }
        }
        return INSTANCE;
    }


    public String getBuvid() throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty buvid triggers resolution on every call until one is found. A missing context
        // surfaces here as the Throwable from initBuvid.
        if (TextUtils.isEmpty(buvid)) {
            initBuvid();
        }
        return buvid;
    }


    @Override
    public void initBuvid() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743, new Class[0], void.class).isSupported) {
            return;
        }
        if (null == mContext) {
            throw new Throwable("you must call EnvironmentManager.init(context) first ");
        }

        // buvid
        String buvid = SPUtils.getBuvid(mContext).curBuvid;
        if (TextUtils.isEmpty(buvid)) {
            buvid = SPUtils.getBuvid(mContext).oldBuvid;
        }

        if (TextUtils.isEmpty(buvid)) {
            buvid = generateSDKBuvid();
        } else if (!SPUtils.contains(mContext, SPUtils.PREFS_KEY_BUVID)) {
            // With nothing stored, SPUtils.getBuvid gave BuvidV2Helper's new id: it is kept now.
            SPUtils.putBuvid(mContext, buvid);
        }

        this.buvid = buvid;

    }

    public static void init(Context context) {
        mContext = context;
    }


    private String generateSDKBuvid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 744, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String buvid = BuvidV2Helper.getInstance().getBuvidV2(mContext);
        // An empty id is returned but not saved.
        if (!TextUtils.isEmpty(buvid)) {
            SPUtils.putBuvid(mContext, buvid);
        }
        return buvid;

    }
}
