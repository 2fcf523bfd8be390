/*
 * Registers the gsc_log_interface_library group's PROVIDER route into a map supplied by the
 * caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_log_interface_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_log_interface_library implements IRouteGroup {
  /**
   * Hook given to PatchProxy.proxy; because it is public and static, one value serves every
   * instance of this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The put is skipped when isSupported is true. Otherwise the PROVIDER entry is stored with a
     // null parameter map, and the RouteMeta path argument is the lowercase form of the key.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2376,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_log_interface_library/LogInterface", RouteMeta.build(Router$$Group$$gsc_log_interface_library.class.getClassLoader(),RouteType.PROVIDER, "com.calvalio.log_interface.LogInterface", "/gsc_log_interface_library/loginterface", "gsc_log_interface_library", null, -1, Integer.MIN_VALUE));
}}
  
}
