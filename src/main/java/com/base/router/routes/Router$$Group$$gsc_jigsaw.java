/*
 * Registers the gsc_jigsaw container activity route, which declares two parameters, into the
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
 * @Name Router$$Group$$gsc_jigsaw
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_jigsaw implements IRouteGroup {
  /**
   * Static hook handed to PatchProxy.proxy on each loadInto call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The key and lowercase path use ContainerActivity while the target class is
     // JigsawContainerActivity, so callers must look up by the key, not the class name. The map
     // holds page_name=8 and rollback_path=8.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2374,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_jigsaw/ContainerActivity", RouteMeta.build(Router$$Group$$gsc_jigsaw.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.jigsaw.JigsawContainerActivity", "/gsc_jigsaw/containeractivity", "gsc_jigsaw", new HashMap<String, Integer>() {{put("page_name", 8); put("rollback_path", 8); }}, -1, Integer.MIN_VALUE));
}}
  
}
