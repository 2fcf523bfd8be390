/*
 * Stores typed values in the "config_data" SharedPreferences file, choosing the typed call from
 * the runtime type of the value or default. Writes go through SharedPreferencesCompat, which calls
 * apply by reflection when it can and otherwise commit. putBuvid and getBuvid build on this by
 * keeping a JSON record of the current and previous buvid under the "buvid" key. putBuvid reads
 * the existing record first so its current value becomes oldBuvid, and getBuvid falls back to
 * BuvidV2Helper when nothing is stored.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class SPUtils {
    public static final String FILE_NAME = "config_data";
    public static final String PREFS_KEY_BUVID = "buvid";
    public static final String PREFS_KEY_UDID = "udid";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void put(Context context, String key, Object object) {
        if (PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 797, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE. Types are tested in a fixed order: String, Integer,
        // Boolean, Float, Long.
        SharedPreferences.Editor edit = context.getSharedPreferences("config_data", 0).edit();
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            edit.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            edit.putLong(key, ((Long) object).longValue());
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 becomes the string
            // "1.5", and a null object throws NullPointerException here.
            edit.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(edit);
    }

    /**
     * The default's type picks the getter, so it must match the stored type; reading a key stored
     * as an int with a String default makes SharedPreferences throw ClassCastException. A null
     * default, or one of any other type such as Double, returns null without reading.
     */
    public static Object get(Context context, String key, Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 798, new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_data", 0);
        if (object instanceof String) {
            return sharedPreferences.getString(key, (String) object);
        }
        if (object instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) object).intValue()));
        }
        if (object instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) object).booleanValue()));
        }
        if (object instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) object).floatValue()));
        }
        if (object instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) object).longValue()));
        }
        return null;
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 799, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("config_data", 0).edit();
        edit.remove(key);
        SharedPreferencesCompat.apply(edit);
    }

    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 800, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("config_data", 0).edit();
        edit.clear();
        SharedPreferencesCompat.apply(edit);
    }

    public static boolean contains(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 801, new Class[]{Context.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : context.getSharedPreferences("config_data", 0).contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 802, new Class[]{Context.class}, Map.class);
        return proxy.isSupported ? (Map) proxy.result : context.getSharedPreferences("config_data", 0).getAll();
    }

    public static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Looked up once when the nested class loads and shared by every apply call; null when the
         * lookup fails, which makes apply use commit.
         */
        public static final Method sApplyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 808, new Class[0], Method.class);
            if (proxy.isSupported) {
                return (Method) proxy.result;
            }
            try {
                return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * After a successful reflective apply the method returns, so commit only runs when the
         * method is missing or invoke throws one of the caught exceptions. apply writes
         * asynchronously, while commit writes before returning.
         */
        public static void apply(SharedPreferences.Editor editor) {
            if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 809, new Class[]{SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                Method method = sApplyMethod;
                if (method != null) {
                    method.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException unused) {
            }
            editor.commit();
        }
    }

    public static void putUdid(Context context, String udid) {
        if (PatchProxy.proxy(new Object[]{context, udid}, null, changeQuickRedirect, true, 807, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        put(context, PREFS_KEY_UDID, udid);
    }

    public static String getUdid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 806, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The empty-string default means a missing udid gives "", never null.
        return (String) get(context, PREFS_KEY_UDID, "");
    }

    /**
     * Produces a JSON object with oldBuvid and curBuvid. org.json drops a key whose value is null,
     * so null fields are left out. A null argument or any JSON error gives "".
     */
    public static String getPersistEnv(PersistEnv persistEnv) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{persistEnv}, null, changeQuickRedirect, true, 804, new Class[]{PersistEnv.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            if (persistEnv != null) {
                jSONObject.put("oldBuvid", persistEnv.oldBuvid);
                jSONObject.put("curBuvid", persistEnv.curBuvid);
                return jSONObject.toString();
            }
            return "";
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Rotation example: with stored curBuvid "A", putBuvid("B") stores oldBuvid "A" and curBuvid
     * "B". When the stored curBuvid is empty, both fields become the new value. Because getBuvid
     * may fall back to BuvidV2Helper, the first call can take that value as oldBuvid. Exceptions
     * are swallowed, so the write can silently not happen.
     */
    public static void putBuvid(Context context, String buvid) {
        if (PatchProxy.proxy(new Object[]{context, buvid}, null, changeQuickRedirect, true, 803, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PersistEnv persistEnv = new PersistEnv();
            PersistEnv persistEnv2 = getBuvid(context);
            if (persistEnv2 != null) {
                if (TextUtils.isEmpty(persistEnv2.curBuvid)) {
                    persistEnv.oldBuvid = buvid;
                } else {
                    persistEnv.oldBuvid = persistEnv2.curBuvid;
                }
            } else {
                persistEnv.oldBuvid = buvid;
            }
            persistEnv.curBuvid = buvid;
            String persistEnv3 = getPersistEnv(persistEnv);
            // With a non-null argument, getPersistEnv gives "" only on a JSON error, and then
            // nothing is written.
            if (TextUtils.isEmpty(persistEnv3)) {
                return;
            }
            put(context, "buvid", persistEnv3);
        } catch (Throwable unused) {
        }
    }

    public static PersistEnv getBuvid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 805, new Class[]{Context.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = new PersistEnv();
        try {
            String str = (String) get(context, "buvid", "");
            // A non-empty stored string is parsed as JSON. Otherwise str is replaced by
            // BuvidV2Helper's value: a non-empty value is a plain id used for both fields, while
            // an empty or null one still takes the JSON branch, where parsing throws. In that case
            // the catch returns a PersistEnv with both fields null, as it also does for stored
            // text that is not valid JSON.
            if (!TextUtils.isEmpty(str) || TextUtils.isEmpty(str = BuvidV2Helper.getInstance().getBuvidV2(context))) {
                JSONObject jSONObject = new JSONObject(str);
                // optString returns "" for a missing key, so a record saved with a null curBuvid
                // reads back as "", which putBuvid treats as empty.
                persistEnv.curBuvid = jSONObject.optString("curBuvid");
                persistEnv.oldBuvid = jSONObject.optString("oldBuvid");
            } else {
                persistEnv = new PersistEnv();
                persistEnv.curBuvid = str;
                persistEnv.oldBuvid = str;
            }
            return persistEnv;
        } catch (Throwable unused) {
            return persistEnv;
        }
    }
}
