/*
 * Registers the gsc_phone_reg_library group's two activity routes into the caller's table: a phone
 * entry screen with no parameters and an SMS code screen with three.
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
 * @Name Router$$Group$$gsc_phone_reg_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_phone_reg_library implements IRouteGroup {
  /**
   * Passed to PatchProxy.proxy at the top of loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // Both puts run only when isSupported is false, in the order RegPhoneActivity then
     // RegSmsCodeActivity. Their keys differ, so neither overwrites the other. The second entry's
     // map is {country_code=8, mobile=8, captcha_key=8}, matching the SmsCodeActivity entry of
     // gsc_phone_login_library.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2385,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_phone_reg_library/RegPhoneActivity", RouteMeta.build(Router$$Group$$gsc_phone_reg_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_reg.RegPhoneActivity", "/gsc_phone_reg_library/regphoneactivity", "gsc_phone_reg_library", null, -1, Integer.MIN_VALUE)); atlas.put("/gsc_phone_reg_library/RegSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_phone_reg_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_reg.RegSmsCodeActivity", "/gsc_phone_reg_library/regsmscodeactivity", "gsc_phone_reg_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
}}
  
}
