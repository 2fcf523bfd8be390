/*
 * Registers one web-based real-name route, RealNameWebActivity from com.calvalio.realname_web,
 * into the supplied map, unless the PatchProxy check at the start of loadInto reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_realname_auth_web_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2391,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // Declares key_from with code 8 and model and order with code 10, the same names and codes as
    // RealNameAuthenticationActivity in gsc_realname_auth_library.
    areas.put("/gsc_realname_auth_web_library/RealNameWebActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.realname_web.RealNameWebActivity", "/gsc_realname_auth_web_library/realnamewebactivity", "gsc_realname_auth_web_library", new java.util.HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
  }

}
