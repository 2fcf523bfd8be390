/*
 * Sends visitors who are not yet real-name verified to the real-name web page when the guest
 * real-name config is on, passing the user model; otherwise it finishes the step.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.SdkUtils;

@Route(path = "/auth/tourist_upgrade_realname")
public class TouristUpgradeRealNameRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;
    @Override
    public void process() {
        UserInfoModel model = userInfoService.getUserInfo();

        // All three conditions must hold: the config is enabled, the login type is a visitor's,
        // and realname_verified is not "1". A null realname_verified also counts as unverified,
        // since TextUtils.equals treats null as unequal to "1".
        if (SdkConfig.getInstance().isGuestUpdateRealnameVerified()
                && SdkUtils.isVisitor(model.login_type)
                && !TextUtils.equals("1", model.realname_verified)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").withString("key_from", "key_from_login").withParcelable(
                    "model", model).navigation(context);
        }
        else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/tourist_upgrade_realname";
    }
}
