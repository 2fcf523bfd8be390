/*
 * Puts the two first-time real-name routes into the map passed to loadInto, after a PatchProxy
 * check that returns early when isSupported is set. Both screens mix parameter codes: key_from
 * uses 8, while model, order and r_model use 10.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * Registers the first-time real-name screens from package com.calvalio.real. It is separate from the
 * com.calvalio.real_modify classes with similar names in another group.
 */
public class Router$$Group$$gsc_realname_auth_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
/**
 * Calling this again with the same map re-puts the same two paths, so the map's size stays
 * unchanged.
 */
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2390,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // The success screen declares r_model on top of the three parameters of the authentication
    // screen below, four in all.
    areas.put("/gsc_realname_auth_library/RealNameAuthSuccessActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthSuccessActivity", "/gsc_realname_auth_library/realnameauthsuccessactivity", "gsc_realname_auth_library", new java.util.HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("r_model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
    areas.put("/gsc_realname_auth_library/RealNameAuthenticationActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthenticationActivity", "/gsc_realname_auth_library/realnameauthenticationactivity", "gsc_realname_auth_library", new java.util.HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
  }

}
