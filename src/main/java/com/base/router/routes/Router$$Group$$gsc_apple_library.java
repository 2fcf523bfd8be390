/*
 * Fills the atlas with the five activity routes of the gsc_apple_library group. Each is keyed by
 * its mixed-case path and built with this class's class loader, the lowercased path, the group
 * name and a map of extra names to integer codes.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_apple_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map is an anonymous HashMap subclass filled in its initializer; here it holds
    // only model, with code 10.
    atlas.put("/gsc_apple_library/AppleBindActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleBindActivity", "/gsc_apple_library/applebindactivity", "gsc_apple_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // mobile uses code 8 and model uses 10, the same codes the other Apple routes give those
    // names.
    atlas.put("/gsc_apple_library/AppleBindSuccessActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleBindSuccessActivity", "/gsc_apple_library/applebindsuccessactivity", "gsc_apple_library", new java.util.HashMap<String, Integer>() {{put("mobile", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_apple_library/AppleLoginActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleLoginActivity", "/gsc_apple_library/appleloginactivity", "gsc_apple_library", new java.util.HashMap<String, Integer>() {{put("id_token", 8); }}, -1, Integer.MIN_VALUE));
    // The web login route declares no extras, so its map is null.
    atlas.put("/gsc_apple_library/AppleLoginWebActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleLoginWebActivity", "/gsc_apple_library/appleloginwebactivity", "gsc_apple_library", null, -1, Integer.MIN_VALUE));
    // Four extras; mobile, country_code and captcha_key all share code 8.
    atlas.put("/gsc_apple_library/AppleSMSCodeActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleSMSCodeActivity", "/gsc_apple_library/applesmscodeactivity", "gsc_apple_library", new java.util.HashMap<String, Integer>() {{put("mobile", 8); put("country_code", 8); put("captcha_key", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
