/*
 * Loads three tourist account routes from com.calvalio.tourist into the map given to loadInto,
 * unless PatchProxy reports isSupported first. All three share key_from, model and order, and the
 * two bind screens add phone-related fields.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_tourist_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2395,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // The bind screen declares six parameters: country_code, key_from, mobile and captcha_key with
    // code 8, and model and order with code 10.
    areas.put("/gsc_tourist_library/TouristAccountBindActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountBindActivity", "/gsc_tourist_library/touristaccountbindactivity", "gsc_tourist_library", new java.util.HashMap<String, Integer>() {{put("country_code", 8); put("key_from", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
    // The bind success screen keeps mobile but drops country_code and captcha_key, leaving four
    // parameters.
    areas.put("/gsc_tourist_library/TouristAccountBindSuccessActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountBindSuccessActivity", "/gsc_tourist_library/touristaccountbindsuccessactivity", "gsc_tourist_library", new java.util.HashMap<String, Integer>() {{put("key_from", 8); put("mobile", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
    // The upgrade screen declares only the shared three, the same set as RealNameWebActivity.
    areas.put("/gsc_tourist_library/TouristAccountUpgradeActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountUpgradeActivity", "/gsc_tourist_library/touristaccountupgradeactivity", "gsc_tourist_library", new java.util.HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
  }

}
