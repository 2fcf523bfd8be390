/*
 * Resolves resource ids from their names at runtime through Resources.getIdentifier, searching the
 * context's own package name. There is one method per resource type: layout, id and color. Each
 * returns 0 for a null context, and getIdentifier also returns 0 when no resource matches, so
 * callers must treat 0 as not found. When PatchProxy reports the call as supported, its result
 * replaces the lookup.
 */
package com.calvalio.webcontainer.util;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getLayoutId(Context context, String layoutName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, layoutName}, null, changeQuickRedirect, true, 6087, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (context != null) {
            // Example: getLayoutId(ctx, "gsc_activity_web_container") searches type "layout" under
            // ctx.getPackageName(), so a resource that lives only under another package name is
            // not found.
            return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getIdId(Context context, String idName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, idName}, null, changeQuickRedirect, true, 6093, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(idName, "id", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getColorId(Context context, String colorName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, colorName}, null, changeQuickRedirect, true, 6094, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        } else {
            return 0;
        }
    }
}
