/*
 * Screen where the user enters a phone number and area code to request an SMS code for binding.
 * initView finds the views, and initListeners swaps the logo for a small title. initData wires the
 * area picker, code button, close and back, then shows the first country's code. onViewReady
 * creates the PhoneBindPresenter that code-button taps call into. The presenter answers through
 * onSmsCodeSent, which opens the code-entry screen with the stored number, country code, captcha
 * key and userInfo, or through onSmsCodeFailed, which toasts the reply's custom_message.
 */
package com.calvalio.three_no_account.apple;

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
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.PhoneBindPresenter;
import com.calvalio.three_no_account.mvp.PhoneBindView;

@Route(path = "/gsc_three_no_account_library/AppleThreeNoBindActivity")
public class AppleThreeNoBindActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Received through the "model" extra and forwarded unchanged to the SMS code screen.
     */
    @Autowired
    public UserInfoModel userInfo;


    public EditText phoneInput;
    public RelativeLayout areaLayout;
    public TextView areaText;
    public TextView codeButton;
    public GSCheckTextView termsCheckBox;
    public ImageView backButton;

    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    /**
     * Index into CountryRepository's country list. It starts at 0 to match the code shown by
     * updateAreaText and changes only when a popup item is picked.
     */
    public int selectedCountryIndex = 0;
    /** Number and country code of the last SMS request, passed on to the code screen. */
    private String requestedMobile;
    private String requestedCountryCode;

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5772, new Class[0], Void.TYPE).isSupported) {
            this.areaLayout.setOnClickListener(this.clickListener);
            this.codeButton.setOnClickListener(this.clickListener);
            this.closeButton.setOnClickListener(this.clickListener);
            this.backButton.setOnClickListener(this.clickListener);
            // Needs initView to have run, since areaText is set there, and a non-empty country
            // list, since entry 0 is read.
            updateAreaText();
        }
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_apple_no_three");
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5777, new Class[0], Void.TYPE).isSupported) {
            this.logoImage.setVisibility(8);
            this.smallTitleLayout.setVisibility(0);
            this.smallTitleText.setText(ResourceHelper.getStringResId(this.context, "gsc_string_apple_phone"));
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5771, new Class[0], Void.TYPE).isSupported) {
            this.phoneInput = (EditText) findViewById(ResourceHelper.getViewId(this.context, "et_gsc_apple_phone"));
            this.areaLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this.context, "rl_gsc_apple_area"));
            this.areaText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_apple_area"));
            this.codeButton = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_apple_code"));
            this.termsCheckBox = (GSCheckTextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_apple_terms"));
            this.backButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
            this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
            this.logoImage = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_logo"));
            this.smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gs_title_logo_small"));
            this.smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gs_title_logo_small"));
        }
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5773, new Class[0], Void.TYPE).isSupported) {
            // The code-button branch of onCustomClicks casts and calls this presenter, so it
            // relies on the presenter having been created here.
            this.presenter = new PhoneBindPresenter();
            this.presenter.attachView((PhoneBindView) this);
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5776, new Class[0], Void.TYPE).isSupported) {
            // Delegates to the default back behaviour; the title back button reaches it through
            // onCustomClicks.
            super.onBackPressed();
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5775, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == ResourceHelper.getViewId(this.context, "rl_gsc_apple_area")) {
                // Shows the full country list in a popup anchored to areaLayout with the
                // gsc_pop_anim style; the chosen row index comes back through onItemClick2.
                PopupSelector.getInstance().showAreaListAt(this.context, CountryRepository.getInstance().getCountries(), 311, 204).showPopupAt(this.context, this.areaLayout, -17, -58, ResourceHelper.getStyleResId(this.context, "gsc_pop_anim")).setClickListener(new PopupSelector.ItemClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick2(int index) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            // The index is taken as a position in the same country list, so it
                            // stays valid only while that list is unchanged. The label becomes the
                            // "gsc_string_add" text followed by that country's code.
                            AppleThreeNoBindActivity.this.selectedCountryIndex = index;
                            AppleThreeNoBindActivity.this.areaText.setText(AppleThreeNoBindActivity.this.getString(ResourceHelper.getStringResId(AppleThreeNoBindActivity.this.context, "gsc_string_add")) + ((CountryModel) CountryRepository.getInstance().getCountries().get(index)).code);
                        }
                    }
                });
            } else if (v.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_apple_code")) {
                // Without the terms box ticked, only a toast is shown and no request is sent.
                if (!this.termsCheckBox.isChecked()) {
                    ToastUtils.showToast(getString(ResourceHelper.getStringResId(this.context, "gsc_string_tip_terms")));
                } else {
                    // Saved at request time so onSmsCodeSent forwards the values actually
                    // requested, even if the field or the country choice changes before the reply.
                    this.requestedMobile = this.phoneInput.getText().toString();
                    this.requestedCountryCode = ((CountryModel) CountryRepository.getInstance().getCountries().get(this.selectedCountryIndex)).code;
                    ((PhoneBindPresenter) this.presenter).requestSmsCode("bind_tel", this.requestedMobile, this.requestedCountryCode);
                }
            } else if (v.getId() == ResourceHelper.getViewId(this.context, "iv_gs_title_close")) {
                cancelLogin();
            } else if (v.getId() == ResourceHelper.getViewId(this.context, "iv_gs_title_back")) {
                // The title back button and the system back key share one path through
                // onBackPressed.
                onBackPressed();
            }
        }
    }

    public final void updateAreaText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5774, new Class[0], Void.TYPE).isSupported) {
            // The label is the gsc_string_add string directly followed by the code of entry 0.
            // This is the same format onItemClick2 uses, so it stays in step with
            // selectedCountryIndex starting at 0.
            this.areaText.setText(getString(ResourceHelper.getStringResId(this.context, "gsc_string_add")) + ((CountryModel) CountryRepository.getInstance().getCountries().get(0)).code);
        }
    }

    @Override
    public void onBindSuccess(UserInfoModel info) {
    }

    @Override
    public void onBindFailed(UserInfoModel info) {
    }

    @Override
    public void onSmsCodeSent(SmsResModel data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5778, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            // Logs the outcome with status "1", together with the reply's code and message, before
            // moving on.
            logPageEvent("sms", "phone_bind", "1", null, data.code, data.message);
            ToastUtils.showToast(getString(ResourceHelper.getStringResId(this.context, "gsc_string_sms_tip")));
            // The mobile number and country code are the ones stored when the request was sent.
            Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity").withString("mobile", this.requestedMobile).withString("country_code", this.requestedCountryCode).withString("captcha_key", data.captcha_key).withParcelable("model", this.userInfo).navigation(this);
        }
    }

    @Override
    public void onSmsCodeFailed(SmsResModel data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5779, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            // Failures are logged with status "0" and custom_message, which is also what the user
            // sees. No navigation happens, so the screen stays for another attempt.
            logPageEvent("sms", "phone_bind", "0", null, data.code, data.custom_message);
            ToastUtils.showToast(data.custom_message);
        }
    }
}
