/*
 * Login route step that only opens the announcement activity; process calls neither notifyFinish
 * nor notifyInterrupt itself.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/announcement")
public class AnnouncementRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Started without a context, unlike JigsawContainerService, which passes this.context.
        Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
    }

    @Override
    public String name() {
        return "/auth/announcement";
    }
}
