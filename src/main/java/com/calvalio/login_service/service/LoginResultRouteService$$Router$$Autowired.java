/*
 * Wires the @Autowired userInfoService of LoginResultRouteService through the router's
 * /auth/user_info_service route and keeps the router's SerializationService on the injector.
 * target is cast to LoginResultRouteService unchecked, so another type throws ClassCastException.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginResultRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4723, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        LoginResultRouteService loginResultRouteService = (LoginResultRouteService) target;
        // Resolved with no context; the path matches UserInfoServiceImpl's @Route.
        loginResultRouteService.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
