/*
 * Looks up Android resource identifiers by name in the calling app's own package, with one static
 * method per resource type. Each method first hands its arguments to PatchProxy.proxy, together
 * with changeQuickRedirect and a numeric argument that differs per method. If the returned result
 * reports isSupported, that result is returned as is. Otherwise most methods resolve the name
 * through Resources.getIdentifier against context.getPackageName(), so a null context or a name
 * with no matching resource yields 0. The styleable lookup uses reflection instead.
 */
package com.base.socializelib.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 定义获取各种资源的Id
 *
 */
public class ResourceUtil {
    /**
     * Same value the getters return when the context is null or getIdentifier finds no resource of
     * that name and type.
     */
    public static final int DEFAULT_RES_VALUE = 0;
    /**
     * Shared by every method here as the redirect handed to PatchProxy.proxy; this class only
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取布局(layout)id
     */
    public static int getLayoutId(Context context, String packageName) {
        // The packageName argument is used as the resource name, not as a package:
        // getLayoutId(ctx, "activity_main") asks getIdentifier for type "layout" in
        // ctx.getPackageName() and gets 0 back if no such layout exists.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2868, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            // A supported proxy result replaces the lookup, and it must hold an Integer or the
            // cast fails.
            return ((Integer) proxyResult.result).intValue();
        }
        // A null context short-circuits to 0 before getResources() is touched.
        return context != null ? context.getResources().getIdentifier(packageName, "layout", context.getPackageName()) : 0;
    }

    /**
     * 获取String (String)id
     */
    public static int getStringId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2869, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(packageName, "string", context.getPackageName()) : 0;
    }

    /**
     * 获取Drawable(图片)id
     */
    public static int getDrawableId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2870, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(packageName, "drawable", context.getPackageName()) : 0;
    }

    /**
     * 获取Style(样式)id
     */
    public static int getStyleId(Context context, String packageName) {
        // Starts at 0 so a null context falls through and returns 0, matching the other getters.
        int i = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2871, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(packageName, "style", context.getPackageName());
        }
        return i;
    }

    /**
     * 获取Animation(动画)id
     */
    public static int getAnimId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2873, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(packageName, "anim", context.getPackageName()) : 0;
    }

    /**
     * 获取color (颜色)id
     */
    public static int getColorId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2875, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(packageName, "color", context.getPackageName()) : 0;
    }

    /**
     * 获取 id
     */
    public static int getId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2874, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(packageName, "id", context.getPackageName()) : 0;
    }

    /**
     * 获取Styleable (样式集)id
     */
    public static Object getStyleableId(Context context, String packageName) {
        // Unlike the other getters this returns Object, so a proxy result is passed back without
        // the Integer cast. The local path reads the field of the same name from the generated
        // R$styleable class, which may be an int[] or an int.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2872, new Class[]{Context.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns a boxed 0 rather than null, so callers get the same fallback as the int getters.
        if (context == null) {
            return Integer.valueOf(0);
        }
        try {
            // With package com.example.app and name "MyView", this reads field MyView of
            // com.example.app.R$styleable; get(null) only succeeds for a static field.
            return Class.forName(context.getPackageName() + ".R$styleable").getField(packageName).get(null);
        } catch (Exception e) {
            // Any failure, such as a missing class or field, ends in a boxed 0.
            return Integer.valueOf(0);
        }
    }

    /**
     * 获取dimen(尺寸) id
     */
    public static int getDimenId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2876, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns the resource id, not a pixel size; turning it into a size needs a separate
        // Resources call.
        return context != null ? context.getResources().getIdentifier(packageName, "dimen", context.getPackageName()) : 0;
    }

    /**
     * 获取attr(属性) id
     */
    public static int getAttrId(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2877, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(packageName, "attr", context.getPackageName()) : 0;
    }
}
