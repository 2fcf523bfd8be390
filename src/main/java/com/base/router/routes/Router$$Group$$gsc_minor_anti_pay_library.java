/*
 * Adds the gsc_minor_anti_pay_library activity route, with two declared parameters, to the route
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
 * @Name Router$$Group$$gsc_minor_anti_pay_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_minor_anti_pay_library implements IRouteGroup {
  /**
   * Passed to PatchProxy.proxy with this instance, the atlas argument and Map.class as its
   * parameter type.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // Unless isSupported comes back true, one ACTIVITY entry is stored under its mixed-case key
     // with parameter map {key_req=10, model=10}. The target is named only by a string, so
     // renaming that class means editing this call.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2381,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_minor_anti_pay_library/MinorAntiPayActivity", RouteMeta.build(Router$$Group$$gsc_minor_anti_pay_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.minor_anti_pay.MinorAntiPayActivity", "/gsc_minor_anti_pay_library/minorantipayactivity", "gsc_minor_anti_pay_library", new HashMap<String, Integer>() {{put("key_req", 10); put("model", 10); }}, -1, Integer.MIN_VALUE));
}}
  
}
