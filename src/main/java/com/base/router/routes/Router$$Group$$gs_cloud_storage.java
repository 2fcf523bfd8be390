/*
 * Registers one ACTIVITY route, so navigation builds an Intent for its class with the Postcard's
 * extras and returns null; with no declared parameters, URI query values aren't copied.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gs_cloud_storage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gs_cloud_storage/ArchiveManagerActivity", RouteMeta.build(Router$$Group$$gs_cloud_storage.class.getClassLoader(), RouteType.ACTIVITY, "unnamed.ArchiveManagerActivity", "/gs_cloud_storage/archivemanageractivity", "gs_cloud_storage", null, -1, Integer.MIN_VALUE));
  }
}
