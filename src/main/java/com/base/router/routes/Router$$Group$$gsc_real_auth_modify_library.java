/*
 * Loads the four real-name modification routes of this group into the supplied map, keyed by
 * mixed-case path, and the PatchProxy guard at the top of loadInto can end the call before any
 * entry is added. Parameters in this group use code 10, not the 8 used in the password groups.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * Registers the real-name modification screens. Their classes live in package com.calvalio.real_modify,
 * although the group string reads "gsc_real_auth_modify_library".
 */
public class Router$$Group$$gsc_real_auth_modify_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
/**
 * Passes hook id 2389, with Map.class as the one entry of the type array to match the single areas
 * argument.
 */
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2389,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // RealNameAuthActivity and RealNameAuthMinorActivity declare the same single parameter, model
    // with code 10, so a caller can route to either with the same arguments.
    areas.put("/gsc_real_auth_modify_library/RealNameAuthActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthActivity", "/gsc_real_auth_modify_library/realnameauthactivity", "gsc_real_auth_modify_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The invalid screen declares no parameters, so null stands in for the map.
    areas.put("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthInvalidActivity", "/gsc_real_auth_modify_library/realnameauthinvalidactivity", "gsc_real_auth_modify_library", null, -1, Integer.MIN_VALUE));
    areas.put("/gsc_real_auth_modify_library/RealNameAuthMinorActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthMinorActivity", "/gsc_real_auth_modify_library/realnameauthminoractivity", "gsc_real_auth_modify_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The success screen declares its parameter as r_model, not model, so callers must use that
    // key for it.
    areas.put("/gsc_real_auth_modify_library/RealNameSuccessActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameSuccessActivity", "/gsc_real_auth_modify_library/realnamesuccessactivity", "gsc_real_auth_modify_library", new java.util.HashMap<String, Integer>() {{put("r_model", 10); }}, -1, Integer.MIN_VALUE));
  }

}
