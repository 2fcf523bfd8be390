/*
 * Injects the common interface service into a NoticeRouteService. inject keeps the router's
 * SerializationService in its own field, casts the target, and assigns the service built from the
 * common interface route.
 */
package com.calvalio.login_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;

public class NoticeRouteService$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(final Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        NoticeRouteService $t = (NoticeRouteService)target;
        $t.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
  }
}
