/*
 * Stores and reads simple key/value settings in one private SharedPreferences file named by
 * FILE_NAME. put and get choose the typed SharedPreferences call from the runtime type of the
 * value or default they are passed, so values must be read back with a default of the same type
 * they were written with. Every write (put, remove, clear) goes through
 * SharedPreferencesCompat.apply, which uses Editor.apply when it can be found by reflection and
 * falls back to commit otherwise. Each method first asks PatchProxy and returns the proxy's result
 * instead of its own when isSupported is set.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * All methods open this one file with mode 0 (MODE_PRIVATE), so keys from every caller share
     * one namespace.
     */
    public static final String FILE_NAME = "config_data";

    /**
     * Writes one value and saves it; object must not be null, since the fallback branch calls
     * toString() on it.
     */
    public static void put(Context context, String key, Object object) {
        if (!PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 1607, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, 0).edit();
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
                // Any type other than String, Integer, Boolean, Float or Long is saved as its
                // toString() text, so it can only be read back as a String.
                edit.putString(key, object.toString());
            }
            // Each put is saved on its own; several puts in a row give several separate saves.
            SharedPreferencesCompat.apply(edit);
        }
    }

    /**
     * The type of defaultObject selects the typed getter, e.g. a default of Integer 0 reads with
     * getInt and returns an Integer; if the key was stored as another type, SharedPreferences
     * throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defaultObject}, null, changeQuickRedirect, true, 1608, new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, 0);
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultObject).intValue()));
        }
        if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        }
        if (defaultObject instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultObject).floatValue()));
        }
        if (defaultObject instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultObject).longValue()));
        }
        // A null default, or a type with no branch above, returns null even when the key exists.
        return null;
    }

    /**
     * Removes one key and saves through the same apply-or-commit path as put.
     */
    public static void remove(Context context, String key) {
        if (!PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1609, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, 0).edit();
            edit.remove(key);
            SharedPreferencesCompat.apply(edit);
        }
    }

    /**
     * Erases every key in the shared file, including those written by other callers.
     */
    public static void clear(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1610, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, 0).edit();
            edit.clear();
            SharedPreferencesCompat.apply(edit);
        }
    }

    /**
     * Reports presence only; it tells nothing about the type the value was stored with.
     */
    public static boolean contains(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1611, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return context.getSharedPreferences(FILE_NAME, 0).contains(key);
    }

    /**
     * Returns all entries of the file, with each value in the type it was stored as.
     */
    public static Map<String, ?> getAll(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1612, new Class[]{Context.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return context.getSharedPreferences(FILE_NAME, 0).getAll();
    }

    /**
     * Chooses between an asynchronous apply and a synchronous commit for saving an editor.
     */
    public static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Looked up once when the class is initialised; null means apply could not be found.
         */
        public static final Method sApplyMethod = findApplyMethod();

        /**
         * Tries the reflective apply first; if the method is null or the invoke throws one of the
         * caught exceptions, control reaches commit instead.
         */
        public static void apply(SharedPreferences.Editor editor) {
            if (!PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 1614, new Class[]{SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
                try {
                    Method method = sApplyMethod;
                    if (method != null) {
                        method.invoke(editor, new Object[0]);
                        return;
                    }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                }
                // Reached only when apply was not used, so each edit is saved exactly once.
                editor.commit();
            }
        }

        /**
         * Returns the public no-argument apply method of Editor, or null when getMethod throws
         * NoSuchMethodException.
         */
        public static Method findApplyMethod() {
            Method method = null;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1613, new Class[0], Method.class);
            if (proxy.isSupported) {
                return (Method) proxy.result;
            }
            try {
                method = SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
                return method;
            } catch (NoSuchMethodException e) {
                return method;
            }
        }
    }
}
