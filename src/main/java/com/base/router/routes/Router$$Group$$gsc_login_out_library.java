package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_login_out_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_login_out_library implements IRouteGroup {
  /**
   * Never assigned here; read on every load.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The key says LoginOutActivity, but the target is com.calvalio.exit.ExitActivity. Renaming that
     // class means changing this string, because the compiler does not check it.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2378,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_login_out_library/LoginOutActivity", RouteMeta.build(Router$$Group$$gsc_login_out_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.exit.ExitActivity", "/gsc_login_out_library/loginoutactivity", "gsc_login_out_library", null, -1, Integer.MIN_VALUE));
}}
  
}
