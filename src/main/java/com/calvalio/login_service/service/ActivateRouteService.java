/*
 * Login route step that sends a user whose response code is 500001 to the closed-beta code
 * activity, passing along the user model, and otherwise finishes the step at once.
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
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/activate")
public class ActivateRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expects a current user to be set; a null model would throw when code is read.
        UserInfoModel userInfo = this.userInfoService.getUserInfo();
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            // This branch does not call notifyFinish.
            Router.getInstance().build("/gsc_activate_library/ClosedBetaCodeActivity").withParcelable("model", userInfo).navigation();
        } else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/activate";
    }
}
