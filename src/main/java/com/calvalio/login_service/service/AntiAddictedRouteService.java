/*
 * Login route step that blocks a banned non-visitor: when the response code is 500051 and comes
 * with a message, it opens the minor anti activity with that message and anti_ban; otherwise it
 * finishes.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/anti")
public class AntiAddictedRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = this.userInfoService.getUserInfo();
        // All three conditions must pass to show the ban page; for example, a visitor with code
        // 500051 and a message still finishes. The model is not passed on this branch, unlike in
        // the reminder step.
        if (!TextUtils.equals(String.valueOf(500051), userInfo.code) || TextUtils.isEmpty(userInfo.message) || SdkUtils.isVisitor(userInfo.login_type)) {
            notifyFinish();
        } else {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("anti_msg", userInfo.message).withString("anti_type", "anti_ban").navigation();
        }
    }

    @Override
    public String name() {
        return "/auth/anti";
    }
}
