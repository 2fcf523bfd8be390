/*
 * Adds two provider entries to the caller's map, both in group Router and keyed by service
 * interface name; the proxy check can skip both.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$router implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returning here skips both puts below.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2442,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
    // Each value pairs an implementation class name with a path under /Router/service and this
    // class's loader; a key already present is overwritten.
    providers.put("com.base.router.facade.service.AutowiredService", RouteMeta.build(Router$$Providers$$router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/Router/service/autowired", "Router", null, -1, Integer.MIN_VALUE));
    providers.put("com.base.router.facade.service.InterceptorService", RouteMeta.build(Router$$Providers$$router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/Router/service/interceptor", "Router", null, -1, Integer.MIN_VALUE));
  }
}
