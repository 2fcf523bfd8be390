/*
 * Lists the auth group's routes, which Router loads on the first lookup of any path under /auth/,
 * either through a Root table entry or by this class's name. All fourteen entries are PROVIDER
 * routes, so navigation returns one cached service instance per class instead of starting a
 * screen.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * Router creates this by reflection, so it relies on the public no-argument constructor Java
 * supplies here.
 */
public class Router$$Group$$auth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key is what Router matches. Each RouteMeta repeats the path and group, declares no
    // parameters (null), and ends with -1 and Integer.MIN_VALUE, the same two values on every
    // entry in these tables.
    atlas.put("/auth/user_info_service", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.UserInfoServiceImpl", "/auth/user_info_service", "auth", null, -1, Integer.MIN_VALUE));
    // Being a service, any URI query on this path is ignored, since navigation returns before
    // copying query values.
    atlas.put("/auth/activate", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.ActivateRouteService", "/auth/activate", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/agreement", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.AgreementRouteService", "/auth/agreement", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/announcement", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.AnnouncementRouteService", "/auth/announcement", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/anti", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.AntiAddictedRouteService", "/auth/anti", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/anti_remind", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.AntiAddictedRemindRouteService", "/auth/anti_remind", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/login", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.LoginRouteService", "/auth/login", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/login_result", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.LoginResultRouteService", "/auth/login_result", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/notice", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.NoticeRouteService", "/auth/notice", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/realname", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.RealNameRouteService", "/auth/realname", "auth", null, -1, Integer.MIN_VALUE));
    // Keys match whole, so /auth/tourist_upgrade and /auth/tourist_upgrade_realname below are
    // separate routes with separate services.
    atlas.put("/auth/tourist_upgrade", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.TouristUpgradeRouteService", "/auth/tourist_upgrade", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/tourist_upgrade_realname", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.TouristUpgradeRealNameRouteService", "/auth/tourist_upgrade_realname", "auth", null, -1, Integer.MIN_VALUE));
    atlas.put("/auth/triple_no", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.TripleNoRouteService", "/auth/triple_no", "auth", null, -1, Integer.MIN_VALUE));
    // put replaces an earlier value under the same key, so a duplicate path here would keep only
    // the later entry.
    atlas.put("/auth/welcome", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.WelcomeRouteService", "/auth/welcome", "auth", null, -1, Integer.MIN_VALUE));
  }
}
