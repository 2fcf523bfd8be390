/*
 * Adds the gsc_announcement group's one route to the atlas map passed in, mapping its path to an
 * activity class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_announcement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No typed extras, so the map is null; the stored path is the key lowercased.
    atlas.put("/gsc_announcement/AnnouncementActivity", RouteMeta.build(Router$$Group$$gsc_announcement.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.announcement.AnnouncementActivity", "/gsc_announcement/announcementactivity", "gsc_announcement", null, -1, Integer.MIN_VALUE));
  }
}
