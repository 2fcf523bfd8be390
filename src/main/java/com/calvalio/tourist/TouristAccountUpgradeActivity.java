/*
 * Runs the guest-account upgrade screen. It shows the guest's name and a default country code,
 * lets the user pick a country and type a phone number, and asks the presenter for an SMS code. On
 * success, `goToBind` opens the bind screen with the phone and country code captured at request
 * time plus the captcha key. `keyFrom` decides which title buttons and which skip or switch
 * actions are shown, and whether back does anything. `initListeners` and `initData` use views
 * found in `initView`, so they depend on it having run first.
 */
package com.calvalio.tourist;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristAccountBindView;
import com.calvalio.tourist.mvp.TouristLoginPresenter;

import java.util.HashMap;

/**
 * 账号升级
 */

@Route(path = "/gsc_tourist_library/TouristAccountUpgradeActivity")
public class TouristAccountUpgradeActivity extends BaseActivity<TouristLoginPresenter> implements TouristAccountBindView {
    /**
     * View references are looked up by resource name in `initView` and stay null until then.
     */
    public ImageView logoImage, closeButton, backButton;
    public LinearLayout smallLogoLayout;
    public TextView accountNameView, sendCodeText, accountTipText,
            smallTitleText, otherButton, skipButton, areaCodeText;
    public EditText phoneInput;
    public GSCheckTextView termsCheck;
    public RelativeLayout areaLayout;
    /**
     * Index into the `CountryRepository` list. The initial 0 matches the code `updateAccountInfo`
     * displays, and a popup selection replaces it before the SMS request reads it.
     */
    public int selectedCountryIndex = 0;
    // Phone and country code sent with the latest OTP request; goToBind passes these on.
    private String otpPhone, otpCountryCode;
    public @Autowired
    UserInfoModel userInfo; //帐号信息
    public @Autowired OrderReqModel orderModel;
    /**
     * Null when the launch intent has no "key_from" extra, in which case none of the mode blocks
     * in `initListeners` apply.
     */
    public @Autowired String keyFrom;
    /**
     * Resolved by the injector from a route path; the switch and skip actions report cancel or
     * finish through it.
     */
    public @Autowired RouteProcessService routeService;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_account_upgrade");
    }

    @Override
    public void initView() {
        skipButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_pass"));
        accountNameView = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_account"));
        phoneInput = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_upgrade_phone"));
        areaLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(context, "rl_gsc_upgrade_area"));
        areaCodeText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_area"));
        sendCodeText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_code"));
        termsCheck = (GSCheckTextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_terms"));
        otherButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_other"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        accountTipText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_upgrade_account_tip"));
    }

    @Override
    public void onViewReady() {
        presenter = new TouristLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Base title state: small logo shown, back and close hidden. Each mode block below reveals
        // at most one of them.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_account_upgrade"));

        // Entered from the anti flow: only back is offered, and the switch and skip actions are
        // hidden and lose their listeners.
        if (TextUtils.equals(keyFrom, "key_from_anti")) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(clickListener);
            otherButton.setVisibility(View.INVISIBLE);
            otherButton.setOnClickListener(null);
            skipButton.setVisibility(View.INVISIBLE);
            skipButton.setOnClickListener(null);
        }

        // Entered from payment: close is offered instead of back, and the tip text changes to the
        // payment wording.
        if (TextUtils.equals(keyFrom, "key_from_pay")) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(clickListener);
            otherButton.setVisibility(View.INVISIBLE);
            otherButton.setOnClickListener(null);
            skipButton.setVisibility(View.INVISIBLE);
            skipButton.setOnClickListener(null);
            accountTipText.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_upgrade_tip_pay")));
        }

        // Entered from login: only the switch button remains. Skip is set `GONE` so it takes no
        // space, letting the switch button sit centred.
        if (TextUtils.equals(keyFrom, "key_from_login")) {
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setOnClickListener(null);
            backButton.setVisibility(View.INVISIBLE);
            backButton.setOnClickListener(null);
            otherButton.setVisibility(View.VISIBLE);
            otherButton.setOnClickListener(clickListener);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(null);

            // Copies the button's existing layout params and adds horizontal centring to them.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(otherButton.getLayoutParams());
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            otherButton.setLayoutParams(lp);
        }
    }

    @Override
    public void initData() {
        // Logs the screen view with success false and no result value.
        trackEvent("guest_upgrade", false, "");

        skipButton.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        sendCodeText.setOnClickListener(clickListener);
        otherButton.setOnClickListener(clickListener);

        // Needs `areaCodeText` and `accountNameView` from `initView`.
        updateAccountInfo();
    }

    @Override
    public void onBackPressed() {
        // `super.onBackPressed` is never called, so outside the anti mode the back key does
        // nothing here.
        if (TextUtils.equals(keyFrom, "key_from_anti")) {
            finish();
        }
    }

    public final void updateAccountInfo() {
        // Falls back to the last logged-in user from the database. The code below reads `userInfo`
        // without a null check, so a user must exist there.
        if (null == userInfo) {
            UserDatabase db = UserDatabase.getInstance(context);
            UserInfoModel localGuest = db.getLastLoggedInUser();
            userInfo = localGuest;
        }

        // Prefixes the tourist label to the name, using `uid` when `uname` is null or empty. For
        // example, `uname` "" and `uid` "1001" show the label followed by "1001".
        accountNameView.setText(String.format("%s%s",
                getString(ResourceHelper.getStringResId(context, "gsc_string_tourist")),
                !TextUtils.isEmpty(userInfo.uname) ? userInfo.uname : userInfo.uid));

        // Shows the first country's code, matching the initial `selectedCountryIndex`; the country
        // list must not be empty or `get(0)` throws.
        String countryCode = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + ((CountryModel) CountryRepository.getInstance().getCountries().get(0)).code;
        areaCodeText.setText(countryCode);
    }

    @Override
    public void onCustomClicks(View view) {
        // Each branch compares the clicked view's id with one id resolved by name; ids that match
        // none are ignored.
        if (view.getId() == ResourceHelper.getViewId(context, "rl_gsc_upgrade_area")) {
            PopupSelector.getInstance().showAreaListAt(
                    context,
                    CountryRepository.getInstance().getCountries(),
                    PopupSelector.popupWidth,
                    200)   //设置pop宽高
                    .showPopupAt(context, areaLayout, -17, -58,
                            ResourceHelper.getStyleResId(context, "gsc_pop_anim"))  //设置偏移和anim
                    .setClickListener(new PopupSelector.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Keeping the index means the later SMS request uses the same country
                            // the label shows.
                            selectedCountryIndex = position;
                            String countryCode = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + ((CountryModel) CountryRepository.getInstance().getCountries().get(position)).code;
                            areaCodeText.setText(countryCode);
                        }
                    });
        } else if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_upgrade_code")) {
            // Captured into fields so `goToBind` sends what was requested, even if the input
            // changes while the request is pending.
            otpPhone = phoneInput.getText().toString();
            otpCountryCode = ((CountryModel) CountryRepository.getInstance().getCountries().get(selectedCountryIndex)).code;
            presenter.requestOtp("tourist_bind", otpPhone,
                    otpCountryCode,
                    termsCheck.isChecked());
        } else if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_upgrade_other")) {
            // Switch account: closes the open activities, reports cancel to the route service,
            // then starts phone login.
            trackEvent("switch", true, "");
            closeAllActivities();
            routeService.notifyCancel();
            LoginManager.getInstance().login("phone");
        } else if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_upgrade_pass")) {
            // Skip: closes the open activities and reports the flow as finished, with no upgrade.
            trackEvent("skip", true, "");
            closeAllActivities();
            routeService.notifyFinish();
        } else if (view.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            cancelPay();
        } else if (view.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            // The on-screen back button reuses `onBackPressed`, so it likewise acts only in the
            // anti mode.
            onBackPressed();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel userModel) {

    }

    @Override
    public void onUserInfoUnavailable(UserInfoModel model) {

    }

    @Override
    public void goToBind(SmsResModel model) {
        // Logs a success ("1") for the SMS step with the response code and message.
        logPageEvent("sms", "tourist_upgrade", "1", null,
                model.code, model.message);

        // The phone and country code are the ones sent with the OTP request. captcha_key comes
        // from that response.
        Router.getInstance()
                .build("/gsc_tourist_library/TouristAccountBindActivity")
                .withString("mobile", otpPhone)
                .withString("country_code", otpCountryCode)
                .withString("captcha_key", model.captcha_key)
                .withString("key_from", keyFrom)
                .withParcelable("model", userInfo)
                .withParcelable("order", orderModel)
                .navigation(this);
    }

    @Override
    public void showSmsError(SmsResModel model) {
        logPageEvent("sms", "tourist_upgrade", "0", null, model.code,
                model.custom_message);
        // Failure is logged as "0", and the toast uses `custom_message` rather than `message`.
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * Adds a "result" parameter only for the "guest_upgrade_result" action; every other action
     * sends an empty map. For example, `trackEvent("skip", true, "")` passes no parameters.
     */
    public final void trackEvent(String action, boolean isSuccess, String bindResult) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(action, "guest_upgrade_result")) {
            params.put("result", bindResult);
        }
        super.trackEvent("gsc_tourist_library", "guest", action, isSuccess, params);
    }
}
