/*
 * Shows the welcome page after a login whose user model has code "0", passing that model; any
 * other code finishes the step.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

/**
 * 欢迎页
 */
@Route(path = "/auth/welcome")
public class WelcomeRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        // getUserInfo is called twice, once for the check and again for the extra, so each call
        // reads the service's current model.
        if (TextUtils.equals("0", userInfoService.getUserInfo().code)) {
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity").withParcelable(
                    "model", userInfoService.getUserInfo()).navigation(context);
        }
        else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/welcome";
    }
}
