/*
 * Login route step that decides whether the user must see an agreement page, then waits for the
 * page's answer. process first registers a cb_web callback. For a non-visitor, when cooperation
 * mode is off and the agreement is signed, it opens the agreement page with type 1 if no agreement
 * version is saved for the uid, or with type 0 if the saved one is outdated, and returns without
 * finishing. In every other case it finishes at once. The callback later either interrupts and
 * exits, or saves the agreement version and finishes, or just finishes.
 */
package com.calvalio.login_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.login_service.agreement.AgreementLauncher;

import com.google.gson.Gson;

/**
 * 判断是否需要弹协议
 *
 */
@Route(path = "/auth/agreement")
public class AgreementRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered before any page is opened so the reply is caught; it is registered even when
        // process finishes straight away.
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Bundle data) {
                String value;
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4715, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any Throwable, such as a JSON syntax error or a null model from Gson, is
                // swallowed, and the step still finishes.
                try {
                    if (data != null && !TextUtils.isEmpty(value = data.getString("bundle_web_value"))) {
                        JSResModel resModel = new Gson().fromJson(value, JSResModel.class);
                        // Status 0 tracks an sdk_offline page view, interrupts the step and exits
                        // without reaching notifyFinish.
                        if (TextUtils.equals(resModel.status, "0")) {
                            SdkUtils.trackPageView("sdk_offline");
                            AgreementRouteService.this.notifyInterrupt();
                            SdkUtils.notifyExit();
                            return;
                        } else if (TextUtils.equals(resModel.status, "1")) {
                            // Types 3 and 4 both save the version for the current uid; any other
                            // type under status 1 saves nothing but still finishes.
                            if (TextUtils.equals(resModel.type, "3")) {
                                GSCBaseConfig.getInstance().saveAgreementVersion(AgreementRouteService.this.userInfoService.getUserInfo().uid);
                            } else if (TextUtils.equals(resModel.type, "4")) {
                                GSCBaseConfig.getInstance().saveAgreementVersion(AgreementRouteService.this.userInfoService.getUserInfo().uid);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                AgreementRouteService.this.notifyFinish();
            }
        });
        if (SdkUtils.isNotVisitor(this.userInfoService.getUserInfo().login_type) && GSCBaseConfig.getInstance().isCooperationModeOff() && GSCBaseConfig.getInstance().isAgreementSigned()) {
            if (!GSCBaseConfig.getInstance().hasAgreementVersion(this.userInfoService.getUserInfo().uid)) {
                AgreementLauncher.openAgreement(this.context, 1);
                return;
            } else if (GSCBaseConfig.getInstance().isAgreementOutdated(this.userInfoService.getUserInfo().uid)) {
                AgreementLauncher.openAgreement(this.context, 0);
                return;
            }
        }
        notifyFinish();
    }

    @Override
    public String name() {
        return "/auth/agreement";
    }
}
