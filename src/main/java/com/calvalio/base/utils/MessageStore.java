/*
 * Keeps two values in SPUtils preferences, each with its own get, save and clear method. A plain
 * string is kept under "agreement_message", and an EventModel is kept as Gson JSON under
 * "anti_message". Failures from SPUtils or Gson are swallowed, so no exception reaches callers; a
 * failed read gives null instead. Every method first lets PatchProxy answer through
 * changeQuickRedirect.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.model.EventModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public class MessageStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "" when nothing has been saved, and null only when the read or the String cast
     * throws, so callers must handle both.
     */
    public static String getAgreementMessage(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4053, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return (String) SPUtils.get(context, "agreement_message", "");
        } catch (Throwable unused) {
            return null;
        }
    }

    public static void saveAgreementMessage(String str, Context context) {
        if (!PatchProxy.proxy(new Object[]{str, context}, null, changeQuickRedirect, true, 4052, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            try {
                SPUtils.put(context, "agreement_message", str);
            } catch (Throwable unused) {
            }
        }
    }

    public static void clearAgreementMessage(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4054, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                SPUtils.remove(context, "agreement_message");
            } catch (Throwable unused) {
            }
        }
    }

    public static EventModel getAntiMessage(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4050, new Class[]{Context.class}, EventModel.class);
        if (proxy.isSupported) {
            return (EventModel) proxy.result;
        }
        EventModel eventModel = null;
        try {
            // With no saved value, the "" default is parsed, which Gson turns into null. Malformed
            // JSON also ends in null through the catch.
            eventModel = new Gson().fromJson((String) SPUtils.get(context, "anti_message", ""), EventModel.class);
        } catch (Throwable unused) {
        }
        return eventModel;
    }

    public static void saveAntiMessage(EventModel eventModel, Context context) {
        if (!PatchProxy.proxy(new Object[]{eventModel, context}, null, changeQuickRedirect, true, 4049, new Class[]{EventModel.class, Context.class}, Void.TYPE).isSupported) {
            try {
                // A null model is written as the JSON text "null", which getAntiMessage parses
                // back to null.
                SPUtils.put(context, "anti_message", new Gson().toJson(eventModel));
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * After removal, the next getAntiMessage reads the "" default and returns null.
     */
    public static void clearAntiMessage(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4051, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                SPUtils.remove(context, "anti_message");
            } catch (Throwable unused) {
            }
        }
    }
}
