/*
 * Fills a caller-supplied map with the gsc_pwd_forgot_library routes, six activity screens from
 * com.calvalio.pwd_forgot, each keyed by its mixed-case path. loadInto first hands the call to
 * PatchProxy, and if the result reports isSupported it returns without adding anything. Otherwise
 * it puts one RouteMeta per screen. Each RouteMeta repeats the group name, a lower-cased copy of
 * the key (for example /gsc_pwd_forgot_library/forgotpwdemailactivity), and the parameter names
 * the screen declares, each paired with an integer code.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * The field is static, so all instances share it, and every loadInto call passes it to
 * PatchProxy.proxy as it is.
 */
public class Router$$Group$$gsc_pwd_forgot_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
/**
 * Entries go in through Map.put, so a path already in areas is replaced rather than added twice;
 * this group passes hook id 2387, and the other groups pass 2388 through 2397.
 */
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2387,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // Screens that declare no parameters pass null instead of a map.
    areas.put("/gsc_pwd_forgot_library/ForgotPwdEmailActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdEmailActivity", "/gsc_pwd_forgot_library/forgotpwdemailactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    areas.put("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdPhoneActivity", "/gsc_pwd_forgot_library/forgotpwdphoneactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    // The reset screen declares verify_tkt, captcha_key and verify_code, all with code 8.
    areas.put("/gsc_pwd_forgot_library/ForgotPwdResetActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdResetActivity", "/gsc_pwd_forgot_library/forgotpwdresetactivity", "gsc_pwd_forgot_library", new java.util.HashMap<String, Integer>() {{put("verify_tkt", 8); put("captcha_key", 8); put("verify_code", 8); }}, -1, Integer.MIN_VALUE));
    areas.put("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdResetResultActivity", "/gsc_pwd_forgot_library/forgotpwdresetresultactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    areas.put("/gsc_pwd_forgot_library/ForgotPwdSelectActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSelectActivity", "/gsc_pwd_forgot_library/forgotpwdselectactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    // The SMS code screen shares captcha_key with the reset screen and adds country_code and
    // mobile.
    areas.put("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSmsCodeActivity", "/gsc_pwd_forgot_library/forgotpwdsmscodeactivity", "gsc_pwd_forgot_library", new java.util.HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
  }

}
