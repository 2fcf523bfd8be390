/*
 * Screen where the user enters the SMS code for phone registration. After creation it shows the
 * target number and starts a 60-second countdown that disables the resend button. Clicks on submit
 * or resend go to RegSmsCodePresenter, which reports back through the RegSmsCodeView callbacks. A
 * resend success stores the new captchaKey and restarts the countdown. Register results either
 * save the user through userInfoService and call routeProcessService.notifyFinish, or show a
 * toast. Each method first consults PatchProxy and skips its own body when isSupported, except
 * getLayoutId, which returns the proxy's result instead.
 */
package com.calvalio.phone_reg;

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
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.phone_reg.model.SmsResModel;
import com.calvalio.phone_reg.mvp.RegSmsCodePresenter;
import com.calvalio.phone_reg.mvp.RegSmsCodeView;

import java.util.HashMap;

/**
 * description: 短信注册验证码
 */
@Route(path = "/gsc_phone_reg_library/RegSmsCodeActivity")
public class RegSmsCodeActivity extends BaseActivity<RegSmsCodePresenter> implements RegSmsCodeView {
    /**
     * Passed to every PatchProxy.proxy call in this activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * These view fields are null until initView assigns them, so any method touching them needs
     * initView to have run first.
     */
    public TextView submitView;    // 提交按钮
    public TextView codeView;      // 获取验证码按钮
    public TextView phoneTipView;  // 短信发送到的手机号
    public EditText codeEdit;      // 验证码输入框
    public ImageView backImage;    // 返回键
    public ImageView closeImage;   // 关闭键
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleView;

    // 手机号
    @Autowired
    public String mobile;
    // 国家码
    @Autowired
    public String countryCode;
    // 验证码凭证
    @Autowired
    public String captchaKey;

    /**
     * Filled by the Autowired injector from the "/auth/login" route, not from intent extras.
     */
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public UserInfoService userInfoService;

