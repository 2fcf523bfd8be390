/*
 * Adds the one web container route of the gsc_web group to the caller's map, unless the PatchProxy
 * call at the start of loadInto reports isSupported, in which case the map is left untouched.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_web implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
/**
 * The group name gsc_web, without the _library suffix the other groups carry, appears in the key,
 * the lower-cased path and the group argument.
 */
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2396,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // The key says ContainerActivity, but the destination is
    // com.calvalio.webcontainer.WebContainerActivity, so the path does not follow from the class name.
    // All ten parameters use code 8.
    areas.put("/gsc_web/ContainerActivity", RouteMeta.build(Router$$Group$$gsc_web.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.webcontainer.WebContainerActivity", "/gsc_web/containeractivity", "gsc_web", new java.util.HashMap<String, Integer>() {{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, Integer.MIN_VALUE));
  }

}
