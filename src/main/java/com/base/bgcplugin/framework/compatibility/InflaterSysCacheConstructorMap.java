/*
 * Wraps a HashMap of view constructors so that only constructors whose declaring class has the
 * same class loader as LayoutInflater are stored or handed out. The raw put and get overrides
 * route into the typed put and getConstructor, and each of those runs the class-loader check
 * through verifyClassLoader. Every method first asks PatchProxy and, when it reports the call as
 * supported, returns that result instead of running its body.
 */
package com.base.bgcplugin.framework.compatibility;

import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.HashMap;

// Constructor cache that only keeps view constructors loaded by the framework class loader
public class InflaterSysCacheConstructorMap extends HashMap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference loader for the check; a constructor counts only if its declaring class has exactly
     * this loader, compared by identity.
     */
    public static final ClassLoader BOOT_CLASS_LOADER = LayoutInflater.class.getClassLoader();

    private final boolean verifyClassLoader(Constructor<? extends View> constructor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{constructor}, this, changeQuickRedirect, false, 347, new Class[]{Constructor.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return constructor.getDeclaringClass().getClassLoader() == BOOT_CLASS_LOADER;
    }

    public Constructor<? extends View> put(Object key, Constructor<? extends View> value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 348, new Class[]{Object.class, Constructor.class}, Constructor.class);
        if (proxyResult.isSupported) {
            return (Constructor) proxyResult.result;
        }
        // Null and rejected constructors are not stored, and the caller gets null rather than any
        // earlier value under the key.
        if (value == null) {
            return null;
        }
        if (!verifyClassLoader(value)) {
            return null;
        }
        return (Constructor) super.put(key, value);
    }

    public Constructor<? extends View> getConstructor(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 349, new Class[]{Object.class}, Constructor.class);
        if (proxyResult.isSupported) {
            return (Constructor) proxyResult.result;
        }
        Constructor constructor = (Constructor) super.get(obj);
        // Rechecks on read, so a stored constructor from another loader is reported as absent.
        return constructor == null ? null : !verifyClassLoader(constructor) ? null : constructor;
    }

    @Override
    public Object put(Object obj, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, value}, this, changeQuickRedirect, false, 350, new Class[]{Object.class, Object.class}, Object.class);
        // The cast forwards to the typed put; a value that is not a Constructor raises
        // ClassCastException.
        return proxyResult.isSupported ? proxyResult.result : put(obj, (Constructor) value);
    }

    @Override
    public Object get(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 351, new Class[]{Object.class}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : getConstructor(obj);
    }
}
