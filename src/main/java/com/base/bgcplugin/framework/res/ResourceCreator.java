/*
 * Creates a Resources object around a given AssetManager, copying the display metrics and
 * configuration of the context's current Resources. createResource inspects the runtime class of
 * those host resources and picks a matching builder. Known vendor subclasses are instantiated
 * reflectively by class name, any other non-plain subclass goes through AdaptationResourcesCompat,
 * and plain Resources use the public constructor. Errors from any builder are wrapped in
 * LoadException.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ResourceCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Resources createResource(Context context, AssetManager assetManager) throws LoadException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, assetManager}, null, changeQuickRedirect, true, 354, new Class[]{Context.class, AssetManager.class}, Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        try {
            Resources resources = context.getResources();
            // Checks run in a fixed order: MiUi, Vivo, Nubia, then any other non-plain class. For
            // example, host resources of class android.content.res.MiuiResources take the first
            // branch, while an exact android.content.res.Resources falls through all four checks
            // to the plain constructor.
            return isMiUi(resources) ? MiUiResourcesCompat.createResources(resources, assetManager) : isVivo(resources) ? VivoResourcesCompat.createResources(context, resources, assetManager) : isNubia(resources) ? NubiaResourcesCompat.createResources(resources, assetManager) : isNotRawResources(resources) ? AdaptationResourcesCompat.createResources(resources, assetManager) : new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
        } catch (Throwable e) {
            throw new LoadException(e);
        }
    }

    /**
     * Handles host Resources subclasses not matched by name, building one through a reflective
     * three-argument constructor reached from the host resources object.
     */
    public static final class AdaptationResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources, assetManager}, null, changeQuickRedirect, true, 359, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            if (proxy.isSupported) {
                return (Resources) proxy.result;
            }
            try {
                // Only this builder has a fallback; the vendor builders below let their exceptions
                // reach createResource.
                return (Resources) Reflector.with(resources).constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            } catch (Exception e) {
                // Falls back to plain Resources when the vendor subclass cannot be constructed
                return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            }
        }
    }

    public static final class MiUiResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources, assetManager}, null, changeQuickRedirect, true, 361, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            // Looks the class up by name and calls its (AssetManager, DisplayMetrics,
            // Configuration) constructor; a missing class or constructor throws.
            return proxy.isSupported ? (Resources) proxy.result : (Resources) Reflector.on("android.content.res.MiuiResources").constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
        }
    }

    public static final class NubiaResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources, assetManager}, null, changeQuickRedirect, true, 363, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            // Same reflective construction as the MiUi case, using the Nubia class name.
            return proxy.isSupported ? (Resources) proxy.result : (Resources) Reflector.on("android.content.res.NubiaResources").constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
        }
    }

    public static final class VivoResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Context context, Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, resources, assetManager}, null, changeQuickRedirect, true, 365, new Class[]{Context.class, Resources.class, AssetManager.class}, Resources.class);
            if (proxy.isSupported) {
                return (Resources) proxy.result;
            }
            // One reflector serves construction, the init call and the field copy, all against the
            // VivoResources class.
            Reflector reflector = Reflector.on("android.content.res.VivoResources");
            Resources res = (Resources) reflector.constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            // init receives the context's package name and runs on the newly built instance before
            // the theme values are copied.
            reflector.method("init", new Class[]{String.class}).callByCaller(res, new Object[]{context.getPackageName()});
            // Copies the theme values of the host resources into the new instance
            reflector.field("mThemeValues");
            // get and set use the field chosen by the preceding field call, so that call has to
            // come first; the value is read from the host resources and written into res.
            Object themeValues = reflector.get(resources);
            reflector.set((Object) res, themeValues);
            return res;
        }
    }

    public static boolean isMiUi(Resources resources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 355, new Class[]{Resources.class}, Boolean.TYPE);
        // Exact class-name match: a subclass of MiuiResources is not detected here and instead
        // reaches the adaptation branch.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : resources.getClass().getName().equals("android.content.res.MiuiResources");
    }

    public static boolean isVivo(Resources resources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 356, new Class[]{Resources.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : resources.getClass().getName().equals("android.content.res.VivoResources");
    }

    public static boolean isNubia(Resources resources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 357, new Class[]{Resources.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : resources.getClass().getName().equals("android.content.res.NubiaResources");
    }

    public static boolean isNotRawResources(Resources resources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 358, new Class[]{Resources.class}, Boolean.TYPE);
        // True for every class other than plain Resources, including the three vendor classes,
        // which is why createResource tests it last.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !resources.getClass().getName().equals("android.content.res.Resources");
    }
}
