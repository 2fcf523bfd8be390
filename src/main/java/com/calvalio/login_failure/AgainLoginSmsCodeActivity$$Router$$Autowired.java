/*
 * Fills the dependency fields of AgainLoginSmsCodeActivity when inject is given that activity. It
 * reads the Parcelable "model" extra from the launching intent into userInfo and resolves both
 * service fields by route path through Router. The argument is cast without a check, so any other
 * object type throws ClassCastException.
 */
package com.calvalio.login_failure;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgainLoginSmsCodeActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When the patch proxy reports the call as supported, injection stops here and none of the
        // activity's fields are set.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4624, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AgainLoginSmsCodeActivity againLoginSmsCodeActivity = (AgainLoginSmsCodeActivity) obj;
        againLoginSmsCodeActivity.userInfo = (UserInfoModel) againLoginSmsCodeActivity.getIntent().getParcelableExtra("model");
        againLoginSmsCodeActivity.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        againLoginSmsCodeActivity.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
