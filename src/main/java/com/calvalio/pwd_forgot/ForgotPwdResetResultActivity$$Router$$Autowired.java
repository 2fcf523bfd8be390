/*
 * Injects the single autowired field of ForgotPwdResetResultActivity: the object the router
 * returns for the login path, cast to RouteProcessService. As with the reset screen's injector,
 * injection is skipped when the proxy result reports supported.
 */
package com.calvalio.pwd_forgot;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ForgotPwdResetResultActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
      if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5368, new Class[]{Object.class}, Void.TYPE).isSupported) {
        return;
      }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ForgotPwdResetResultActivity substitute = (ForgotPwdResetResultActivity)target;
        // No intent extras are read. The cast fails if the object at this path is not a
        // RouteProcessService.
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    }
}
