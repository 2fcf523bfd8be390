/*
 * Injects fields into an object by loading the class named after the object's type plus
 * "$$Router$$Autowired" and calling its inject. One injector is cached per class name. init must
 * run first because it creates the cache and the blacklist. Any exception while loading or
 * injecting blacklists that class name, so later calls skip it.
 */
package com.base.router.core;

import android.content.Context;
import android.util.LruCache;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.template.ISyringe;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Router/service/autowired")
public class AutowiredServiceImpl implements AutowiredService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> blackList;
    public LruCache<String, ISyringe> classCache;

    @Override
    public void autowire(Object obj) {
        // A supported proxy result ends the call before any injection.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2255, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String name = obj.getClass().getName();
        try {
            if (!this.blackList.contains(name)) {
                ISyringe iSyringe = this.classCache.get(name);
                // On a cache miss, the injector is loaded with the target's own class loader and
                // its no-argument constructor.
                if (iSyringe == null) {
                    // Load the generated injector class for the target's type
                    iSyringe = (ISyringe) Class.forName(obj.getClass().getName() + "$$Router$$Autowired", true, obj.getClass().getClassLoader()).getConstructor(new Class[0]).newInstance(new Object[0]);
                }
                iSyringe.inject(obj);
                // The injector is cached only after inject succeeds, so one that throws is never
                // stored.
                this.classCache.put(name, iSyringe);
            }
        } catch (Exception e) {
            this.blackList.add(name);
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2254, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // At most 66 injectors are held. The least recently used one is evicted and reloaded on
        // its next use.
        this.classCache = new LruCache<>(66);
        this.blackList = new ArrayList<>();
    }
}
