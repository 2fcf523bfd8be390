/*
 * Sets WelcomeActivity's userInfo from the Intent's "model" Parcelable extra. It sets routeService
 * by building and navigating the "/auth/welcome" route through Router, after storing a
 * SerializationService. Unlike the web container injector, both fields are assigned
 * unconditionally, so an Intent without "model" leaves userInfo null.
 */
package com.calvalio.welcome;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WelcomeActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6119, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        WelcomeActivity target = (WelcomeActivity) obj;
        target.userInfo = (UserInfoModel) target.getIntent().getParcelableExtra("model");
        target.routeService = (RouteProcessService) Router.getInstance().build("/auth/welcome").navigation();
    }
}
