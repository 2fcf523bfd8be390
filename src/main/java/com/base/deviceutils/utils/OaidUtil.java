/*
 * Looks up the device's advertising identifiers through the optional com.base.oaid module and
 * reports the result. getAllID first calls isExite to check by reflection that IdsManager can be
 * loaded; if it can't, the caller's callback gets an empty string at once. Otherwise IdsManager is
 * initialised and queried, and the anonymous OaidCallback receives the result later. That callback
 * copies the single oaid value into the oaid, aaid and vaid fields of BaseDevice and, when
 * BaseDeviceGame.bsGameMap exists, into that map too. Every method first asks PatchProxy, and
 * returns the proxy's result instead of running its body when isSupported is set.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BaseDeviceGame;
import com.base.oaid.IdsManager;
import com.base.oaid.OaidCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OaidUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Checks whether IdsManager is on the classpath so that getAllID can skip the module when it
     * is absent; a missing class makes Class.forName throw, and the catch turns that into false.
     */
    private boolean isExite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1605, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return Class.forName("com.base.oaid.IdsManager") != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns at once, and the answer arrives through oAidCallBack, possibly on a later call from
     * IdsManager; a null callback is allowed and only skips reporting.
     */
    public void getAllID(Context context, final OAidCallBack oAidCallBack) {
        if (PatchProxy.proxy(new Object[]{context, oAidCallBack}, this, changeQuickRedirect, false, 1604, new Class[]{Context.class, OAidCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            boolean isExite = isExite();
            if (!isExite) {
                if (oAidCallBack != null) {
                    // With no oaid module the caller is still answered, using an empty string as
                    // the id.
                    oAidCallBack.callback("");
                }
            } else {
                // init() is called on the instance before getIds, so the query always runs on an
                // initialised manager.
                IdsManager.getInstance(context).init();
                IdsManager.getInstance(context).getIds(context, new OaidCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int code, String message, String oaid, long time) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), message, oaid, new Long(time)}, this, changeQuickRedirect, false, 1606, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                            // Code 0 is handled as success; any other code falls through to the
                            // reporting branch below.
                            if (code == 0) {
                                // A successful result with a null or empty oaid returns here, so
                                // in that case the callback is never called and no stored ids
                                // change.
                                if (TextUtils.isEmpty(oaid)) {
                                    return;
                                }
                                BaseDevice.setOaid(oaid);
                                BaseDevice.setAaid(oaid);
                                BaseDevice.setVaid(oaid);
                                OAidCallBack callBack = oAidCallBack;
                                if (callBack != null) {
                                    callBack.callback(oaid);
                                }
                                // When the game map exists, the same value is also written under
                                // the keys "oaid", "aaid" and "vaid" so that map carries the ids
                                // too.
                                if (BaseDeviceGame.bsGameMap != null) {
                                    BaseDevice.setOaid(oaid);
                                    BaseDeviceGame.bsGameMap.put("oaid", oaid);
                                    BaseDeviceGame.bsGameMap.put("aaid", oaid);
                                    BaseDeviceGame.bsGameMap.put("vaid", oaid);
                                    return;
                                }
                                return;
                            }
                            // On a non-zero code, ids are stored only if a value came back, but
                            // the callback is always called, possibly with null or an empty
                            // string.
                            if (!TextUtils.isEmpty(oaid)) {
                                BaseDevice.setOaid(oaid);
                                BaseDevice.setAaid(oaid);
                                BaseDevice.setVaid(oaid);
                            }
                            OAidCallBack callBack = oAidCallBack;
                            if (callBack != null) {
                                callBack.callback(oaid);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives the oaid value, or an empty string when the oaid module can't be loaded.
     */
    public interface OAidCallBack {
        void callback(String str);
    }
}
