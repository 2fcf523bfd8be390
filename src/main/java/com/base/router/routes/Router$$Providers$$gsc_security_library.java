/*
 * Registers one provider entry under a service interface name when loadInto runs, unless the proxy
 * check returns early first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$gsc_security_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returning here skips the single put below.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2434,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
    // The key is the interface name; the value names the implementing class, its path and group,
    // and uses this class's loader; Map.put replaces any prior entry.
    providers.put("com.calvalio.base.service.ISecurityService", RouteMeta.build(Router$$Providers$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/SecurityInterface", "gsc_security_library", null, -1, Integer.MIN_VALUE));
  }
}
