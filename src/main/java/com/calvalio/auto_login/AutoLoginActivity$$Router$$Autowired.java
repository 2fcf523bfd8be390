/*
 * Fills the @Autowired fields of an AutoLoginActivity: the common, route and user info services
 * come from their router paths, and the auto-login user is read from the launching intent. The
 * target must be an AutoLoginActivity or the cast throws. This must run before initData, which
 * calls these services.
 */
package com.calvalio.auto_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AutoLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3463, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fetched by class, unlike the activity's services, which are found by path.
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AutoLoginActivity substitute = (AutoLoginActivity) target;
        substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        // Null when the intent has no "model" extra; the activity then falls back to
        // userInfoService.
        substitute.autoLoginUser = substitute.getIntent().getParcelableExtra("model");
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
