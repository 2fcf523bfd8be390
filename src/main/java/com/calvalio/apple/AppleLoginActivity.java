/*
 * Screen with an empty layout that sends the injected identity token to the presenter as soon as
 * initData runs, with no user input. The presenter reports back through onLoginSuccess or
 * onLoginFailed. Success tracks and logs the result, closes every screen, stores the user and
 * finishes the route. Failure closes only this screen and then picks an action from the response
 * code: finish the route, open the phone bind screen, or show a toast.
 */
package com.calvalio.apple;

import android.text.TextUtils;
import android.view.View;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;

import java.util.HashMap;

/**
 * 苹果-登录
 */
@Route(path = "/gsc_apple_library/AppleLoginActivity")
public class AppleLoginActivity extends BaseActivity<AppleLoginPresenter>
        implements AppleLoginView{

    /**
     * Filled from the "id_token" extra and passed straight to presenter.login.
     */
    @Autowired
    public String idToken;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context,"gsc_activity_apple_login_empty");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Login starts here, so the presenter from onViewReady must already exist.
        requestLogin();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onCustomClicks(View view) {

    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        // Account type "4" is sent with result "1" on success and "2" on failure.
        trackLoginEvent("login_result",
                false, "4", "1");
        logPageEvent("login", "apple_login", "1", userInfoModel,userInfoModel.code,userInfoModel.message);
        closeAllActivities();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailed(UserInfoModel userInfoModel) {
        trackLoginEvent("login_result",
                false, "4",
                "2");
        logPageEvent("login", "apple_login", "0",userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // This screen finishes before any branch runs, so it is gone in every failure case,
        // including the one that opens the bind screen.
        finish();
        // Codes are compared as strings, for example "500001". A null code matches no branch and
        // ends in the toast.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)){
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)){
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        }else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code)&&!TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if(TextUtils.equals(String.valueOf(500065), userInfoModel.code)){
            // the account still needs a bound phone number
            userInfoService.setUserInfo(userInfoModel);
            Router.getInstance().build("/gsc_apple_library/AppleBindActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation(AppleLoginActivity.this);
        }else {
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    @Override
    public void onViewReady() {
        presenter = new AppleLoginPresenter();
        presenter.attachView(this);
    }

    public final void requestLogin(){
        presenter.login(idToken);
    }

    /**
     * Adds "type" for the "choose_account_type" and "login_result" pages, and "result" only for
     * "login_result". For example, ("login_result", false, "4", "1") sends {type=4, result=1},
     * while any other page name sends an empty map.
     */
    public final void trackLoginEvent(final String pageName, final boolean isSwitch,String accountTypeCase,String loginResult) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (TextUtils.equals(pageName, "choose_account_type")
                ||TextUtils.equals(pageName, "login_result")) {
            params.put("type", accountTypeCase);
        }
        if (TextUtils.equals(pageName, "login_result")) {
            params.put("result", loginResult);
        }
        trackEvent("gsc_apple_library",
                "login", pageName,
                isSwitch, params);
    }

    @Override
    public void onConfigLoaded(AppleConfigResModel model) {
    }

    @Override
    public void onConfigFailed(AppleConfigResModel model) {
    }
}
