/*
 * Handles a login result whose code is 500031, using the user model from userInfoService to pick
 * the page. A login_type of "3" opens the AppleThreeNoBindActivity route and any other type opens
 * the select page, each given the model. Any other code finishes the step.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

@Route(path = "/auth/triple_no")
public class TripleNoRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;
    @Override
    public void process() {
        UserInfoModel model = userInfoService.getUserInfo();
        // String.valueOf builds "500031", so the model's code must match that text exactly; a null
        // code finishes the step.
        if (TextUtils.equals(String.valueOf(500031), model.code)) {
            if (TextUtils.equals(model.login_type, "3")) {
                Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity").withParcelable(
                        "model",
                        model
                ).navigation();
            }
            else {
                Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity").withParcelable(
                        "model",
                        model
                ).navigation();
            }
        }
        else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/triple_no";
    }
}
