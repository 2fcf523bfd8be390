/*
 * Registers the gsc_minor_anti_library activity route, which declares four parameters, into the
 * caller's route table.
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
 * @Name Router$$Group$$gsc_minor_anti_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_minor_anti_library implements IRouteGroup {
  /**
   * Static hook handed to PatchProxy.proxy on every loadInto call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The anonymous HashMap is filled with anti_msg=8, anti_type=8, heart_event=9 and model=10. A
     // HashMap keeps no insertion order, so nothing may rely on the order written here. The put is
     // skipped when isSupported is true.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2380,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_minor_anti_library/MinorAntiActivity", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.minor_anti.MinorAntiActivity", "/gsc_minor_anti_library/minorantiactivity", "gsc_minor_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, Integer.MIN_VALUE));
}}
  
}
