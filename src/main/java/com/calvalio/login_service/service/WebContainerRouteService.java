/*
 * Forwards the whole params bundle to the web container activity route and navigates there;
 * process itself calls neither notifyFinish nor notifyInterrupt.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

@Route(path = "/common/web")
public class WebContainerRouteService extends BaseRouteProcessService {
    @Override
    public void process() {

        Router.getInstance().build("/gsc_web/ContainerActivity").with(params)
                .navigation();
    }

    @Override
    public String name() {
        return "/common/web";
    }
}
