/*
 * Produces a device identifier string and caches it in the singleton. getBuvidV2 returns the
 * cached value or, if it is empty, runs calculateAtLocal through HandlerThreads.runOnBlocking and
 * stores the upper-cased result. calculateAtLocal tries the sources in the order described below,
 * hashes each with DigestUtils.md5 and adds a three-character salt taken from fixed positions of
 * the hash. Every read and write of mBuvid2 is done while holding the BuvidV2Helper class lock.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

/**
 * BUVID分配策略：
 * 1） 优先使用IMEI生成BUVID，前缀XZ。
 * 2） 其次使用Wi-Fi MAC地址，前缀XY。
 * 3） 再次使用Android ID，前缀XX。
 * 4） 最后使用UUID，前缀XW。
 * <p>
 * BUVID编码方式：
 * BUVID由前缀 + md5( <id>)[2] + md5(<id>)[12] + md5( <id>)[22] + md5( <id>) 的字符串组成；UUID不做md5。
 */

public final class BuvidV2Helper {

    /**
     * Indexes of the hash characters copied into the salt; all are below 32, the length of an MD5
     * hex string or of a UUID without hyphens.
     */
    public static final int SALT_P1 = 2;
    public static final int SALT_P2 = 12;
    public static final int SALT_P3 = 22;

    public static ChangeQuickRedirect changeQuickRedirect;

    private BuvidV2Helper() {

    }

    public static final BuvidV2Helper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 723, new Class[0],
                BuvidV2Helper.class);
        if (result.isSupported) {
            return (BuvidV2Helper) result.result;
        }
        // Holder's static field is created when Holder is first used, so the single instance is
        // built lazily on the first call.
        return Holder.INSTANCE;
    }

    public String getBuvidV2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 724,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String bzid = "";
        synchronized (BuvidV2Helper.class) {
            if (!TextUtils.isEmpty(mBuvid2)) {
                bzid = mBuvid2;
            }
        }
        if (TextUtils.isEmpty(bzid)) {
            // After runOnBlocking returns, mBuvid2 is read again under the lock, so the caller
            // gets whatever the runnable has stored by then.
            HandlerThreads.runOnBlocking(2, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 727, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // The upper-casing happens only here, so calculateAtLocal itself returns
                    // lower-case hex. Once stored, the non-empty cached value lets later calls
                    // skip recomputing.
                    String s = calculateAtLocal(context).toUpperCase();
                    synchronized (BuvidV2Helper.class) {
                        mBuvid2 = s;
                    }
                }
            });
            synchronized (BuvidV2Helper.class) {
                bzid = mBuvid2;
            }
        }
        return bzid;
    }

    public static String calculateAtLocal(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 725,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any Throwable from a source abandons the remaining sources and falls through to the
        // random UUID, so the result is never empty. A UUID-based id differs each time it is
        // computed.
        try {
            {
                String rawid = PhoneIdHelper.getImei(context);
                if (!TextUtils.isEmpty(rawid) && RomSpecificIds.isValidImei(rawid)) {
                    String hashid = DigestUtils.md5(rawid);
                    return "XZ" + salt(hashid) + hashid;
                }
            }
            {
                String rawid = HwIdHelper.getWifiMacAddrBuvid(context);
                if (!TextUtils.isEmpty(rawid) && HwIdHelper.isValidWifiMac(rawid)) {
                    String hashid = DigestUtils.md5(rawid);
                    return "XY" + salt(hashid) + hashid;
                }
            }
            {
                String rawid = PhoneIdHelper.getAndroidId(context);
                if (!TextUtils.isEmpty(rawid) && HwIdHelper.isValidAndroidId(rawid)) {
                    String hashid = DigestUtils.md5(rawid);
                    return "XX" + salt(hashid) + hashid;
                }
            }
        } catch (Throwable t) {
        }
        // Removing the four hyphens leaves 32 hex characters, the same length as an MD5 hex
        // digest, so salt reads the same positions.
        String hashid = UUID.randomUUID().toString().replace("-", "");
        return "XW" + salt(hashid) + hashid;
    }

    public String mBuvid2 = "";

    /**
     * Example: for "0123456789abcdef0123456789abcdef" the characters at 2, 12 and 22 are '2', 'c'
     * and '6', giving "2c6". An input shorter than 23 characters yields "000".
     */
    public static String salt(String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{md5}, null, changeQuickRedirect, true, 726,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String saltString = "";
            saltString += md5.charAt(SALT_P1);
            saltString += md5.charAt(SALT_P2);
            saltString += md5.charAt(SALT_P3);
            return saltString;
        } catch (IndexOutOfBoundsException e) {
            return "000";
        }
    }

    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BuvidV2Helper INSTANCE = new BuvidV2Helper();
    }
}
