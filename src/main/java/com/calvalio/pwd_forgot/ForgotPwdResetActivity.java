/*
 * Lets the user set a new password at the end of the email recovery path. The injector supplies
 * the captcha key, verify code, verifyTicket and security service. After local checks, the
 * presenter is asked to modify the password over the "mail" channel with those values. initView
 * must run before initData and initListeners, because their listeners and visibility changes use
 * the views it looks up. A submit click also needs the presenter that onViewReady creates. Of the
 * view callbacks, only the two modify results do anything: they track the outcome, then open the
 * result screen or show the returned message.
 */
package com.calvalio.pwd_forgot;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.pwd_forgot.data.ForgotPwdTracker;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.ForgotPwdResetView;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName:ForgotPwdResetActivity
 * @Description: 忘记密码重置界面
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdResetActivity")
public class ForgotPwdResetActivity extends BaseActivity<ForgotPwdPresenter>
                                                    implements ForgotPwdResetView {

    /**
     * Not used by this class itself; it is only forwarded to the presenter on submit.
     */
    @Autowired
    public ISecurityService securityService;

    /**
     * Filled by the injector from the "captcha_key" extra and sent unchanged with the modify
     * request, as are the next two fields.
     */
    @Autowired
    public String captchaKey;

    @Autowired
    public String verifyCode;

    @Autowired
    public String verifyTicket;

    public TextView submitText;
    public ImageView backButton;
    public ImageView closeButton;
    public GSEditText confirmPwdInput;
    public GSEditText newPwdInput;
    public CheckBox pwdToggle;
    public CheckBox rePwdToggle;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;

    @Override
    public int getLayoutId() {
        // The layout is resolved by its resource name, so this string has to match the layout
        // file's name.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_forgot_pwd_reset");
    }

    @Override
    public void initView() {
        submitText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_submit_update"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        confirmPwdInput = (GSEditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_forgot_re_pwd_input"));
        newPwdInput = (GSEditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_forgot_pwd_input"));
        pwdToggle = (CheckBox) findViewById(ResourceHelper.getViewId(context, "cb_forgot_pwd"));
        rePwdToggle = (CheckBox) findViewById(ResourceHelper.getViewId(context, "cb_forgot_re_pwd"));

        // Checked masks the password, unchecked shows it in plain text
        pwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newPwdInput.setInputType(
                        isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
        // Same masking rule as the new-password toggle, applied to the confirmation field. The two
        // checkboxes are independent.
        rePwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmPwdInput.setInputType(
                        isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });

        // Page-view event for the email reset screen, sent each time initView runs.
        ForgotPwdTracker.trackEvent("pageView", "pwd", "email_pwd", null);
    }

    @Override
    public void onViewReady() {
        // The submit listener reads presenter only when clicked, so presenter must be created here
        // before any tap on submit.
        presenter = new ForgotPwdPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInputValid()) {
                    // The channel is fixed to "mail". Both typed passwords go with the injected
                    // values, and this activity is passed as the final argument.
                    presenter.modifyPassword(verifyTicket, "mail", captchaKey,
                            getNewPwdInput().getText().toString(),
                            getConfirmPwdInput().getText().toString(), verifyCode, securityService, ForgotPwdResetActivity.this);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes only this screen, leaving earlier recovery screens on the stack.
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close cancels the login through the base class first, then closes every
                // activity.
                dismissActivity();
                closeAllActivities();
            }
        });
    }

    @Override
    public void initListeners() {
        // Swaps the large logo for the small title bar that shows the reset-password string.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_reset_pwd"));
    }

    private boolean checkInputValid() {
        return isInputValid();
    }

    private GSEditText getNewPwdInput() {
        return newPwdInput;
    }

    private GSEditText getConfirmPwdInput() {
        return confirmPwdInput;
    }

    private void dismissActivity() {
        cancelLogin();
    }

    /**
     * The checks run in order: confirmation empty, new password empty, then mismatch. Only the
     * first failure shows a toast. For example, new "abc" with an empty confirm fails the first
     * check and shows the same new-password prompt as an empty new field. "abc" against "abd"
     * shows the twice-input message. Only equal, non-empty strings return true; no length or
     * strength rule applies here.
     */
    public final boolean isInputValid() {
        if (TextUtils.isEmpty(confirmPwdInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_new_pwd_input")));
        } else if (TextUtils.isEmpty(newPwdInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_new_pwd_input")));
        } else if (!TextUtils.equals(confirmPwdInput.getText().toString(), newPwdInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_pwd_twice_input")));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel userInfoModel) {

    }

    @Override
    public void onUserInfoFailed(UserInfoModel userInfoModel) {

    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {

    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {

    }

    @Override
    public void onModifySuccess(ModifyPwdResModel modifyPwdResModel) {
        Map<String, String> map = new HashMap<>();
        // "1" marks success in the email_retrieve_result event; onModifyFailure sends "2" under
        // the same key.
        map.put("result", "1");
        ForgotPwdTracker.trackEvent("pageView", "pwd", "email_retrieve_result", map);
        // This activity is not finished here, so it remains beneath the result screen.
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity")
                .navigation(this);
    }

    @Override
    public void onModifyFailure(ModifyPwdResModel modifyPwdResModel) {
        Map<String, String> map = new HashMap<>();
        map.put("result", "2");
        ForgotPwdTracker.trackEvent("pageView", "pwd", "email_retrieve_result", map);
        // Shows the custom_message text from the failure model. The user stays here and can edit
        // the fields and submit again.
        ToastUtils.showToast(modifyPwdResModel.custom_message);
    }
}
