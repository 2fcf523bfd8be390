/*
 * Routes visitor accounts after login. A visitor whose model carries code 500051 and a non-empty
 * message goes to the tourist anti page with that message and the anti_ban type. Any other visitor
 * goes to the account upgrade page, and non-visitors finish the step. The model is read once from
 * the injected userInfoService.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.SdkUtils;

/**
 * 游客强制升级
 */
@Route(path = "/auth/tourist_upgrade")
public class TouristUpgradeRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        UserInfoModel model = userInfoService.getUserInfo();
        // The code check comes first, so a visitor with code 500051 but an empty message falls
        // through to the upgrade page instead.
        if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)
                && SdkUtils.isVisitor(model.login_type)) {
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                .withString("key_from", "key_from_login")
                .withParcelable("model", model)
                .withString("anti_msg", model.message)
                .withString("anti_type", "anti_ban").navigation();
        }
        else if (SdkUtils.isVisitor(model.login_type)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity").withParcelable(
                    "model", model).navigation(context);
        }
        else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/tourist_upgrade";
    }
}
