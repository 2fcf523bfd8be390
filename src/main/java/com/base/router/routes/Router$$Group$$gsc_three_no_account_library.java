/*
 * Adds the six no-account binding routes of gsc_three_no_account_library to the caller's map,
 * keyed by path, as long as the PatchProxy guard at the top of loadInto does not end the call.
 * Every screen in the group declares model with code 10. The Apple SMS and success screens also
 * take fields with code 8.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * Registers the no-account binding screens. The three Apple routes resolve to subpackage
 * com.calvalio.three_no_account.apple, while their paths stay flat under the group.
 */
public class Router$$Group$$gsc_three_no_account_library implements IRouteGroup {public static ChangeQuickRedirect changeQuickRedirect;   
/**
 * The hook id here is 2393, and the argument array holds only the areas map, matching the single
 * Map.class entry in the type array.
 */
@Override
  public void loadInto(Map<String, RouteMeta> areas) {if (PatchProxy.proxy(new Object[]{areas},this, changeQuickRedirect,false,2393,new Class[] {Map.class},Void.TYPE).isSupported) {return;}
    // The three Apple screens are put first and the three base-package screens after them, and
    // lookup by path does not depend on this order.
    areas.put("/gsc_three_no_account_library/AppleThreeNoBindActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoBindActivity", "/gsc_three_no_account_library/applethreenobindactivity", "gsc_three_no_account_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The SMS code screen takes country_code, mobile and captcha_key with code 8, the same three
    // names ForgotPwdSmsCodeActivity declares, plus model with code 10.
    areas.put("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity", "/gsc_three_no_account_library/applethreenosmscodeactivity", "gsc_three_no_account_library", new java.util.HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The success screen keeps mobile but drops country_code and captcha_key, leaving two declared
    // parameters.
    areas.put("/gsc_three_no_account_library/AppleThreeNoSuccessActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity", "/gsc_three_no_account_library/applethreenosuccessactivity", "gsc_three_no_account_library", new java.util.HashMap<String, Integer>() {{put("mobile", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The phone, select and success screens in the base package each declare model alone, as
    // AppleThreeNoBindActivity does.
    areas.put("/gsc_three_no_account_library/ThreeNoPhoneActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoPhoneActivity", "/gsc_three_no_account_library/threenophoneactivity", "gsc_three_no_account_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    areas.put("/gsc_three_no_account_library/ThreeNoSelectActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSelectActivity", "/gsc_three_no_account_library/threenoselectactivity", "gsc_three_no_account_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    areas.put("/gsc_three_no_account_library/ThreeNoSuccessActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSuccessActivity", "/gsc_three_no_account_library/threenosuccessactivity", "gsc_three_no_account_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }

}
