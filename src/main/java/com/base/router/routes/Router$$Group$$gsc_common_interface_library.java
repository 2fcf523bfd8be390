/*
 * Registers the gsc_common_interface_library group's single PROVIDER route in a route table owned
 * by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_common_interface_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_common_interface_library implements IRouteGroup {
  /**
   * Static hook handed to PatchProxy.proxy along with this instance and the atlas argument; it
   * defaults to null.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // Unless PatchProxy.proxy returns isSupported, the put runs. The map key keeps mixed case
     // while the path given to RouteMeta.build is its lowercase form, and Map.put replaces any
     // entry already held under that key.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2370,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_common_interface_library/CommonInterface", RouteMeta.build(Router$$Group$$gsc_common_interface_library.class.getClassLoader(),RouteType.PROVIDER, "com.calvalio.common_interface.CommonInterface", "/gsc_common_interface_library/commoninterface", "gsc_common_interface_library", null, -1, Integer.MIN_VALUE));
}}
  
}
