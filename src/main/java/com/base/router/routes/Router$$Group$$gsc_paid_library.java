/*
 * Puts the gsc_paid_library activity route into the route table supplied to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_paid_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_paid_library implements IRouteGroup {
  /**
   * Hook checked through PatchProxy.proxy before each registration.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The entry declares no parameters, so null is passed instead of a map. Calling loadInto
     // twice on one table just replaces the entry under the same key.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2383,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_paid_library/PaidActivity", RouteMeta.build(Router$$Group$$gsc_paid_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.paid.PaidActivity", "/gsc_paid_library/paidactivity", "gsc_paid_library", null, -1, Integer.MIN_VALUE));
}}
  
}
