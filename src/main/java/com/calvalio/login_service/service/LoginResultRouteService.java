/*
 * Login route step that finishes when the current user's response code is "0", and otherwise shows
 * custom_message in a toast and interrupts the step.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/login_result")
public class LoginResultRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Held as BaseResModel, which UserInfoModel extends; only code and custom_message are
        // read, and a null user throws on the code read.
        BaseResModel userInfo = this.userInfoService.getUserInfo();
        // Any code but "0", including null, counts as failure.
        if (TextUtils.equals("0", userInfo.code)) {
            notifyFinish();
        } else {
            ToastUtils.showToast(userInfo.custom_message);
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/auth/login_result";
    }
}
