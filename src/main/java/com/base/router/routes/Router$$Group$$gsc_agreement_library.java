/*
 * Registers one ACTIVITY route declaring "url" with type 8, so a URI query such as "?url=a"
 * becomes the String extra url unless the Postcard already holds one.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_agreement_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_agreement_library/AgreementWebActivity", RouteMeta.build(Router$$Group$$gsc_agreement_library.class.getClassLoader(), RouteType.ACTIVITY, "com.base.gsc_agreement_library.AgreementWebActivity", "/gsc_agreement_library/agreementwebactivity", "gsc_agreement_library", new java.util.HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
