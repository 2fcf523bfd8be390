/*
 * This screen takes the SMS code for a phone login. It shows the target number, runs a 60 second
 * countdown that locks the resend button, and passes the entered code to the presenter. The
 * presenter reports back through the PhoneLoginView callbacks. mobile, countryCode and captchaKey
 * arrive through autowiring, and each successful resend replaces captchaKey. After a login
 * success, and after the failure codes listed in onLoginFailed, the user info is stored in
 * userInfoService and routeProcessService is notified.
 */
package com.calvalio.phone_login;

import android.os.Bundle;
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
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

import java.util.HashMap;

@Route(path = "/gsc_phone_login_library/SmsCodeActivity")
public class SmsCodeActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView submitButton;    //登录按钮
    public TextView getCodeButton;    //获取验证码按钮
    public TextView phoneText;    //电话
    public EditText codeInput; //验证码输入框
    public ImageView backButton;       //返回按钮
    public ImageView closeButton;      //关闭按钮
    public ImageView logoImage;        //大logo
    public LinearLayout smallLogoLayout;   //小logo布局
    public TextView smallLogoText; //小logo文字

    @Autowired
    public String mobile;
    @Autowired
    public String countryCode;
    @Autowired
    public String captchaKey;
    @Autowired
    public ICommonService commonService;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;

    /**
     * One shared timer of 60000 ms that ticks every 1000 ms. Both initPhoneTip and
     * onSmsSendSucceeded start it, and each start counts down from 60 s again.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 4851,
                    new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Integer division drops the milliseconds, so a tick at 59400 ms shows "59s".
            String mLeftTime = millisUntilFinished / 1000 + "s";    //剩余秒数

            getCodeButton.setText(mLeftTime);
            // The button is made non-clickable again on every tick, which is what blocks a second
            // code request while the countdown runs.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4852, new Class[0], void.class).isSupported) {
                return;
            }
            getCodeButton.setClickable(true);
            // Only when the countdown ends is the button clickable again, with its original label
            // restored from resources.
            getCodeButton.setText(getString(ResourceHelper.getStringResId(context,"gsc_string_get_code")));
        }
    };

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4837, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ResourceHelper.getLayoutResId(context,"gsc_activity_sms_code");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4838, new Class[0], void.class).isSupported) {
            return;
        }
        //绑定控件
        submitButton = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_submit"));
        getCodeButton = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_get_code"));
        phoneText = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_phone"));
        codeInput = (EditText) findViewById(ResourceHelper.getViewId(context,"et_gsc_sms_code"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context,"iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context,"iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context,"iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context,"ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gs_title_logo_small"));
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4840, new Class[0], void.class).isSupported) {
            return;
        }
        // The presenter is created here and the activity is attached as its view, so its results
        // come back through the callbacks below.
        presenter = new PhoneLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4836,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // initPhoneTip writes to phoneText and starts the timer, so phoneText must already be
        // bound once super.onCreate returns.
        initPhoneTip();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843, new Class[0], void.class).isSupported) {
            return;
        }
        // The large logo is swapped for the small logo layout, whose text shows the SMS-input
        // string.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context,"gsc_string_sms_input"));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4839, new Class[0], void.class).isSupported) {
            return;
        }
        //设置点击监听
        submitButton.setOnClickListener(clickListener);
        // All four buttons share one listener. onCustomClicks tells them apart by view id.
        getCodeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * 点击监听
     */
    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4841, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // IDs are looked up by resource name on each click and compared with the clicked view's
        // id.
        if (view.getId() == ResourceHelper.getViewId(context,"tv_gsc_sms_submit")) {
            // The typed code is trimmed, so " 123456 " is sent as "123456". An empty field sends
            // an empty string. captchaKey is the latest one stored by onSmsSendSucceeded.
            presenter.loginBySmsCode(mobile, countryCode,captchaKey, codeInput.getText().toString().trim());
        } else if (view.getId() == ResourceHelper.getViewId(context,"tv_gsc_sms_get_code")) {
            presenter.requestSmsCode("login", mobile, countryCode, true);
        } else if (view.getId() == ResourceHelper.getViewId(context,"iv_gs_title_back")) {
            // Back closes only this screen, while close hands off to cancelLogin.
            finish();
        } else if (view.getId() == ResourceHelper.getViewId(context,"iv_gs_title_close")) {
            cancelLogin();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4848, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();

        if(countDownTimer != null){
            // Cancelling stops further ticks from writing to the button after the activity is
            // gone.
            countDownTimer.cancel();
        }
    }

    /**
     * 设置短信提示语
     */
    public final void initPhoneTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4842, new Class[0], void.class).isSupported) {
            return;
        }
        // Example: with countryCode "1" and mobile "5550100", the text is the resource prefix
        // followed by "1 5550100". A null value would appear as "null".
        String tip = getString(ResourceHelper.getStringResId(context,"gsc_string_sms_phone_tip")) + countryCode + " " + mobile;

        phoneText.setText(tip);

        countDownTimer.start();
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel userInfoModel) {
    }

    @Override
    public void onUserInfoFailed(UserInfoModel userInfoModel) {
    }

    @Override
    public void onSmsSendFailed(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 4845,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Failures are logged with result "0" and the custom message, which is also what the toast
        // shows.
        logPageEvent("sms", "phone_login", "0", null,smsResModel.code,smsResModel.custom_message);
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onSmsSendSucceeded(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 4844,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        logPageEvent("sms", "phone_login", "1", null,smsResModel.code,smsResModel.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context,"gsc_string_sms_tip")));
        // The new key replaces the one passed in at launch, so the next submit pairs the entered
        // code with the most recently sent SMS.
        captchaKey = smsResModel.captcha_key;
        // The countdown restarts, locking the resend button for another 60 s.
        countDownTimer.start();
    }

    @Override
    public void onLoginSucceeded(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 4846,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Login tracking uses type "3" and result "1" for success, or "2" for failure.
        trackLoginEvent("login_result", false, "3", "1");
        logPageEvent("login", "phone_login", "1", userInfoModel,userInfoModel.code,userInfoModel.message);
        // Other activities are closed before the user info is stored and the login route is told
        // to finish.
        closeAllActivities();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailed(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 4847,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        trackLoginEvent("login_result", false, "3", "2");
        logPageEvent("login", "phone_login", "0", userInfoModel,userInfoModel.code,userInfoModel.custom_message);
        // 以下状态码交给登录流程继续处理，其余情况提示错误信息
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

    /**
     * 埋点
     */
    public final void trackLoginEvent(String trackEvent, boolean clear, String lable1, String lable2) {
        if (PatchProxy.proxy(new Object[]{trackEvent, new Byte(clear ? (byte) 1 : (byte) 0), lable1, lable2}, this,
                changeQuickRedirect, false, 4849, new Class[]{String.class, boolean.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        HashMap<String, String> local = new HashMap<>();
        // Example: ("login_result", false, "3", "2") builds {type=3, result=2}.
        // "choose_account_type" puts only type, and any other event sends an empty map.
        if (TextUtils.equals(trackEvent, "choose_account_type") || TextUtils.equals(trackEvent, "login_result")) {
            local.put("type", lable1);
        }
        if (TextUtils.equals(trackEvent, "login_result")) {
            local.put("result", lable2);
        }

        // The map is forwarded with this library's name and the "login" category.
        trackEvent("gsc_phone_login_library", "login", trackEvent, clear, local);
    }
}
