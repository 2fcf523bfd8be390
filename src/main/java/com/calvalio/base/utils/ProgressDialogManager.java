/*
 * Holds one lazily created manager that builds a LoadProgressDialog for a given context and
 * remembers the most recent one in its dialog field. getDialog always asks for a non-cancelable
 * dialog. createDialog builds a new dialog on every call, replaces the stored reference, and does
 * not show it.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 全局加载框管理类
 */
public class ProgressDialogManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ProgressDialogManager sInstance;
    public LoadProgressDialog dialog;

    /**
     * Creates the single instance under the class lock; every later call returns the same object.
     */
    public static synchronized ProgressDialogManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3991, new Class[0], ProgressDialogManager.class);
        if (result.isSupported) {
            return (ProgressDialogManager) result.result;
        }
        if (sInstance == null) {
            synchronized (ProgressDialogManager.class) {
                if (sInstance == null) {
                    sInstance = new ProgressDialogManager();
                }
            }
        }
        return sInstance;
    }

    public LoadProgressDialog getDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3993, new Class[]{Context.class}, LoadProgressDialog.class);
        return result.isSupported ? (LoadProgressDialog) result.result : createDialog(context, false);
    }

    public final LoadProgressDialog createDialog(Context context, boolean cancelable) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3994, new Class[]{Context.class, Boolean.TYPE}, LoadProgressDialog.class);
        if (result.isSupported) {
            return (LoadProgressDialog) result.result;
        }
        // A null context gives null and leaves the stored dialog as it was.
        if (context == null) {
            return null;
        }
        try {
            // The field is assigned before the flags are set, so if a setter throws, dialog
            // already points to the new object even though null is returned.
            dialog = new LoadProgressDialog(context, cancelable);
            // One flag drives both cancel settings, so a dialog is either cancelable in both ways
            // or in neither.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        } catch (Throwable th) {
        }
        return null;
    }
}
