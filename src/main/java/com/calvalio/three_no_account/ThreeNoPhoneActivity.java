/*
 * Runs the screen that binds a phone number to the account in userInfo. The user picks a country
 * code, requests an SMS code, then submits phone, code and captcha key. Views are looked up by
 * resource name, and clicks are dispatched by comparing view ids in onCustomClicks. Network work
 * goes through a PhoneBindPresenter attached in onViewReady, and results come back through the
 * PhoneBindView callbacks below. The state shared across these steps is areaIndex for the chosen
 * country, smsResult for the captcha key from the last successful SMS request, and userInfo
 * injected from the launching intent.
 */
package com.calvalio.three_no_account;

import android.os.CountDownTimer;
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
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.PhoneBindPresenter;
import com.calvalio.three_no_account.mvp.PhoneBindView;

@Route(path = "/gsc_three_no_account_library/ThreeNoPhoneActivity")
public class ThreeNoPhoneActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindView{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText phoneEdit;
    public EditText codeEdit;
    public RelativeLayout areaLayout;
    public TextView areaText;
    public TextView sendCodeText;
    public TextView nextText;
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;

    /**
     * Index into CountryRepository's country list. The default of 0 matches the label
     * showDefaultArea sets, and the popup overwrites it.
     */
    public int areaIndex = 0;
    /**
     * Set only by a successful SMS request and cleared on failure. bindPhone sends its
     * captcha_key, or an empty string while it is null.
     */
    public SmsResModel smsResult;
    /**
     * A 60 s resend cooldown that ticks each second. onSendSmsSuccess starts it and onDestroy
     * cancels it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5751, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                // Shows whole seconds left, truncated: 59,400 ms shows "59s". The button stays
                // unclickable during the count.
                String time = (millisUntilFinished / 1000) + "s";
                sendCodeText.setText(time);
                sendCodeText.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5752, new Class[0], Void.TYPE).isSupported) {
                // Re-enables resending and restores the get-code label.
                sendCodeText.setClickable(true);
                sendCodeText.setText(ThreeNoPhoneActivity.this.getString(ResourceHelper.getStringResId(ThreeNoPhoneActivity.this.context, "gsc_string_get_code")));
            }
        }
    };
    /**
     * Filled from the "model" intent extra by ThreeNoPhoneActivity$$Router$$Autowired. Its
     * access_key and uid are sent with the bind request.
     */
    @Autowired
    public UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5737, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The layout, like every view id, string and style here, is resolved by resource name
        // through ResourceHelper.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_three_no_bind");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneEdit = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_three_phone"));
        codeEdit = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_sms_three_code"));
        areaLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(context, "rl_gsc_three_no_area"));
        areaText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_three_area"));
        sendCodeText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_sms_get_three_code"));
        nextText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_three_no_next"));
        backImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        areaLayout.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        sendCodeText.setOnClickListener(clickListener);
        nextText.setOnClickListener(clickListener);
        showDefaultArea();
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // attachView lets the presenter report back through this activity's PhoneBindView
        // callbacks. The send-code and bind clicks call this presenter.
        this.presenter = new PhoneBindPresenter();
        ((PhoneBindPresenter) this.presenter).attachView(this);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps the large title logo for the small logo with the bind-safe-phone caption.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context, "gsc_string_bind_safe_phone"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch compares v's id with an id resolved by name, so a renamed layout id makes
        // that branch stop matching. Getting a code sends the type "bind_tel", the typed phone
        // number and the code of the country at areaIndex.
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_sms_get_three_code")) {
            ((PhoneBindPresenter) presenter).sendSmsCode("bind_tel", phoneEdit.getText().toString(),
                    ((CountryModel) CountryRepository.getInstance().getCountries().get(areaIndex)).code);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            // Back only closes this screen, while close goes through cancelLogin.
            finish();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_three_no_next")) {
            ((PhoneBindPresenter) presenter).bindPhone(userInfo.access_key, userInfo.uid, phoneEdit.getText().toString(),
                    ((CountryModel) CountryRepository.getInstance().getCountries().get(areaIndex)).code, smsResult != null ? smsResult.captcha_key : "", codeEdit.getText().toString());
        } else if (v.getId() == ResourceHelper.getViewId(context, "rl_gsc_three_no_area")) {
            // Shows the country list in a popup anchored to areaLayout, with the numeric values
            // passed as they stand to PopupSelector. The chosen row index becomes areaIndex, so it
            // must index the same CountryRepository list that sending and binding read.
            PopupSelector.getInstance().showAreaListAt(context, CountryRepository.getInstance().getCountries(), 311, 240)
                    .showPopupAt(context, areaLayout, -17, -58, ResourceHelper.getStyleResId(context, "gsc_pop_anim"))
                    .setClickListener(new PopupSelector.ItemClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onItemClick(int ret) {
                            if (PatchProxy.proxy(new Object[]{new Integer(ret)}, this, changeQuickRedirect, false, 5750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            areaIndex = ret;
                            // The label is the gsc_string_add string followed by the country code,
                            // the same format showDefaultArea uses.
                            String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add"))
                                    + ((CountryModel) CountryRepository.getInstance().getCountries().get(areaIndex)).code;
                            areaText.setText(area);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling the timer stops later ticks from writing to sendCodeText after the activity
        // is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void showDefaultArea() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5740, new Class[0], Void.TYPE).isSupported) {
            // Assumes the country list is non-empty, since entry 0 is read without a check.
            String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add"))
                    + ((CountryModel) CountryRepository.getInstance().getCountries().get(0)).code;
            areaText.setText(area);
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5744, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the SMS result with status "1" and stores it so the next bind request carries its
        // captcha_key. It then starts the cooldown.
        logPageEvent("sms", "phone_bind", "1", null, result.code, result.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_bind_safe_phone")));
        smsResult = result;
        countDownTimer.start();
    }

    @Override
    public void onSendSmsFailure(SmsResModel result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5745, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            logPageEvent("sms", "phone_bind", "0", null, result.code, result.custom_message);
            // Clearing the previous result means a later bind sends an empty captcha key instead
            // of an old one.
            smsResult = null;
            ToastUtils.showToast(result.custom_message);
        }
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfo) {
        if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 5746, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            // Stores the bound account for the "auto" login that follows, then passes the returned
            // model to the success screen under the "model" key.
            logPageEvent("bind", "phone_bind", "1", userInfo, userInfo.code, userInfo.message);
            // Saves under the uid and login_type of the injected this.userInfo, not of the
            // returned model held by the parameter of the same name.
            UserDatabase.getInstance(this).saveUser(this.userInfo.uid, this.userInfo.login_type, this.userInfo);
            Router.getInstance()
                    .build("/gsc_three_no_account_library/ThreeNoSuccessActivity")
                    .withParcelable("model", userInfo).navigation(ThreeNoPhoneActivity.this);
        }
    }

    @Override
    public void onBindFailure(UserInfoModel userInfo) {
        if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 5747, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            // Logs against the injected account but takes the code and message from the failed
            // response, then shows that message.
            logPageEvent("bind", "phone_bind", "0", this.userInfo, userInfo.code, userInfo.custom_message);
            ToastUtils.showToast(userInfo.custom_message);
        }
    }
}
