/*
 * Registers the single tourist anti screen of gsc_tourist_anti_library into the supplied map,
 * after the PatchProxy early-return check.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_tourist_anti_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2394,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // This route declares five parameters and is the only one in these groups with code 9, used
    // for heart_event; anti_msg, key_from and anti_type use 8, and model uses 10.
    areas.put("/gsc_tourist_anti_library/TouristAntiActivity", RouteMeta.build(Router$$Group$$gsc_tourist_anti_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist_anti.TouristAntiActivity", "/gsc_tourist_anti_library/touristantiactivity", "gsc_tourist_anti_library", new java.util.HashMap<String, Integer>() {{put("anti_msg", 8); put("key_from", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }

}
