/*
 * Login screen that offers authorization through an external app's single sign-on activity, a
 * switch to phone login, or closing. initView looks up the three buttons, initData attaches the
 * shared click listener, and onViewReady creates and attaches the presenter. The auth button
 * launches one of two SSO intents with request code 1000. onActivityResult takes the returned code
 * or access key and passes it to presenter.doLogin. That call's result comes back through
 * onLoginSuccess or onLoginError, which store the user and notify the route-process service.
 */
package com.calvalio.oauth_login;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.oauth_login.mvp.OAuthLoginPresenter;
import com.calvalio.oauth_login.mvp.OAuthLoginView;

import java.util.HashMap;

@Route(path = "/gsc_oauth_login_library/OAuthLoginActivity")
public class OAuthLoginActivity extends BaseActivity<OAuthLoginPresenter> implements OAuthLoginView {

    @Autowired
    public ICommonService commonService;

    @Autowired
    public RouteProcessService routeProcessService;

    @Autowired
    public UserInfoService userInfoService;

    public TextView authButton;
    public TextView otherLoginButton;
    public ImageView closeButton;

    /**
     * Builds the analytics properties from the event id. 'type' is added for choose_account_type
     * and login_result, and 'result' only for login_result; any other id sends an empty map. For
     * example, reportEvent("login_result", false, "5", "2") sends {type=5, result=2}.
     */
    public final void reportEvent(String eventId, boolean isSuccess, String loginType, String loginResult) {

        HashMap<String, String> properties = new HashMap<>();
        if (TextUtils.equals(eventId, "choose_account_type") || TextUtils.equals(eventId, "login_result")) {
            properties.put("type", loginType);
        }

        if (TextUtils.equals(eventId, "login_result")) {
            properties.put("result", loginResult);
        }

        trackEvent("gsc_oauth_login_library", "login", eventId, isSuccess, properties);
    }

    @Override
    public void onLoginError(UserInfoModel userInfoModel) {

        reportEvent("login_result", false, "5", "2");
        logPageEvent("session_change", "bl_oauth_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // Codes 500001 and 500031, and 500051 when message is non-empty, store the model and
        // finish the route process. Every other code, including the -11 and transport codes built
        // by the presenter, only shows custom_message and leaves the screen open.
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
            ToastUtils.showToast(userInfoModel.custom_message);

        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {

        reportEvent("login_result", false, "5", "1");
        logPageEvent("session_change", "bl_oauth_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        // Other activities are closed before the user is stored and the route process is told to
        // finish.
        closeAllActivities();
        userInfoService.setUserInfo(userInfoModel);

        routeProcessService.notifyFinish();
    }

    @Override
    public void initData() {

        // Uses the buttons found in initView; if they were not set yet, these calls throw a
        // NullPointerException.
        authButton.setOnClickListener(clickListener);
        otherLoginButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        // The layout is looked up by resource name at runtime instead of through a generated R
        // constant.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_oauth_login");
    }

    @Override
    public void initView() {

        authButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_auth"));

        otherLoginButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_other"));

        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gsc_oauth_close"));

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onViewReady() {
        // doLogin in onActivityResult needs this presenter and its attached view.
        presenter = new OAuthLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both SSO launchers use request code 1000, so results for any other code are ignored
        // here.
        if (requestCode == 1000) {
            String authFailed = getString(ResourceHelper.getStringResId(context, "gsc_string_oauth_tip"));
            // 0 is Activity.RESULT_CANCELED, so a cancelled authorization is reported as a failed
            // choice and shows the tip.
            if (resultCode == 0) {
                reportEvent("choose_account_type", false, "5", "2");
                logPageEvent("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(context, authFailed);
            } else {
                if (data != null && data.getExtras() != null) {
                    String authValue = "";
                    // The extra key must match the launcher that startAuthorization chose with the
                    // same flag. The new flow returns 'code' and the old one returns 'access_key'.
                    if (SdkConfig.getInstance().isUseNewSsoLogin()) {
                        authValue = data.getExtras().getString("code");
                    } else {
                        authValue = data.getExtras().getString("access_key");
                    }
                    // A missing extra is handled like a cancel. An empty string is not null, so it
                    // still goes on to doLogin.
                    if (authValue == null) {
                        reportEvent("choose_account_type", false, "5", "2");
                        logPageEvent("oauth", "bl_oauth_login", "0", null, "", "");
                        ToastUtils.showToast(context, authFailed);
                    } else {
                        logPageEvent("oauth", "bl_oauth_login", "1", null, "", "");

                        if (SdkConfig.getInstance().isUseNewSsoLogin()) {
                            // Key type "2" tells the presenter to use exchange type 11; "0" gives
                            // 10.
                            presenter.doLogin(authValue, "2");
                        } else {

                            presenter.doLogin(authValue, "0");
                        }
                    }

                } else {

                    reportEvent("choose_account_type", false, "5", "2");
                    logPageEvent("oauth", "bl_oauth_login", "0", null, "", "");
                    ToastUtils.showToast(context, authFailed);

                }
            }
        }
    }

    @Override
    public void onCustomClicks(View v) {
        // View ids are resolved by name on each click and compared with the clicked view's id.
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_auth")) {
            startAuthorization();

        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_other")) {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gsc_oauth_close")) {
            cancelLogin();
        }
    }

    /**
     * Uses an implicit intent matched by action. If no installed activity handles it,
     * startActivityForResult throws ActivityNotFoundException and the catch opens phone login.
     */
    public final void launchSsoAuthorize() {
        Intent intent = new Intent();
        intent.setAction("tv.danmaku.bili.action.sso.authorize");
        intent.putExtra("target_subid", UpDataModel.getApp_id());
        intent.putExtra("target_appkey", "YOUR_APP_KEY");
        try {

            startActivityForResult(intent, 1000);
        } catch (Throwable e) {
            //需要跳转到普通登录页面
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(OAuthLoginActivity.this);
        }
    }

    /**
     * The click is reported as a successful choice before any result arrives. The launcher is then
     * chosen by the same SdkConfig flag that onActivityResult reads.
     */
    public final void startAuthorization() {
        reportEvent("choose_account_type", true, "5", "");
        if (SdkConfig.getInstance().isUseNewSsoLogin()) {

            launchSsoAuthorize();
        } else {

            startSsoActivity();
        }
    }

    /**
     * Targets an explicit component in another package and passes this app's package name as an
     * extra; a missing component falls into the catch below.
     */
    public final void startSsoActivity() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity"));
        intent.putExtra("package_name", getPackageName());
        intent.setAction("tv.danmaku.bili.action.AUTHORIZE");
        try {

            startActivityForResult(intent, 1000);
        } catch (Throwable e) {
            //需要跳转到普通登录页面
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(OAuthLoginActivity.this);
        }
    }

    /**
     * Because super is not called, the back key never closes this screen; the close button's
     * cancelLogin is the way out.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
