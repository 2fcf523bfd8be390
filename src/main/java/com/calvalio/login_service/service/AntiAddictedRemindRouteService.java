/*
 * Login route step that shows a friendly reminder when the current user's model carries one.
 * Visitors are sent to the tourist anti activity, tagged as coming from login, and other users go
 * to the minor anti activity. Both get the model, the reminder text as anti_msg and anti_remind as
 * anti_type. With no reminder the step finishes.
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

@Route(path = "/auth/anti_remind")
public class AntiAddictedRemindRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = this.userInfoService.getUserInfo();
        // TextUtils.isEmpty counts both null and "" as empty, so either one finishes the step.
        if (!TextUtils.isEmpty(userInfo.friendly_reminder)) {
            if (SdkUtils.isVisitor(userInfo.login_type)) {
                Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_login").withParcelable("model", userInfo).withString("anti_msg", userInfo.friendly_reminder).withString("anti_type", "anti_remind").navigation();
                // Both branches return without notifyFinish.
                return;
            } else {
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withParcelable("model", userInfo).withString("anti_msg", userInfo.friendly_reminder).withString("anti_type", "anti_remind").navigation();
                return;
            }
        }
        notifyFinish();
    }

    @Override
    public String name() {
        return "/auth/anti_remind";
    }
}
