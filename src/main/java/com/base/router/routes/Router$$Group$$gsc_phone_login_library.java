/*
 * Registers two activity routes of the gsc_phone_login_library group into one route table: a login
 * screen without parameters and an SMS code screen with three string-keyed parameters.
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
 * @Name Router$$Group$$gsc_phone_login_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_phone_login_library implements IRouteGroup {
  /**
   * Static hook passed to PatchProxy.proxy on each loadInto call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // One isSupported check guards both puts, so both entries are added or none is. The
     // PhoneLoginActivity entry passes null for its parameters. The SmsCodeActivity entry gets its
     // own map {country_code=8, mobile=8, captcha_key=8}, the same names used by
     // gsc_phone_reg_library's RegSmsCodeActivity entry.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2384,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_phone_login_library/PhoneLoginActivity", RouteMeta.build(Router$$Group$$gsc_phone_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_login.PhoneLoginActivity", "/gsc_phone_login_library/phoneloginactivity", "gsc_phone_login_library", null, -1, Integer.MIN_VALUE)); atlas.put("/gsc_phone_login_library/SmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_phone_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_login.SmsCodeActivity", "/gsc_phone_login_library/smscodeactivity", "gsc_phone_login_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
}}
  
}
