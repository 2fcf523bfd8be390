/*
 * Registers the four gsc_pwd_modify_library screens, from package com.calvalio.pwd_modify, into
 * the map given to loadInto, unless the PatchProxy check reports isSupported first, in which case
 * nothing is added. Unlike the forgot-password group, every screen here declares parameters, and
 * uid appears in all four.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_pwd_modify_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
/**
 * Calling this twice with the same map puts the same four keys again, so the map's size stays
 * unchanged.
 */
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2388,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // This is the only screen in the group that takes captcha_key, verify_tkt_type and verify_code
    // besides uid, and every parameter in the group uses code 8.
    areas.put("/gsc_pwd_modify_library/ModifyPwdActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdActivity", "/gsc_pwd_modify_library/modifypwdactivity", "gsc_pwd_modify_library", new java.util.HashMap<String, Integer>() {{put("uid", 8); put("captcha_key", 8); put("verify_tkt_type", 8); put("verify_code", 8); }}, -1, Integer.MIN_VALUE));
    areas.put("/gsc_pwd_modify_library/ModifyPwdEmailActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdEmailActivity", "/gsc_pwd_modify_library/modifypwdemailactivity", "gsc_pwd_modify_library", new java.util.HashMap<String, Integer>() {{put("uid", 8); put("email", 8); }}, -1, Integer.MIN_VALUE));
    areas.put("/gsc_pwd_modify_library/ModifyPwdPhoneActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdPhoneActivity", "/gsc_pwd_modify_library/modifypwdphoneactivity", "gsc_pwd_modify_library", new java.util.HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    // The select screen takes both mobile and email, which together are the parameters the phone
    // and email screens above take one at a time.
    areas.put("/gsc_pwd_modify_library/ModifyPwdSelectActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdSelectActivity", "/gsc_pwd_modify_library/modifypwdselectactivity", "gsc_pwd_modify_library", new java.util.HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); put("email", 8); }}, -1, Integer.MIN_VALUE));
  }

}
