/*
 * Login screen for the cloud-game flow: it starts a login as soon as data initialization runs and
 * reacts to the presenter's result. onViewReady creates and attaches a LoginPresenter, and
 * initData calls doLogin, which asks the presenter to start the cloud game SDK. The presenter
 * later calls onLoginSuccess or onLoginFailure. On success, or on one of three listed failure
 * codes, the user model goes to userInfoService and routeProcessService is told the step is
 * finished; other failures only show a toast.
 */
package com.calvalio.yyx;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.mvp.LoginPresenter;
import com.calvalio.yyx.mvp.LoginView;

/**
 * 描述：云游戏登录界面
 *
 * @noinspection FieldCanBeLocal, unused
 */
@Route(path = "/gsc_cloud_login_library/YyxLoginActivity")
public class YyxLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;//登录后进行下一步操作

    @Override
    public int getLayoutId() {
        // Like the other methods here, this first offers the call to PatchProxy with its arguments
        // and its own id, and returns the supported result instead of running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6145, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The layout is looked up by resource name at runtime, so that name must exist in the
        // packaged resources.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_yyx");
    }
    @Override
    public void initView() {
    }

    @Override
    public void initListeners() {

    }
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6146, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears any loading indicator before the login starts; the presenter's login shows it
        // again while the request runs.
        dismissLoading();
        doLogin();
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6150, new Class[0], void.class).isSupported) {
            return;
        }
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    /**
     * 启动云游戏登录流程
     */
    public final void doLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6147, new Class[0], void.class).isSupported) {
            return;
        }
        // Depends on presenter having been set in onViewReady; if it is still null, this throws
        // NullPointerException.
        presenter.initCloudGame();
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 6148,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Logs the session change with result flag "1" and the server message; the failure path
        // logs "0" with custom_message instead.
        logPageEvent("session_change", "bl_oauth_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        // Other activities are closed before the user is stored and the route process is notified.
        closeAllActivities();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 6149,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // userInfoModel must not be null, because its code is read right away.
        logPageEvent("session_change", "bl_oauth_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // 以下错误码交给后续流程处理，其余错误只提示登录失败
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else {
            // Codes the presenter builds itself, such as -11 and -10001, also end here.
            ToastUtils.showToast("登录失败");
        }
    }

}
