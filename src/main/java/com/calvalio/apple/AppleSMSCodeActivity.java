/*
 * Runs the screen where a user enters an SMS code to bind a phone number, using the mobile,
 * country code, captcha key and user info injected by the router. initView fills the view fields
 * by resource name, and initListeners registers clicks and calls startVerification, which shows
 * the target number and starts a 60-second resend countdown. Clicks go to AppleBindPresenter,
 * which reports back through the AppleBindView callbacks below. A successful send swaps in a new
 * captchaKey and restarts the countdown, a successful bind opens the success screen, and two
 * specific bind error codes still finish the login.
 */
package com.calvalio.apple;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.AppleBindPresenter;
import com.calvalio.apple.mvp.AppleBindView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_apple_library/AppleSMSCodeActivity")
public class AppleSMSCodeActivity extends BaseActivity<AppleBindPresenter> implements AppleBindView {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public String mobile;
    @Autowired
    public String countryCode;
    @Autowired
    public String captchaKey;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public UserInfoService userInfoService;

    public TextView phoneText;
    public EditText codeInput;
    public TextView getCodeText;
    public TextView submitText;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    /**
     * Counts down 60 000 ms in 1 000 ms ticks. While it runs, the resend view shows the remaining
     * seconds and ignores clicks. It must not fire after the views are gone, which is why
     * onDestroy cancels it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 3391, new Class[]{long.class}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division truncates, so 59 400 ms left shows "59s".
            String sendCodeStr = millisUntilFinished / 1000 + "s";
            getCodeText.setText(sendCodeStr);
            getCodeText.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3392, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Re-enables resend and restores the label when the 60 seconds run out.
            getCodeText.setClickable(true);
            getCodeText.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
        }
    };

    @Override
    public int getLayoutId() {
        // When the patch hook handles the call, its boxed Integer result is returned instead of
        // the layout looked up by name.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3378, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ResourceHelper.getLayoutResId(context, "gsc_activity_apple_sms");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are resolved by resource name at runtime. These fields must be set before
        // initListeners, onViewReady or the timer use them, or those calls throw on a null view.
        phoneText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_sms_phone"));
        codeInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_apple_sms_code"));
        getCodeText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_sms_get_code"));
        submitText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_bind_submit"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getCodeText.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // Starting verification here means the countdown begins as soon as listeners are set,
        // before any resend click on this screen.
        startVerification();
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps the large title logo for the small logo row with the phone title.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_apple_phone"));
    }

    @Override
    public void initPresenter() {
        // The presenter created here is the one onCustomClicks calls, so it must exist before any
        // click arrives.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        (presenter = new AppleBindPresenter()).attachView(this);
    }

    public final void startVerification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the tip text, then the country code, a space and the mobile; for example, a
        // countryCode of "1" and a mobile of "5550100" give tip + "1 5550100".
        String phone = getString(ResourceHelper.getStringResId(context, "gsc_string_sms_phone_tip"));
        phone = phone + countryCode + " " + mobile;
        phoneText.setText(phone);
        countDownTimer.start();
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3383, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches by comparing the clicked id with ids looked up by name. Submit sends the
        // trimmed typed code with the current captchaKey and userInfo.openId, resend asks for a
        // "login" SMS, back just finishes, and close calls cancelLogin.
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_apple_bind_submit")) {
            presenter.bindPhone(mobile, countryCode, captchaKey, codeInput.getText().toString().trim(), userInfo.openId);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_apple_sms_get_code")) {
            presenter.sendSmsCode("login", mobile, countryCode, true);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            finish();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            cancelLogin();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSendSmsFailed(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 3386, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status "0" marks the failure in the log, and the server's custom_message is both logged
        // and shown.
        logPageEvent("sms", "apple_bind", "0", null, smsResModel.code, smsResModel.custom_message);
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onSendSmsSuccess(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 3385, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        logPageEvent("sms", "apple_bind", "1", null, smsResModel.code, smsResModel.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
        // The bind request on submit uses this key, so a resend replaces the one injected from the
        // intent.
        captchaKey = smsResModel.captcha_key;
        // Restarting the countdown blocks another resend for 60 seconds.
        countDownTimer.start();
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 3387, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        logPageEvent("bind", "apple_bind", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        // Passes the mobile and the returned user model on to the success screen.
        Router.getInstance().build("/gsc_apple_library/AppleBindSuccessActivity")
                .withString("mobile", mobile)
                .withParcelable("model", userInfoModel)
                .navigation(this);
    }

    @Override
    public void onBindFailed(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 3388, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        logPageEvent("bind", "apple_bind", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // These error codes still complete the login with the returned user info
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoModel.login_type = "3";
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else {
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }
}
