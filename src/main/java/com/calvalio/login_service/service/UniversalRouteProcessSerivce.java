package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

@Route(path = "/common/universal")
public class UniversalRouteProcessSerivce extends BaseRouteProcessService {

    public static final String PARAM_EXTRA_PATH = "extra_path";

    @Override
    public void process() {
        // Without extra_path there is no destination, so the flow is interrupted.
        if (!params.containsKey(PARAM_EXTRA_PATH)) {
            notifyInterrupt();
            return;
        }
        try {
            // All params, extra_path included, are forwarded as extras. A successful navigation calls
            // neither notifyFinish nor notifyInterrupt here.
            Router.getInstance().build(params.getString(PARAM_EXTRA_PATH)).with(
                    params).navigation();
        }
        catch (Exception e) {
            // a failed navigation interrupts the flow
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/common/universal";
    }
}
