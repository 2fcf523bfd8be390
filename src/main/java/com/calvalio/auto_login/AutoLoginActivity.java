/*
 * Runs an auto login for one saved user, then moves the flow on. initData shows loading and takes
 * the user injected from the intent, or failing that from userInfoService. With no user it
 * interrupts the route; otherwise it passes the user to commonService.doAutoLogin. Success and
 * some failures end in onLoginSucceeded, which logs, closes all activities, stores the user and
 * notifies routeService. Other failures go through onLoginFailed, which may also notify
 * routeService or open a login screen. onComplete dismisses loading and finishes this activity.
 */
package com.calvalio.auto_login;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

/**
 * 自动登录页面
 *
 */
@Route(path = "/gsc_auto_login_library/AutoLoginActivity")
public class AutoLoginActivity extends BaseActivity {
    /**
     * Checked by PatchProxy.proxy at the top of each method here; an isSupported result ends the
     * method early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the router injector from the intent's "model" extra; may be null until ensureUserInfo
     * runs.
     */
    @Autowired
    public UserInfoModel autoLoginUser;

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public ICommonService commonService;

    @Autowired
    public RouteProcessService routeService;

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3458, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceHelper.getLayoutResId(context, "gsc_activity_auto_login");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();

        // Must run before the null check, so a user held by userInfoService is used when the
        // intent carried none.
        ensureUserInfo();

        // With no user at all, no login is tried: every activity is closed and the route is told
        // it was interrupted.
        if (autoLoginUser == null) {
            closeAllActivities();
            routeService.notifyInterrupt();
        } else {
            commonService.doAutoLogin(autoLoginUser, context, new LoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginSuccess(final UserInfoModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3464, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AutoLoginActivity.this.onLoginSucceeded(model);
                }

                @Override
                public void onLoginFailure(UserInfoModel model, boolean useLocal) {
                    if (PatchProxy.proxy(new Object[]{model, new Byte(useLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3465, new Class[]{UserInfoModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Code "-101" drops this user: the result is logged and toasted, the user is
                    // logged out and its record state reset, and the record screen opens with the
                    // first remaining saved user, or with no extra when none remain.
                    if (TextUtils.equals(String.valueOf(-101), model.code)) {
                        logLoginEvent("login", "auto_login", "0", autoLoginUser,model.code, model.message, autoLoginUser.login_type, CommonTools.checkLoginStatusForRenewal3(autoLoginUser), CommonTools.checkLoginStatusForRenewal2(autoLoginUser), "0");
                        ToastUtils.showToast(model.custom_message);
                        UserDatabase.getInstance(context).logoutUser(autoLoginUser.uid);
                        UserDatabase.getInstance(context).resetRecodeState(autoLoginUser.uid);
                        List<UserInfoModel> mArrayModels = UserDatabase.getInstance(context).getAllUsers();
                        if (mArrayModels != null && mArrayModels.size() > 0) {
                            Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", mArrayModels.get(0)).navigation();
                        } else {
                            Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").navigation();
                        }
                    } else if ((TextUtils.equals(String.valueOf(60005), model.code) ||
                            TextUtils.equals(String.valueOf(60006), model.code) ||
                            TextUtils.equals(String.valueOf(-11), model.code) || useLocal) && SdkConfig.getInstance().isAutoLoginUseCache()) {

                        // Reached for codes 60005, 60006 or -11, or when useLocal is set, and only
                        // while SdkConfig allows cached auto login. For example, code "60005" with
                        // that setting off goes to onLoginFailed even if useLocal is true.
                        UserInfoModel saveModel = SdkUtils.getUserByUid(context, autoLoginUser.uid);

                        // A locally saved copy found by uid counts as a successful login; it is
                        // logged here and again inside onLoginSucceeded.
                        if (saveModel != null) {
                            logLoginEvent("login", "auto_login", "1", saveModel,saveModel.code, saveModel.message, saveModel.login_type, CommonTools.checkLoginStatusForRenewal3(autoLoginUser), CommonTools.checkLoginStatusForRenewal2(autoLoginUser), "1");
                            onLoginSucceeded(saveModel);
                        } else {
                            // With no saved copy for the uid, the normal failure handling runs.
                            onLoginFailed(model);
                        }
                    } else {
                        onLoginFailed(model);
                    }
                }

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3466, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // This activity finishes here no matter which result handler ran.
                    AutoLoginActivity.this.dismissLoading();
                    AutoLoginActivity.this.finish();

                }
            });
        }
    }

    /**
     * Fills autoLoginUser only when injection left it null, so an injected user takes precedence
     * over userInfoService.
     */
    public final void ensureUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (autoLoginUser == null) {
            autoLoginUser = userInfoService.getUserInfo();
        }
    }

    @Override
    public void initListeners() {
    }

    public void onLoginFailed(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3461, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the injected user with the failure model's code and custom_message before choosing
        // where to go.
        logLoginEvent("login", "auto_login", "0", autoLoginUser,model.code, model.custom_message, autoLoginUser.login_type, CommonTools.checkLoginStatusForRenewal3(autoLoginUser), CommonTools.checkLoginStatusForRenewal2(autoLoginUser), "0");
        // Codes 500001 and 500031, and 500051 when a message is present, hand the failure model to
        // userInfoService and finish the route instead of showing a screen. For example, 500051
        // with an empty message falls through to the toast branch.
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), model.code) && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else {
            ToastUtils.showToast(model.custom_message);
            // Otherwise the record screen opens for the first saved user; with no saved users, the
            // phone login screen opens, navigated from this activity.
            List<UserInfoModel> mArrayModels = UserDatabase.getInstance(context).getAllUsers();
            if (mArrayModels != null && mArrayModels.size() > 0) {
                Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", mArrayModels.get(0)).navigation();
            } else {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            }
        }
    }

    public void onLoginSucceeded(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3462, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log takes login_type from autoLoginUser, not from model, so a cached or server
        // model's own type is not what is logged here.
        logLoginEvent("login", "auto_login", "1", model, model.code, model.message, autoLoginUser.login_type, CommonTools.checkLoginStatusForRenewal3(model), CommonTools.checkLoginStatusForRenewal2(model), "0");
        // All activities close before the user is stored and routeService is notified of the
        // finish.
        closeAllActivities();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

}
