/*
 * Shows a re-login screen with account and password fields, prefilled with the username from the
 * injected UserInfoModel, and hands each login attempt to LoginPresenter. initView binds the
 * widgets, which initData and initListeners then use, so it must run before them. onViewReady
 * creates the presenter and attaches this view. The presenter answers through login or
 * loginSuccess, which record the outcome and, on accepted paths, store the user and tell the route
 * service the flow is finished.
 */
package com.calvalio.login_failure;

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
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.mvp.AgainLoginView;
import com.calvalio.login_failure.mvp.LoginPresenter;

import java.util.HashMap;

@Route(path = "/gsc_login_failure_library/AgainLoginActivity")
public class AgainLoginActivity extends BaseActivity<LoginPresenter> implements AgainLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These widget fields stay null until initView looks them up by resource name.
     */
    public EditText accountEditText;

    public EditText pwdEditText;

    public CheckBox pwdCheckBox;

    public TextView forgotPwdText;

    public TextView changePhoneText;

    public TextView accountLoginText;

    public ImageView backImage;

    public ImageView closeImage;

    /**
     * Handed to the presenter on every login attempt.
     */
    @Autowired
    public ISecurityService securityService;

    /**
     * The user being re-authenticated. It may be null, and it is forwarded unchanged to the
     * SMS-code screen.
     */
    @Autowired
    public UserInfoModel userInfoModel;

    @Autowired
    public UserInfoService userInfoService;

    public ImageView logoImage;

    public LinearLayout smallLogoLayout;

    public TextView smallLogoText;

    /**
     * notifyFinish on this service ends the flow after a user has been stored.
     */
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4598, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The layout id is resolved from its resource name at runtime through ResourceHelper.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_again_login");
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the large logo and shows the small logo block with the re-login title. This needs
        // initView to have bound these views, or it throws NullPointerException.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context, "gsc_string_login_re"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the screen impression with isClick false and an empty result, so the extra map
        // sent is empty.
        trackEvent("relogin", false, "");
        accountEditText = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_account_re"));
        pwdEditText = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_account_pwd_re"));
        pwdCheckBox = (CheckBox) findViewById(ResourceHelper.getViewId(context, "cb_gsc_pwd_re"));
        forgotPwdText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_forgot_pwd_re"));
        changePhoneText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_change_phone_re"));
        accountLoginText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_account_login_re"));

        backImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaching this activity is what lets the presenter deliver login and loginSuccess back
        // here.
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every view gets the same listener instance, so handling must tell them apart by id, as
        // onCustomClicks does.
        accountLoginText.setOnClickListener(clickListener);
        changePhoneText.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        forgotPwdText.setOnClickListener(clickListener);
        accountLoginText.setOnClickListener(clickListener);
        pwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4610, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A checked box masks the password, and an unchecked box shows it as visible text.
                if (checked) {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
        // Runs last, after initView has bound accountEditText.
        fillUsername();
    }

    @Override
    public void login(UserInfoModel user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 4606, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // This path is tracked with result "1" and logged with state "1" and user.message;
        // loginSuccess uses "2", "0" and custom_message instead. user must be non-null, because
        // its fields are read here.
        trackEvent("relogin_result", false, "1");
        logPageEvent("again_login", "account_login", "1", user, user.code, user.message);
        // Unlike the accepted paths in loginSuccess, this one closes all activities before storing
        // the user and finishing.
        closeAllActivities();
        userInfoService.setUserInfo(user);
        routeProcessService.notifyFinish();
    }

    @Override
    public void loginSuccess(UserInfoModel user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 4607, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent("relogin_result", false, "2");
        logPageEvent("again_login", "account_login", "0", user, user.code, user.custom_message);
        // Codes are compared as strings, so String.valueOf(500001) gives "500001", and a null code
        // matches no branch. Only 500001, 500031 and 500051 store the user and finish the flow,
        // and 500051 also needs a non-empty message. Any other code, for example "400000", only
        // shows custom_message as a toast and leaves the screen open.
        if (TextUtils.equals(String.valueOf(500001), user.code)) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), user.code)) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), user.code) && !TextUtils.isEmpty(user.message)) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else {
            ToastUtils.showToast(user.custom_message);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call runs first, so the "return" click is tracked afterwards; a tap on the
        // title back image also arrives here.
        super.onBackPressed();
        trackEvent("return", true, "");
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4604, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Ids are resolved by name on every click and checked in order; a view that matches none
        // of them does nothing.
        if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            trackEvent("close", true, "");
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_account_login_re")) {
            // The raw field text is sent unvalidated; the result comes back through login or
            // loginSuccess.
            presenter.login(accountEditText.getText().toString(), pwdEditText.getText().toString(), securityService, null, 0, this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_forgot_pwd_re")) {
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(AgainLoginActivity.this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_change_phone_re")) {
            // Passes userInfoModel on under "model", the same key this screen's injector reads, so
            // the SMS screen starts from the same user.
            Router.getInstance().build("/gsc_login_failure_library/AgainLoginSmsCodeActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation(AgainLoginActivity.this);
        }
    }

    public final void fillUsername() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null model leaves the account field empty instead of throwing.
        accountEditText.setText(userInfoModel != null ? userInfoModel.username : "");
    }

    /**
     * Builds the extra map and passes it to the five-argument trackEvent with the fixed module
     * name and the "relogin" page.
     */
    public final void trackEvent(String actType, boolean isClick, String result) {
        if (PatchProxy.proxy(new Object[]{actType, new Byte(isClick ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 4608, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Only "relogin_result" adds entries: trackEvent("relogin_result", false, "2") sends
        // {type=1, result=2}, and any other actType sends an empty map.
        if (TextUtils.equals(actType, "relogin_result")) {
            map.put("type", "1");
            map.put("result", result);
        }
        trackEvent("gsc_login_failure_library", "relogin", actType, isClick, map);
    }
}
