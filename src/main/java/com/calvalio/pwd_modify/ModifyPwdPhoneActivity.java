/*
 * Phone step of a password change: the screen shows the account's mobile number, asks for a code
 * sent to it, then forwards everything to the ModifyPwdActivity route. Tapping the get-code text
 * opens the captcha route, whose callback asks the presenter to send a "modify_pwd" code over
 * "tel". onSmsSuccess keeps the returned captcha key in a static field and locks the get-code text
 * for 60 seconds. The next button checks the code inline and forwards uid, ticket type "sms", the
 * stored key, mobile and code; close reports 6005 through notifyProtect.
 */
package com.calvalio.pwd_modify;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * modify pwd with mobile send verify code
 *
 */
@Route(path = "/gsc_pwd_modify_library/ModifyPwdPhoneActivity")
public class ModifyPwdPhoneActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {

    /**
     * Filled from the "uid" extra by the router's inject; sent both to sendVerifyCode and to the
     * next screen.
     */
    @Autowired
    public String userId;

    @Autowired
    public String mobile;

    public ImageView backButton;

    public ImageView closeButton;

    public ImageView logoImage;

    public LinearLayout smallLogoLayout;

    public TextView mobileText;

    public TextView smallTitleText;

    public TextView nextButton;

    /**
     * Static and separate from the email screen's field; only onSmsSuccess sets it, so before a
     * successful send it is null or a key left by an earlier instance.
     */
    public static String captchaKey;

    public GSEditText verifyCodeInput;

    public TextView getCodeText;

    public static String getCaptchaKey() {
        return captchaKey;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_modify_pwd_phone");
    }

    @Override
    public void initView() {
        // initListeners and initData dereference these fields, so initView has to run before them.
        nextButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_authentication_phone_next"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        getCodeText = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_get_code"));
        verifyCodeInput = (GSEditText)findViewById(ResourceHelper.getViewId(context,"tv_gsc_phone_sms_input"));
        mobileText = (TextView)findViewById(ResourceHelper.getViewId(context ,"tv_gsc_moible"));
    }

    @Override
    public void initListeners() {
        // Shows the small title bar and hides the back button while keeping its space; with no
        // mobile extra the label becomes "手机：null".
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_authentication"));
        mobileText.setText("手机："+mobile);
    }

    @Override
    public void initData() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so whitespace counts as a code; the text is
                // forwarded untrimmed, together with the static captcha key.
                if(!TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
                    Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdActivity")
                            .withString("uid", userId)
                            .withString("verify_tkt_type","sms")
                            .withString("captcha_key",getCaptchaKey())
                            .withString("mobile", mobile)
                            .withString("verify_code", verifyCodeInput.getText().toString())
                            .navigation(ModifyPwdPhoneActivity.this);
                } else {
                    // Empty input shows the gsc_string_code_image_input toast and goes no further.
                    ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_code_image_input")));
                    return;
                }


            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports code 6005 through notifyProtect instead of moving on.
                handleError(ModifyPwdPhoneActivity.this, "6005","账号保护取消操作");
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCaptcha(ModifyPwdPhoneActivity.this);
            }
        });
    }

    public final void showCaptcha() {
        // The captcha screen is opened without waiting; the callback key matches the email
        // screen's, so whichever screen registered last receives the result.
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", "captcha_initiative_acct").navigation();
        // 注册回调
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative_acct", new CallbackManager.DataCallback() {

            @Override
            public void callback(Bundle bundle) {

                // Any exception, such as a null bundle, is swallowed and the send silently
                // skipped; a missing "cb_captcha" model skips it too.
                try {
                    CaptchaH5Model captchaModel = bundle.getParcelable("cb_captcha");
                    if (captchaModel != null) {
                        // Uses the presenter created in onViewReady; the channel is "tel" although
                        // the next screen is told "sms".
                        presenter.sendVerifyCode(userId,captchaModel.code,
                                captchaModel.challenge,captchaModel.validate,captchaModel.seccode,
                                captchaModel.ctoken, "modify_pwd","tel"
                               );
                    }
                } catch (Exception ignore) {

                }
            }
        });
    }

    @Override
    public void onModifySuccess(ModifyPwdResModel modifyPwdResModel) {

    }

    @Override
    public void onModifyFailure(ModifyPwdResModel error) {

    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
        // Starting the countdown locks the get-code text, and the new captcha key overwrites any
        // earlier one.
        countDownTimer.start();
        captchaKey = smsResModel.captcha_key;
        String verify_tkt = smsResModel.verify_tkt;
    }

    @Override
    public void onSmsFail(SmsResModel smsResModel) {
        ToastUtils.showToast(smsResModel.custom_message);
    }


    /**
     * 60000 ms with 1000 ms ticks; a tick at 30400 ms shows 30400 / 1000 = 30, i.e. "30s", and
     * keeps the text unclickable until onFinish restores the gsc_string_get_code label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String timeFormat = ((millisUntilFinished / 1000)) + "s";
            getCodeText.setText(timeFormat);
            getCodeText.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeText.setClickable(true);
            getCodeText.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from touching views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public static void handleError(ModifyPwdPhoneActivity mCurrentActivity, String retCode, String retErrMsg) {

        mCurrentActivity.notifyProtect(retCode, retErrMsg);
    }

    @Override
    public void onViewReady() {
        // Creates the presenter and attaches this activity as its ModifyPwdView, so that the
        // captcha callback has a presenter to call.
        presenter = new ModifyPwdPresenter();
        presenter.attachView(this);
    }

    public static void startCaptcha(ModifyPwdPhoneActivity mCurrentActivity) {
        mCurrentActivity.showCaptcha();
    }

}
