/*
 * Copies intent extras into the public fields of a WebContainerActivity and fetches its
 * RouteProcessService through the Router. The activity calls Router.getInstance().inject(this) in
 * onCreate before reading any of these fields, and every value arrives as a string that the
 * activity parses later.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When PatchProxy.proxy reports isSupported, the method returns without touching the target.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5980, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    WebContainerActivity substitute = (WebContainerActivity)target;
    // Each field keeps its current value when the intent has no extras or lacks the key; otherwise
    // the extra's string replaces it. For example, with no "web_size" extra, webSize stays "3".
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.route = substitute.getIntent().getExtras() == null ? substitute.route : substitute.getIntent().getExtras().getString("route", substitute.route);
    // Flags such as enable_close are read as strings too; the activity turns them into booleans
    // with Boolean.valueOf.
    substitute.enableClose = substitute.getIntent().getExtras() == null ? substitute.enableClose : substitute.getIntent().getExtras().getString("enable_close", substitute.enableClose);
    substitute.toolbar = substitute.getIntent().getExtras() == null ? substitute.toolbar : substitute.getIntent().getExtras().getString("toolbar", substitute.toolbar);
    substitute.enableBack = substitute.getIntent().getExtras() == null ? substitute.enableBack : substitute.getIntent().getExtras().getString("enable_back", substitute.enableBack);
    // routeService comes from the router path "/common/web" whatever the extras hold, cast to
    // RouteProcessService.
    substitute.routeService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    substitute.webSize = substitute.getIntent().getExtras() == null ? substitute.webSize : substitute.getIntent().getExtras().getString("web_size", substitute.webSize);
    substitute.autoParams = substitute.getIntent().getExtras() == null ? substitute.autoParams : substitute.getIntent().getExtras().getString("auto_params", substitute.autoParams);
    substitute.containerWidth = substitute.getIntent().getExtras() == null ? substitute.containerWidth : substitute.getIntent().getExtras().getString("container_width", substitute.containerWidth);
    substitute.containerHeight = substitute.getIntent().getExtras() == null ? substitute.containerHeight : substitute.getIntent().getExtras().getString("container_height", substitute.containerHeight);
    // Keys differ from field names here: "container_matching_url" fills matchingWhiteUrl and
    // "container_url_extra_object" fills urlWithExtraParams.
    substitute.matchingWhiteUrl = substitute.getIntent().getExtras() == null ? substitute.matchingWhiteUrl : substitute.getIntent().getExtras().getString("container_matching_url", substitute.matchingWhiteUrl);
    substitute.urlWithExtraParams = substitute.getIntent().getExtras() == null ? substitute.urlWithExtraParams : substitute.getIntent().getExtras().getString("container_url_extra_object", substitute.urlWithExtraParams);
  }
}
