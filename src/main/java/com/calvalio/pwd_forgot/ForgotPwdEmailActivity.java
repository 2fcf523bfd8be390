/*
 * Runs the email step of password reset. Tapping get-code opens the captcha screen and registers a
 * callback, and that callback asks the presenter to send a code to the typed email. A successful
 * send starts a 60-second lockout on the button and stores the returned ticket and captcha key.
 * Next sends those stored values, plus the typed code, to the presenter for checking. A passed
 * check logs a result event and opens the reset screen with all three values. The ticket and key
 * are static, so every instance of this activity shares them and they outlive a destroyed screen.
 */
package com.calvalio.pwd_forgot;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.UserInfoModel;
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

@Route(path = "/gsc_pwd_forgot_library/ForgotPwdEmailActivity")
public class ForgotPwdEmailActivity extends BaseActivity<ForgotPwdPresenter> implements ForgotPwdResetView {
    private TextView nextButton, phoneChangeButton, getCodeButton;
    private ImageView backButton, closeButton, logoImage;
    private LinearLayout smallLogoLayout;
    private GSEditText emailInput, smsCodeInput;
    private TextView smallLogoTitle;

    /**
     * Only onSendSmsSuccess sets these, and each successful send overwrites both. Until a send
     * succeeds in this process they are null, and Next passes whatever they hold.
     */
    private static String verifyTicket, captchaKey;

    @Override
    public void initView() {
        nextButton = findViewById(ResourceHelper.getViewId(context, "tv_gs_forgot_email_next"));
        phoneChangeButton = findViewById(ResourceHelper.getViewId(context, "tv_gs_forgot_phone_change"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoTitle = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        emailInput = findViewById(ResourceHelper.getViewId(context, "et_gs_emial_input"));
        smsCodeInput = findViewById(ResourceHelper.getViewId(context, "et_gs_emial_smsCode_input"));
        getCodeButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_sms_get_code"));
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    // Passes "mail" as the channel, together with the ticket and key from the most
                    // recent successful send.
                    presenter.checkSms(verifyTicket, "mail", captchaKey, smsCodeInput.getText().toString());
                }
            }
        });
        phoneChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone flow without finishing this screen, so pressing back there
                // returns here.
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity").navigation(ForgotPwdEmailActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, which finishes only this screen, close cancels the login and then
                // closes every activity.
                cancelLogin();
                closeAllActivities();
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that the email field is non-empty; the email format is not checked
                // before the captcha opens.
                if (!TextUtils.isEmpty(emailInput.getText().toString())) {
                    showCaptcha();
                } else {
                    ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_tip_email_input")));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_forgot_pwd_email");
    }

    /**
     * Ticks once per second for 60 seconds and shows the whole seconds left by integer division.
     * For example, 59,400 ms left shows "59s". The button stays unclickable until onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            String text = millisUntilFinished / 1000 + "s";
            getCodeButton.setText(text);
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            // Restores the original label once the lockout ends.
            getCodeButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
        }
    };

    @Override
    public void initPresenter() {
        presenter = new ForgotPwdPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoTitle.setText(ResourceHelper.getStringResId(context, "gsc_string_reset_pwd"));
    }

    @Override
    public void onDestroy() {
        // Stops ticks that would otherwise keep writing to getCodeButton after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Checks the email first and then the code, and stops with a toast at the first empty field.
     * The check only tests length, so a field holding just spaces passes.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_tip_email_input")));
            return false;
        } else if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_code_image_input")));
            return false;
        }
        return true;
    }

    @Override
    public void onSendSmsFailed(SmsResModel res) {
        // The timer does not start here, so the button stays clickable for another try.
        ToastUtils.showToast(res.custom_message);
    }

    @Override
    public void onSendSmsSuccess(SmsResModel res) {
        // Starts the lockout only when the send succeeds.
        countDownTimer.start();
        verifyTicket = res.verify_tkt;
        captchaKey = res.captcha_key;
    }

    @Override
    public void onModifyPwdFailed(ModifyPwdResModel res) {

    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel res) {

    }

    @Override
    public void onUserInfoFailed(UserInfoModel model) {

    }

    @Override
    public void onUserInfoSuccess(UserInfoModel model) {

    }

    @Override
    public void onCheckSmsFailed(CheckSmsModel res) {
        Map<String, String> params = new HashMap<>();
        // The same event name is used for both outcomes; "2" here marks a failed check and "1"
        // below marks a passed one.
        params.put("result", "2");
        ForgotPwdTracker.trackEvent("pageView", "pwd", "email_verify_result", params);
        ToastUtils.showToast(res.custom_message);
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel res) {
        Map<String, String> params = new HashMap<>();
        params.put("result", "1");
        ForgotPwdTracker.trackEvent("pageView", "pwd", "email_verify_result", params);
        // The code is read from the field when the response arrives, not when Next was tapped.
        Router.getInstance()
                .build("/gsc_pwd_forgot_library/ForgotPwdResetActivity")
                .withString("verify_tkt", verifyTicket)
                .withString("captcha_key", captchaKey)
                .withString("verify_code", smsCodeInput.getText().toString())
                .navigation(this);
    }

    /**
     * Navigates first and then registers a callback under "cb_captcha_initiative". The callback
     * reads the "cb_captcha" parcelable and sends nothing if it is null. Any exception is caught
     * and ignored, so a bad captcha result leaves the screen unchanged and shows no message.
     */
    private void showCaptcha() {
        Router.getInstance()
                .build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative")
                .navigation(this);
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                try {
                    CaptchaH5Model captchaModel = bundle.getParcelable("cb_captcha");
                    if (captchaModel != null) {
                        // The email is read again when the callback runs, with "reset_pwd" as the
                        // purpose and "mail" as the channel.
                        presenter.sendEmailSmsCode(captchaModel.code, captchaModel.challenge, captchaModel.validate,
                                captchaModel.seccode, captchaModel.ctoken, "reset_pwd", emailInput.getText().toString(), "mail");
                    }

                } catch (Exception e) {
                }
            }
        });
    }
}
