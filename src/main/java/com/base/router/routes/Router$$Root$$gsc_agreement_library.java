/*
 * Adds one root entry, keyed by group name, that names the matching Group class, unless the proxy
 * check returns first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Root$$gsc_agreement_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,2446,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
    // The type is UNKNOWN with null path and group; only the class name and this loader are set,
    // and put replaces an existing key.
    routes.put("gsc_agreement_library", RouteMeta.build(Router$$Root$$gsc_agreement_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_agreement_library", null, null, null, -1, Integer.MIN_VALUE));
  }
}
