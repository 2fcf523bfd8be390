/*
 * Registers the gsc_wiki_game_tip_library group's one route, mapping its path to the wiki game tip
 * activity's class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_wiki_game_tip_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No extras are declared, so the parameter map passed is null.
    atlas.put("/gsc_wiki_game_tip_library/WikiGameTipActivity", RouteMeta.build(Router$$Group$$gsc_wiki_game_tip_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.wiki_game.WikiGameTipActivity", "/gsc_wiki_game_tip_library/wikigametipactivity", "gsc_wiki_game_tip_library", null, -1, Integer.MIN_VALUE));
  }
}