    // 计数器
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        // onFinish makes the resend button clickable again and restores its label after the full
        // 60 seconds run out.
        @Override
        public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4942, new Class[0], Void.TYPE).isSupported) {
                // 可点击
                codeView.setClickable(true);
                // 获取验证码
                codeView.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 4941, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                // Integer division floors the remaining time. For example, 59400 ms shows "59s".
                // Setting clickable false on every tick keeps resend disabled until onFinish.
                String str = (millisUntilFinished / 1000) + "s";
                codeView.setText(str);
                codeView.setClickable(false);
            }
        }
    };

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], Void.TYPE).isSupported) {
            // All four views share one listener; these calls dereference the fields that initView
            // assigns.
            submitView.setOnClickListener(clickListener);
            codeView.setOnClickListener(clickListener);
            backImage.setOnClickListener(clickListener);
            closeImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The layout is looked up by resource name at runtime rather than by a generated R
        // constant.
        return ResourceHelper.getLayoutResId(context,"gsc_activity_reg_code");
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4933, new Class[0], Void.TYPE).isSupported) {
            // Swaps the large title logo for the small logo layout and titles it with the
            // phone-registration string.
            logoImage.setVisibility(View.GONE);
            smallLogoLayout.setVisibility(View.VISIBLE);
            smallTitleView.setText(ResourceHelper.getStringResId(context,"gsc_string_reg_phone"));
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4928, new Class[0], Void.TYPE).isSupported) {
            // 根据R.id的id完成对控件的查找
            submitView = ((TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_reg_submit")));
            // Each id is resolved by name through ResourceHelper; onCustomClicks resolves the same
            // names again to tell which view was clicked.
            codeView = ((TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_get_reg_code")));
            phoneTipView = ((TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_sms_reg_phone")));
            codeEdit = ((EditText) findViewById(ResourceHelper.getViewId(context,"et_gsc_sms_reg_code")));
            backImage = ((ImageView) findViewById(ResourceHelper.getViewId(context,"iv_gs_title_back")));
            closeImage = ((ImageView) findViewById(ResourceHelper.getViewId(context,"iv_gs_title_close")));
            logoImage = ((ImageView) findViewById(ResourceHelper.getViewId(context,"iv_gs_title_logo")));
            smallLogoLayout = ((LinearLayout) findViewById(ResourceHelper.getViewId(context,"ll_gs_title_logo_small")));
            smallTitleView = ((TextView) findViewById(ResourceHelper.getViewId(context,"tv_gs_title_logo_small")));
        }
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4930, new Class[0], Void.TYPE).isSupported) {
            // Creates the presenter and attaches this activity as its view, so presenter results
            // arrive in the callbacks below. presenter must exist before any click reaches
            // onCustomClicks.
            presenter = new RegSmsCodePresenter();
            presenter.attachView(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4926, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // showPhoneTip dereferences phoneTipView and starts the timer, so it must run after
            // the view fields are set.
            super.onCreate(savedInstanceState);
            // 显示手机号提示
            showPhoneTip();
        }
    }

    @Override
    public void onCustomClicks(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4931, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Matches the clicked view by comparing its id against ids looked up by name on each
            // call. Ids that match none of the four branches are ignored.
            if (view.getId() == ResourceHelper.getViewId(context,"tv_gsc_sms_reg_submit")) {
                // Sends the trimmed code text. An empty field still reaches the presenter as ""
                // along with the current captchaKey.
                presenter.register(mobile, countryCode, captchaKey, codeEdit.getText().toString().trim());
            } else if (view.getId() == ResourceHelper.getViewId(context,"tv_gsc_sms_get_reg_code")) {
                // 重新发送验证码
                presenter.sendSmsCode("login", mobile, countryCode, true);
            } else if (view.getId() == ResourceHelper.getViewId(context,"iv_gs_title_back")) {
                // 返回键
                onBackPressed();
            } else if (view.getId() == ResourceHelper.getViewId(context,"iv_gs_title_close")) {
                // 取消登录
                cancelLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4938, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Cancelling stops further onTick and onFinish calls, which would otherwise keep
            // updating codeView after destroy.
            CountDownTimer countDownTimer2 = countDownTimer;
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
            }
        }
    }

    /**
     * 显示手机号提示并开始倒计时
     */
    public final void showPhoneTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Void.TYPE).isSupported) {
            // 提示文案 + 国家码 + " " + 手机号
            String tip = getString(ResourceHelper.getStringResId(context,"gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
            // Builds the tip by string concatenation. For example, countryCode "1" and mobile
            // "5550100" give the tip text plus "1 5550100", and a null mobile appends "null".
            phoneTipView.setText(tip);
            // Starting here means resend is unclickable from the first tick on opening the screen.
            countDownTimer.start();
        }
    }

    @Override
    public void onSendCodeSuccess(SmsResModel smsResModel) {
        if (!PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 4934, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            // Logs the success with message, while the failure path logs custom_message.
            logPageEvent("reg_sms", "phone_login", "1", null, smsResModel.code, smsResModel.message);
            ToastUtils.showToast(getString(ResourceHelper.getStringResId(context,"gsc_string_sms_tip")));
            // 刷新有效期
            captchaKey = smsResModel.captcha_key;
            // 重新计时
            countDownTimer.start();
        }
    }

    @Override
    public void onSendCodeFailure(SmsResModel smsResModel) {
        if (!PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 4935, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            // Neither captchaKey nor the timer changes on failure, so the resend button stays as
            // it was.
            logPageEvent("reg_sms", "phone_login", "0", null, smsResModel.code, smsResModel.custom_message);
            ToastUtils.showToast(smsResModel.custom_message);
        }
    }

    @Override
    public void onRegisterFailure(UserInfoModel userInfoModel) {
        if (!PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 4937, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            // Records result "2" for a failed registration; success records "1".
            trackRegisterResult("register_result", false, "2");
            logPageEvent("reg", "phone_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);

            // Codes are compared as strings. Three specific codes still save the user and call
            // notifyFinish, but without closing other activities; any other code only shows
            // custom_message.
            if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
                userInfoService.setUserInfo(userInfoModel);
                // 通知结束
                routeProcessService.notifyFinish();
            } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
                userInfoService.setUserInfo(userInfoModel);
                // 通知结束
                routeProcessService.notifyFinish();
            } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
                // The 500051 code takes this branch only when message is non-empty. With an empty
                // message it falls through to the toast.
                userInfoService.setUserInfo(userInfoModel);
                // 通知结束
                routeProcessService.notifyFinish();
            } else {
                ToastUtils.showToast(userInfoModel.custom_message);
            }
        }
    }

    @Override
    public void onRegisterSuccess(UserInfoModel userInfoModel) {
        if (!PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 4936, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            trackRegisterResult("register_result", false, "1");
            // Order matters: all activities are closed first, then the user is stored, then the
            // route flow is told it has finished.
            logPageEvent("reg", "phone_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);

            // 关闭所有activity
            closeAllActivities();
            // 保存用户信息
            userInfoService.setUserInfo(userInfoModel);
            // 通知结束
            routeProcessService.notifyFinish();
        }
    }

    /**
     * 打点
     *
     * @param eventName 事件名
     * @param status    注册结果
     */
    public final void trackRegisterResult(String eventName, boolean flag, String status) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (!PatchProxy.proxy(new Object[]{eventName, new Byte(flag ? (byte) 1 : 0), status}, this, changeQuickRedirect, false, 4939, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Only "register_result" adds a "result" entry; any other event name is tracked with
            // an empty map.
            if (TextUtils.equals(eventName, "register_result")) {
                hashMap.put("result", status);
            }
            trackEvent("gsc_phone_reg_library", "register", eventName, flag, hashMap);
        }
    }
}
