/*
 * Route step that opens the jigsaw container activity, forwarding its own params and context, only
 * when Jigsaw's view config exists and is open; otherwise it finishes at once.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/common/jigsawService")
public class JigsawContainerService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null test short-circuits before isOpen, so a missing config finishes the step
        // instead of throwing.
        if (Jigsaw.getInstance().getViewConfig() == null || !Jigsaw.getInstance().getViewConfig().isOpen()) {
            notifyFinish();
            return;
        }
        Router.getInstance().build("/gsc_jigsaw/ContainerActivity").with(this.params).navigation(this.context);
    }

    @Override
    public String name() {
        return "/common/jigsawService";
    }
}
