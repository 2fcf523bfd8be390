/*
 * Fills the @Autowired service fields of the PhoneLoginActivity passed as target. Each service is
 * looked up through the router by its route path, and the router's serialization service is kept
 * on this object. The patch proxy is consulted first; when it reports the call as supported, no
 * field is assigned here.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class PhoneLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4831, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
            // The cast requires the target to be a PhoneLoginActivity; any other object raises a
            // ClassCastException before any service field is set.
            PhoneLoginActivity activity = (PhoneLoginActivity) target;
            activity.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
            activity.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
            activity.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        }
    }
}
