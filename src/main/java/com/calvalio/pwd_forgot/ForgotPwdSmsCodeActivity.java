/*
 * A screen where the user enters an SMS code during password recovery and is then logged in with
 * it. The mobile number, country code and captcha key arrive as injected fields; they are shown in
 * a tip and passed to ForgotPwdPresenter for sending the code and logging in. Results come back
 * through the ForgotPwdResetView callbacks. A send success replaces captchaKey. A login success,
 * or one of three failure codes, stores the user info and notifies routeProcessService. A
 * 60-second countdown locks the resend button when the screen is set up and after each resend.
 */
package com.calvalio.pwd_forgot;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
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
 * @description 找回密码短信验证码界面
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity")
public class ForgotPwdSmsCodeActivity extends BaseActivity<ForgotPwdPresenter> implements ForgotPwdResetView {

    private TextView submitButton;
    private TextView codeButton;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView logoImage;
    private LinearLayout logoLayout;
    private TextView titleLogoText;
    private GSEditText codeEditText;
    private TextView phoneText;

    @Autowired
    String countryCode;
    @Autowired
    String mobile;
    @Autowired
    String captchaKey;

    @Autowired
    ICommonService commonService;
    @Autowired
    UserInfoService userInfoService;
    @Autowired
    RouteProcessService routeProcessService;

    /**
     * Sixty-second countdown with one-second ticks that keeps the resend button locked and shows
     * the seconds left. Integer division truncates, so 42500 ms left shows "42s". Ticks begin only
     * after start(), which is called once the views are bound.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            String leftTime = (l / 1000) + "s";
            codeButton.setText(leftTime);
            codeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            codeButton.setClickable(true);
            // When the countdown ends, the button becomes clickable again and its label is
            // reloaded by resource name.
            codeButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
        }
    };

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        // The layout is resolved by name at runtime through ResourceHelper rather than by a
        // compiled resource constant.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_forgot_pwd_sms_code");
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // Every view is looked up by its resource name. initListeners and initData dereference
        // these fields, so this must run before them.
        submitButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_sms_submit_re"));
        codeButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_sms_get_code_re"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        logoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        titleLogoText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        codeEditText = (GSEditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_sms_code_re"));
        phoneText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_sms_phone_re"));
    }

    @Override
    public void onViewReady() {
        // The click handlers and the countdown-driven resend all call presenter, so it has to be
        // created and attached before the user can interact with the screen.
        presenter = new ForgotPwdPresenter();
        presenter.attachView(this);
    }

    /**
     * 初始化标题和手机号提示，并开始倒计时
     */
    @Override
    public void initListeners() {
        logoImage.setVisibility(View.GONE);
        logoLayout.setVisibility(View.VISIBLE);
        titleLogoText.setText(ResourceHelper.getStringResId(context, "gsc_string_sms_input"));
        // The tip is the localized prefix followed by the country code, a space and the number.
        // For example, "+1" and "5550100" show the prefix followed by "+1 5550100".
        String phoneNumText = getString(ResourceHelper.getStringResId(context, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneText.setText(phoneNumText);
        // Starting the timer here locks the resend button for the first 60 seconds after the
        // screen opens.
        countDownTimer.start();
    }

    /**
     * 设置按钮点击事件
     */
    @Override
    public void initData() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code only shows a toast and sends nothing. Otherwise the typed code is
                // submitted with mobile and countryCode from the intent and the newest captchaKey.
                if (!TextUtils.isEmpty(codeEditText.getText().toString())) {
                    presenter.submitLogin(mobile, countryCode, captchaKey, codeEditText.getText().toString());
                } else {
                    ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_code_image_input")));
                }
            }
        });
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timer restarts before the request goes out, so the button locks immediately,
                // whatever the request's outcome. The "login" scene is sent with the injected
                // mobile and country code.
                countDownTimer.start();
                presenter.sendSmsCode("login", mobile, countryCode);
            }
        });
        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden, then the login is cancelled and every activity closed.
                hideKeyboard(getWindow().getDecorView().getWindowToken());
                cancelLogin();
                closeAllActivities();
            }
        });
    }

    @Override
    public void onSendSmsSuccess(SmsResModel captchaResModel) {
        // Keeping the key from the latest send means the next submit pairs the code with the most
        // recent SMS.
        captchaKey = captchaResModel.captcha_key;
    }

    @Override
    public void onSendSmsFailure(SmsResModel captchaResModel) {
        // On failure the server's custom_message is shown. captchaKey keeps its previous value,
        // and the countdown is not stopped.
        ToastUtils.showToast(captchaResModel.custom_message);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel modifyPwdResModel) {
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel modifyPwdResModel) {

    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        // A tracker event with result "1" is logged. All activities are then closed, the returned
        // user info is stored, and the route service is told the flow has finished.
        Map<String, String> map = new HashMap();
        map.put("result", "1");
        ForgotPwdTracker.trackEvent("pageView", "pwd", "mobile_login_result", map);
        closeAllActivities();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel userInfoModel) {
        Map<String, String> map = new HashMap();
        map.put("result", "2");
        ForgotPwdTracker.trackEvent("pageView", "pwd", "mobile_login_result", map);

        // The failure event with result "2" is always logged first. Three codes are compared as
        // strings and handled like a success: the user info is stored and the route service is
        // notified. The third code counts only when message is non-empty. Any other code only
        // shows custom_message and leaves the screen open.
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
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from updating codeButton after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
