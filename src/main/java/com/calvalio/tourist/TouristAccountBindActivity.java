/*
 * Lets a guest account bind a phone number with an SMS code. Routed extras arrive in the autowired
 * fields. initView finds the widgets, initData wires the clicks and shows the phone tip, which
 * also starts the 60-second resend lock, and initListeners sets up the title bar. Clicks hand the
 * mobile, country code, captchaKey and typed code to TouristLoginPresenter, which reports back
 * through onSmsCodeSent/Failed and onBindSuccess/Failed. On success the user is stored, the
 * activity stack is closed, and the same order and key_from are forwarded to the success screen.
 */
package com.calvalio.tourist;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristAccountBindView;
import com.calvalio.tourist.mvp.TouristLoginPresenter;

import java.util.HashMap;

@Route(path = "/gsc_tourist_library/TouristAccountBindActivity")
public class TouristAccountBindActivity extends BaseActivity<TouristLoginPresenter> implements TouristAccountBindView {

    @Autowired
    public UserInfoModel userInfoModel;

    @Autowired
    public String mobile;

    @Autowired
    public String countryCode;

    @Autowired
    public String captchaKey;

    @Autowired
    public OrderReqModel orderReqModel;

    @Autowired
    public String keyFrom;

    @Autowired
    public UserInfoService userInfoService;

    public TextView phoneText;
    public EditText codeInput;
    public TextView codeButton;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    /**
     * Counts 60000 ms in 1000 ms steps and keeps the code button unclickable until onFinish
     * restores its label. The same timer is started again for each new code.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 42500 ms left shows "42s".
            String leftTime = millisUntilFinished / 1000 + "s";
            codeButton.setText(leftTime);
            codeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            codeButton.setClickable(true);
            codeButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
        }
    };

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_account_bind");
    }

    @Override
    public void initView() {
        phoneText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_bind_sms_phone"));
        codeInput = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_bind_sms_code"));
        codeButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_bind_sms_get_code"));
        submitButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_bind_submit"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoView = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initData() {
        codeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        showPhoneTip();
    }

    @Override
    public void initListeners() {
        logoView.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_account_bind"));
    }

    @Override
    public void onViewReady() {
        // The presenter is created here, and onCustomClicks dereferences it, so it must exist
        // before any click is handled.
        presenter = new TouristLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_bind_submit")) {
            // Sends the trimmed input together with the captchaKey, which onSmsCodeSent replaces
            // whenever a new code is issued. The access_key comes from the injected userInfoModel.
            presenter.bindTelWithOtp(userInfoModel.access_key, mobile, countryCode, captchaKey, codeInput.getText().toString().trim(), userInfoModel, 0);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_bind_sms_get_code")) {
            // Requests a fresh code for the "tourist_bind" scene. The countdown restarts only when
            // the presenter reports success through onSmsCodeSent.
            presenter.requestOtp("tourist_bind", mobile, countryCode, true);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void showPhoneTip() {
        // Appends the country code, a space and the mobile to the tip text: "86" and "12345" give
        // "<tip>86 12345". Starting the timer here locks the resend button for the first minute
        // after the screen opens.
        String alertMsg = getString(ResourceHelper.getStringResId(context, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneText.setText(alertMsg);

        countDownTimer.start();
    }

    @Override
    public void onSmsCodeFailed(SmsResModel model) {
        logPageEvent("sms", "tourist_upgrade", "0", null, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onSmsCodeSent(SmsResModel model) {
        logPageEvent("sms", "tourist_upgrade", "1", null, model.code, model.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
        // Keeps the key of the newest code, so a later submit is checked against it.
        captchaKey = model.captcha_key;
        countDownTimer.start();
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfoModel) {
        MessageStore.clearAntiMessage(context);
        trackUpgrade("guest_upgrade_result", false, "1");
        // Logs with the model returned by the bind, while onBindFailed logs the injected
        // this.userInfoModel and takes only the code and message from the failure model.
        logPageEvent("upgrade", "tourist_upgrade", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        closeAllActivities();
        // The new user is stored after the stack is closed and before the success screen starts.
        // That screen receives key_from, the new model, the mobile and the order.
        userInfoService.setUserInfo(userInfoModel);
        Router.getInstance().build("/gsc_tourist_library/TouristAccountBindSuccessActivity").
                withString("key_from", keyFrom).
                withParcelable("model", userInfoModel).
                withString("mobile", mobile).
                withParcelable("order", orderReqModel).
                navigation(this);
    }

    @Override
    public void onBindFailed(UserInfoModel userInfoModel) {
        trackUpgrade("guest_upgrade_result", false, "2");
        logPageEvent("upgrade", "tourist_upgrade", "0", this.userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        ToastUtils.showToast(userInfoModel.custom_message);
    }

    /**
     * 账号升级结果页面打点
     *
     * @param result 1 成功，2 失败
     */
    public final void trackUpgrade(String trackName, boolean isSuccess, String result) {
        // Only "guest_upgrade_result" carries a "result" entry; any other track name sends an
        // empty map. Both callers pass false for isSuccess and put the outcome in result instead.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(trackName, "guest_upgrade_result")) {
            params.put("result", result);
        }
        trackEvent("gsc_tourist_library", "guest", trackName, isSuccess, params);
    }
}
