/*
 * Registers WelcomeActivity from com.calvalio.welcome as the only route of gsc_welcome_library,
 * guarded by the PatchProxy early return at the start of loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_welcome_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2397,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // Its one parameter, model with code 10, is declared with that same name and code by sixteen
    // of the thirty routes in these groups.
    areas.put("/gsc_welcome_library/WelcomeActivity", RouteMeta.build(Router$$Group$$gsc_welcome_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.welcome.WelcomeActivity", "/gsc_welcome_library/welcomeactivity", "gsc_welcome_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }

}
