/*
 * Account-and-password login screen. initView binds views looked up by resource name, and initData
 * routes their clicks to onCustomClicks, which dispatches on view id. The login button hands the
 * input to LoginPresenter, which answers through onLoginSuccess or onLoginResult. Both of those
 * pass the user to userInfoService and signal routeProcessService. Every branch reports analytics
 * through reportEvent or reportLoginEvent, which share the library name in trackEvent.
 */
package com.calvalio.account_login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.account_login.mvp.LoginPresenter;
import com.calvalio.account_login.mvp.LoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;

import java.util.HashMap;

@Route(path = "/gsc_account_login_library/AccountLoginActivity")
public class AccountLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    public EditText accountInput;
    public EditText passwordInput;
    public TextView loginButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView titleLogo;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    public TextView forgotPwdText;
    public TextView regAccountText;
    public CheckBox pwdCheckBox;

    @Autowired
    public ISecurityService securityService;
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public int getLayoutId() {
        // The layout is resolved by name at runtime through ResourceHelper, so the resource named
        // gsc_activity_account_login must exist in the host package.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_account_login");
    }

    @Override
    public void initView() {
        // Records that the screen opened, with close set to false.
        reportEvent("login_bilibili", false);
        // 页面中相应控件的实例化
        loginButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_account_login"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        titleLogo = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        forgotPwdText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_forgot_pwd"));
        regAccountText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_reg_account"));
        accountInput = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_account"));
        passwordInput = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_account_pwd"));
        pwdCheckBox = (CheckBox) findViewById(ResourceHelper.getViewId(context, "cb_gsc_pwd"));
    }

    @Override
    public void onViewReady() {
        // LoginPresenter.login does nothing while no view is attached, so attachView must run
        // before the login button can start a request.
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Swaps the large title logo for the small title row and fills it with the account-login
        // string.
        titleLogo.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_account_login"));
    }

    @Override
    public void initData() {

        loginButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        regAccountText.setOnClickListener(clickListener);
        forgotPwdText.setOnClickListener(clickListener);
        // 勾选时隐藏密码，取消勾选时明文显示
        pwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches keep TYPE_CLASS_TEXT, and only the password variation changes, so
                // the field stays a text field whether masked or visible.
                passwordInput.setInputType(isChecked ? (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT));
            }
        });
    }

    @Override
    public void onCustomClicks(View v) {
        // Ids are resolved from the same names used in initView, so each branch matches exactly
        // one bound view; the names must stay in sync.
        if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            reportEvent("close", true);
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_account_login")) {
            // A null cipher model and a retry count of 0 start a fresh attempt, so the presenter
            // encrypts the password through securityService.
            presenter.login(accountInput.getText().toString(), passwordInput.getText().toString(),securityService,null,0,this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_reg_account")) {
            reportEvent("register", true);
            Router.getInstance().build("/gsc_phone_reg_library/RegPhoneActivity").navigation(this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_forgot_pwd")) {
            reportEvent("pwd", true);
            // Forgot-password opens the Jigsaw container only when its view config exists and is
            // open. It passes the normal forgot-password route as rollback_path. Otherwise it
            // opens that route directly.
            if (Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen()) {
                Router.getInstance().build("/gsc_jigsaw/ContainerActivity")
                        .withString("rollback_path", "/gsc_pwd_forgot_library/ForgotPwdSelectActivity")
                        .withString("page_name", "forget").navigation(this);
            } else {
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
            }
        }
    }

    public final void reportEvent(String type, boolean close) {
        // Always sends an empty extra map.
        HashMap<String,String> loc = new HashMap<>();
        trackEvent("gsc_account_login_library", "login_bilibili", type, close, loc);
    }


    public final void reportLoginEvent(String item, boolean close, String type, String result) {
        HashMap<String, String> extra = new HashMap<>();
        // Example: item "login_result" with type "2" and result "1" sends {type=2, result=1}.
        // "choose_account_type" sends only type, and any other item sends an empty map.
        if (TextUtils.equals(item, "choose_account_type") || TextUtils.equals(item, "login_result")) {
            extra.put("type", type);
        }

        if (TextUtils.equals(item, "login_result")) {
            extra.put("result", result);
        }
        trackEvent("gsc_account_login_library", "login", item, close, extra);
    }


    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        // Closes every activity first, then stores the user and notifies the route process that
        // login finished.
        reportLoginEvent("login_result", false, "2", "1");
        logPageEvent("login", "account_login", "1", userInfo, userInfo.code, userInfo.message);
        closeAllActivities();
        userInfoService.setUserInfo(userInfo);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginResult(UserInfoModel userInfo) {
        reportLoginEvent("login_result", false, "2", "2");
        logPageEvent("login", "account_login", "0", userInfo, userInfo.code, userInfo.custom_message);
        // Codes are compared as strings. 500001 and 500031 finish the flow like a success but
        // without closeAllActivities. 500051 finishes only when message is non-empty; for example,
        // code "500051" with an empty message falls through to the toast.
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfo.code) && !TextUtils.isEmpty(userInfo.message)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else {
            // custom_message is set by the presenter, either from ErrorMessages.resolveMessage or
            // from its own fallback text.
            ToastUtils.showToast(userInfo.custom_message);
        }
    }

    @Override
    public void onBackPressed() {
        // Both the title back button and system back land here. The screen does not just finish:
        // it closes all activities and opens the phone-login screen.
        reportEvent("return", true);
        closeAllActivities();
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
    }
}
