/*
 * Opens password recovery by letting the user choose phone or email. Each option logs a click
 * event and routes to the matching screen without finishing this one, so going back from there
 * returns here. Back finishes only this screen; close cancels the login and then closes all
 * activities. initListeners replaces the large logo with a small title showing the forgot-password
 * string.
 */
package com.calvalio.pwd_forgot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.pwd_forgot.data.ForgotPwdTracker;

/**
 * @ClassName:ForgotPwdSelectActivity
 * @Description: 忘记密码找回选择界面
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdSelectActivity")
public class ForgotPwdSelectActivity extends BaseActivity {


    public TextView phoneOption;
    public TextView emailOption;

    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_forgot_pwd_select");
    }

    @Override
    public void initView() {
        phoneOption = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_through_phone"));
        emailOption = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_through_email"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));

        // Page-view event for the recovery choice screen, sent each time initView runs.
        ForgotPwdTracker.trackEvent("pageView", "pwd", "pwd", null);
    }

    @Override
    public void initData() {
        phoneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click event labelled mobile_login, sent before the phone screen opens.
                ForgotPwdTracker.trackEvent("click", "pwd", "mobile_login", null);
                // Passing this activity as the navigation context starts the phone screen on top
                // of it.
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity")
                        .navigation(ForgotPwdSelectActivity.this);
            }
        });
        emailOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPwdTracker.trackEvent("click", "pwd", "email_retrieve", null);
                // Same routing as the phone option, but to the email recovery screen, after an
                // email_retrieve click event.
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdEmailActivity")
                        .navigation(ForgotPwdSelectActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this chooser and returns to whatever screen opened it.
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is cancelled before the activity stack is closed, the same order the reset
                // screen uses.
                dismissActivity();
                closeAllActivities();
            }
        });
    }

    @Override
    public void initListeners() {
        // Shows the small title bar with the forgot-password string in place of the large logo.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_forgot_pwd"));
    }

    private void dismissActivity() {
        cancelLogin();
    }

}
