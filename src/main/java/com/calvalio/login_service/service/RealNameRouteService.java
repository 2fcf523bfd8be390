/*
 * Opens the real-name web page during login when three things hold: the config enables login
 * real-name checks, the current user's realname_verified is not "1", and the login type is not a
 * visitor's. In every other case the step finishes. The model comes from the injected
 * userInfoService, and the page receives it together with a key_from marker for login.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.SdkUtils;

/**
 * 实名认证
 */
@Route(path = "/auth/realname")
public class RealNameRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        UserInfoModel model = userInfoService.getUserInfo();
        if (GSCBaseConfig.getInstance().isLoginRealnameEnabled()
                && !TextUtils.equals("1", model.realname_verified)
                && SdkUtils.isNotVisitor(model.login_type)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").withParcelable("model",
                    model).withString("key_from", "key_from_login").navigation();
        }
        else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/realname";
    }
}
