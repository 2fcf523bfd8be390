/*
 * Fills the @Autowired fields of an AgainLoginActivity. Three services are looked up through the
 * router by path and cast to their interfaces. The user model is read from the launching intent's
 * "model" extra. The target must be an AgainLoginActivity, or the cast throws ClassCastException,
 * and this must run before the activity reads these fields.
 */
package com.calvalio.login_failure;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgainLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4609, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AgainLoginActivity substitute = (AgainLoginActivity) (target);
        substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
        // This is null when the intent carries no "model" extra; AgainLoginActivity.fillUsername
        // handles that by leaving the account field empty.
        substitute.userInfoModel = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    }
}
