/*
 * Runs a re-login screen where the user enters a phone number, picks a country calling code,
 * requests an SMS code and submits it. initView binds the views, which initData and initListeners
 * then use, and onViewReady creates a PhoneLoginPresenter whose replies arrive through
 * onSmsSuccess, onSmsFailure, onLoginSuccess and onLoginFailure. Clicks and callbacks share
 * countryIndex and smsResult: the index picks the country code sent with each request, and the
 * captcha key from the last successful SMS reply goes out with the login. A successful SMS request
 * starts a 60-second countdown that keeps the get-code button disabled.
 */
package com.calvalio.login_failure;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.login_failure.mvp.LoginSmsCodeView;
import com.calvalio.login_failure.mvp.PhoneLoginPresenter;

import java.util.HashMap;

@Route(path = "/gsc_login_failure_library/AgainLoginSmsCodeActivity")
public class AgainLoginSmsCodeActivity extends BaseActivity<PhoneLoginPresenter> implements LoginSmsCodeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText phoneInput;
    public RelativeLayout areaLayout;
    public TextView areaLabel;
    public EditText smsCodeInput;
    public TextView getCodeButton;
    public TextView submitButton;
    public TextView changeButton;
    public ImageView closeButton;
    public ImageView backButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;
    /**
     * Index into CountryRepository's country list. It starts at 0 to match the label set by
     * updateAreaText and changes only when the user picks a row in the area popup. Both request
     * branches read it, so it must stay within the list's bounds.
     */
    public int countryIndex = 0;
    /**
     * Set by AgainLoginSmsCodeActivity$$Router$$Autowired.inject from the intent's "model" extra.
     */
    @Autowired
    public UserInfoModel userInfo;
    /**
     * Resolved from the "/auth/login" route. notifyFinish is called on it whenever a login result
     * is accepted.
     */
    @Autowired
    public RouteProcessService routeService;
    /**
     * Resolved from "/auth/user_info_service". It receives the user model before routeService is
     * notified.
     */
    @Autowired
    public UserInfoService userInfoService;
    /**
     * Last successful SMS reply. It stays null until onSmsSuccess runs, and until then login sends
     * an empty captcha key.
     */
    public SmsResModel smsResult;
    @Override
    public void initData() {
        // When the patch proxy reports the call as supported, the method returns at once and no
        // listener is attached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4613, new Class[0], void.class).isSupported) {
            return;
        }
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        changeButton.setOnClickListener(clickListener);
        // The views must already be bound here, because areaLabel is written as soon as this runs.
        updateAreaText();

    }

    @Override
    public int getLayoutId() {
        // A supported proxy result supplies the layout id. Otherwise the id is looked up by
        // resource name at runtime.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4611, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ResourceHelper.getLayoutResId(context, "gsc_activity_again_login_sms");
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4616, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides the large title logo and shows the small logo row, labelled with the re-login
        // string.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context, "gsc_string_login_re"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4612, new Class[0], void.class).isSupported) {
            return;
        }
        // Every id is resolved by name. If a lookup yields an id that is not in this layout,
        // findViewById returns null.
        changeButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_sms_change_re"));
        phoneInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_again_phone_re"));
        areaLayout = findViewById(ResourceHelper.getViewId(context, "rl_gsc_again_area"));
        areaLabel = findViewById(ResourceHelper.getViewId(context, "tv_gsc_again_area"));
        smsCodeInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_phone_sms_code_re"));
        getCodeButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_sms_get_phone_code_re"));
        submitButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_sms_submit_re"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoText = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4615, new Class[0], void.class).isSupported) {
            return;
        }
        // Attaching the view lets the presenter deliver its results to the LoginSmsCodeView
        // callbacks below, which the click branches depend on.
        presenter = new PhoneLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4617, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Ids are resolved by name again on each click and compared in order, so the first match
        // wins.
        if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_phone_sms_submit_re")) {
            // Sends the raw phone text (not trimmed), the selected country code, the captcha key
            // from the last SMS reply (or "" if none succeeded) and the trimmed code.
            presenter.loginWithOtp(phoneInput.getText().toString(),
                    ((CountryModel) CountryRepository.getInstance().getCountries().get(countryIndex)).code,
                    smsResult != null ? smsResult.captcha_key : "",
                    smsCodeInput.getText().toString().trim());
        } else if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_sms_get_phone_code_re")) {
            // The reply comes back in onSmsSuccess or onSmsFailure. This branch does not block
            // repeat taps; only the countdown started on success makes the button unclickable.
            presenter.sendSmsCode("login", phoneInput.getText().toString(),
                    ((CountryModel) CountryRepository.getInstance().getCountries().get(countryIndex)).code, true);
        } else if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_phone_sms_change_re")) {
            // The change-method link just closes this screen, the same as the back arrow.
            finish();
        } else if (view.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            finish();
        } else if (view.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            // The close icon calls cancelLogin, unlike back and change, which only finish.
            cancelLogin();
        } else if (view.getId() == ResourceHelper.getViewId(context, "rl_gsc_again_area")) {
            // Shows the country list anchored to areaLayout using the gsc_pop_anim style. Picking
            // row 2 whose code is "44" sets countryIndex to 2 and labels the area with the
            // gsc_string_add text followed by 44.
            PopupSelector.getInstance().showAreaListAt(context,
                    CountryRepository.getInstance().getCountries(),
                    311,
                    250)
                    .showPopupAt(context, areaLayout,
                            -17,
                            -58,
                            ResourceHelper.getStyleResId(context, "gsc_pop_anim"))
                    .setClickListener(new PopupSelector.ItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // The stored index is what later send and submit taps read.
                            countryIndex = i;
                            String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) +
                                    ((CountryModel) CountryRepository.getInstance().getCountries().get(i)).code;
                            areaLabel.setText(area);
                        }
                    });

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4622, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops further ticks after the screen is gone, since the timer's callbacks
        // write to getCodeButton.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Labels the area with the first country, matching countryIndex's initial 0. An empty country
     * list makes get(0) throw.
     */
    public final void updateAreaText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4614, new Class[0], void.class).isSupported) {
            return;
        }
        String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) +
                ((CountryModel) CountryRepository.getInstance().getCountries().get(0)).code;
        areaLabel.setText(area);
    }

    /**
     * Runs for 60,000 ms with a tick every 1,000 ms. The field initializer can reference
     * getCodeButton because the callbacks run only after start().
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. For example, 42,300 ms left shows "42s".
            String millisTime = (millisUntilFinished / 1000) + "s";
            getCodeButton.setText(millisTime);
            // Each tick makes the button unclickable again. Only onFinish makes it clickable.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
        }
    };

    @Override
    public void onSmsSuccess(SmsResModel resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 4618, new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Logs "1" as the success flag with no user model. resp is then kept so that its
        // captcha_key goes with the next login.
        logPageEvent("again_sms", "phone_login", "1", null, resp.code, resp.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
        smsResult = resp;
        countDownTimer.start();
    }

    @Override
    public void onSmsFailure(SmsResModel resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 4619, new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Failure logs "0" and shows custom_message rather than message. smsResult keeps any
        // earlier successful reply.
        logPageEvent("again_sms", "phone_login", "0", null, resp.code, resp.custom_message);
        ToastUtils.showToast(resp.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4620, new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Reports "1" as the result, then closes all activities before storing the model and
        // notifying the route service.
        trackRelogin("relogin_result", false, "1");
        logPageEvent("again_login", "phone_login", "1", model, model.code,
                model.message);
        closeAllActivities();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();

    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4621, new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Failure reports result "2" to the same tracking event.
        trackRelogin("relogin_result", false, "2");
        logPageEvent("again_login", "phone_login", "0", model, model.code,
                model.custom_message);
        // Some codes still complete the flow. 500001 and 500031 store the model and notify
        // routeService as success does, but without closing activities. 500051 does this only when
        // model.message is non-empty, and otherwise shows custom_message like any other code. A
        // null code matches none of them.
        if (TextUtils.equals(String.valueOf(500001),
                model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031),
                model.code)) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051),
                model.code)) {
            if (!TextUtils.isEmpty(model.message)) {
                userInfoService.setUserInfo(model);
                routeService.notifyFinish();
            } else {
                ToastUtils.showToast(model.custom_message);
            }
        } else {
            ToastUtils.showToast(model.custom_message);
        }

    }

    /**
     * Adds "type" "2" and the given result only for the "relogin_result" action; any other action
     * is tracked with an empty map. The outcome travels in result ("1" from onLoginSuccess, "2"
     * from onLoginFailure).
     */
    public final void trackRelogin(String action, boolean isSucess, String result) {
        // The boolean goes into the argument array as a Byte of 1 or 0, while the Class array
        // still declares boolean.
        if (PatchProxy.proxy(new Object[]{action, new Byte(isSucess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false,
                4623, new Class[]{String.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, String> track = new HashMap<>();
        if (TextUtils.equals(action, "relogin_result")) {
            track.put("type", "2");
            track.put("result", result);
        }
        trackEvent("gsc_login_failure_library", "relogin", action, isSucess, track);
    }
}
