/*
 * Looks up Android resource ids and styleable arrays by name instead of through generated R
 * constants. The id methods call Resources.getIdentifier with a fixed resource type and the
 * context's package name; all but getAnimatorResId return 0 for a null context. The styleable
 * methods load the package's R$styleable class by reflection and read its static fields. Each
 * method first calls PatchProxy.proxy and returns its result instead when isSupported is set.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

public class ResourceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getLayoutResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4027, new Class[]{Context.class, String.class}, Integer.TYPE);
        // getIdentifier gives 0 when no resource of that type and name exists, the same value
        // returned for a null context, so 0 means no usable id.
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "layout", context.getPackageName()) : 0;
    }

    public static int getStringResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4028, new Class[]{Context.class, String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "string", context.getPackageName()) : 0;
    }

    public static int getDrawableResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4029, new Class[]{Context.class, String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "drawable", context.getPackageName()) : 0;
    }

    public static int getStyleResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4030, new Class[]{Context.class, String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "style", context.getPackageName()) : 0;
    }

    public static int getAnimResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4032, new Class[]{Context.class, String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "anim", context.getPackageName()) : 0;
    }

    public static int getColorResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4034, new Class[]{Context.class, String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "color", context.getPackageName()) : 0;
    }

    public static int getAnimatorResId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4040, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This method has no null check on the context, so a null context throws instead of giving
        // 0.
        return context.getResources().getIdentifier(name, "animator", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 4033, new Class[]{Context.class, String.class}, Integer.TYPE);
        // Uses the "id" type, matching the ids that findViewById expects.
        return result.isSupported ? ((Integer) result.result).intValue() : context != null ? context.getResources().getIdentifier(name, "id", context.getPackageName()) : 0;
    }

    public static int[] getStyleableArray(Context context, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, className}, null, changeQuickRedirect, true, 4037, new Class[]{Context.class, String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        try {
            // Loads and initializes the package's R$styleable class with the context's class
            // loader and reads the static int[] field named className; a missing class or field,
            // or a value of another type, gives null.
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader()).getField(className).get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int[] findStyleableArray(Context context, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, className}, null, changeQuickRedirect, true, 4038, new Class[]{Context.class, String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        try {
            // Scans every public field for a matching name instead of calling getField, and loads
            // the class through the caller's class loader rather than the context's; no match
            // gives null, and exceptions are printed and also give null.
            Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            for (Field field : fields) {
                if (field.getName().equals(className)) {
                    return (int[]) field.get(null);
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getStyleableAttrId(Context context, String className, String attrName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, className, attrName}, null, changeQuickRedirect, true, 4039, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String clsName = context.getPackageName() + ".R$styleable";
        // Looks for a field named className_attrName, so "MyView" and "textColor" look for
        // MyView_textColor; in a generated R$styleable such a field holds the attribute's index
        // within the styleable array.
        String fieldName = className + "_" + attrName;
        try {
            Field[] fields = Class.forName(clsName).getFields();
            for (Field field : fields) {
                if (field.getName().equals(fieldName)) {
                    return ((Integer) field.get(null)).intValue();
                }
            }
            // 0 when no field has that name, and also after an exception is printed.
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }
}
