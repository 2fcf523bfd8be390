/*
 * Completes the setup of an AnnouncementActivity through the router library. inject() resolves a
 * SerializationService, then looks up the service at route "/auth/announcement" and stores it in
 * the activity's routeService field, which onDestroy later calls.
 */
package com.calvalio.announcement;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;

public class AnnouncementActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AnnouncementActivity substitute = (AnnouncementActivity)target;
    substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/announcement").navigation();
  }
}
