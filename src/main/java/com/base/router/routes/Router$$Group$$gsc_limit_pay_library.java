/*
 * Adds the gsc_limit_pay_library activity route, declaring a message parameter, to the route
 * table.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_limit_pay_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_limit_pay_library implements IRouteGroup {
  /**
   * Passed to PatchProxy.proxy on each loadInto call; null unless assigned.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // When PatchProxy.proxy's result is not isSupported, one ACTIVITY entry is put with parameter
     // map {message=8}. The values -1 and Integer.MIN_VALUE are passed through unchanged, as in
     // every group shown here.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2375,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_limit_pay_library/LimitPayActivity", RouteMeta.build(Router$$Group$$gsc_limit_pay_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.limit_pay.LimitPayActivity", "/gsc_limit_pay_library/limitpayactivity", "gsc_limit_pay_library", new HashMap<String, Integer>() {{put("message", 8); }}, -1, Integer.MIN_VALUE));
}}
  
}
