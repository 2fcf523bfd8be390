/*
 * Registers one entry for the gsc_security_library group into the supplied map, behind the same
 * PatchProxy early return the other groups use.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_security_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2392,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // This is the only route in these groups typed RouteType.PROVIDER rather than ACTIVITY, and it
    // declares no parameters, so null is passed.
    areas.put("/gsc_security_library/SecurityInterface", RouteMeta.build(Router$$Group$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/securityinterface", "gsc_security_library", null, -1, Integer.MIN_VALUE));
  }

}
