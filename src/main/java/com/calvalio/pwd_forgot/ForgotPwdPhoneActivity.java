/*
 * Runs the phone step of password recovery. The user picks a country from a popup, types a number
 * and must tick the agreement box. Next then saves the number and the selected country code in
 * fields and asks the presenter to send an SMS code. A successful send opens the SMS-code screen
 * with those saved values and the captcha key from the response. A failed send only shows the
 * server message.
 */
package com.calvalio.pwd_forgot;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.ForgotPwdResetView;

@Route(path = "/gsc_pwd_forgot_library/ForgotPwdPhoneActivity")
public class ForgotPwdPhoneActivity extends BaseActivity<ForgotPwdPresenter> implements ForgotPwdResetView {
    private TextView nextButton, areaText;
    private ImageView backButton, closeButton, logoImage;
    private LinearLayout smallLogoLayout;
    private GSEditText phoneInput;
    private RelativeLayout areaLayout;
    private TextView smallLogoTitle;
    private GSCheckTextView agreementCheck;

    /**
     * Index into the CountryRepository list. It stays 0, the first entry, until the user picks
     * from the popup, and initData does not update the area label for this default.
     */
    private int countryIndex = 0;
    /**
     * Holds the number as it was sent, so that onSendSmsSuccess forwards the value that was
     * actually sent even if the field is edited while the request is pending.
     */
    private String phoneNumber = "";
    /**
     * Holds the country code as it was sent, for the same reason as the number.
     */
    private String countryCode = "";

    @Override
    public void initView() {
        nextButton = findViewById(ResourceHelper.getViewId(context, "tv_gs_forgot_pwd_code"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoTitle = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        areaLayout = findViewById(ResourceHelper.getViewId(context, "rl_gsc_area"));
        areaText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_area"));
        phoneInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_phone_input"));
        agreementCheck = findViewById(ResourceHelper.getViewId(context, "ck_gsc_agrement"));
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    // Both values are captured only after validation passes, and just before the
                    // request is made.
                    phoneNumber = phoneInput.getText().toString();
                    // The code is looked up by index each time Next is tapped, so the latest popup
                    // choice is used.
                    countryCode = CountryRepository.getInstance().getCountries().get(countryIndex).code;
                    // Sends "login" as the purpose string for this request.
                    presenter.sendSmsCode("login", phoneNumber, countryCode);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this screen, while close below also cancels the login and closes
                // every activity.
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
                closeAllActivities();
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the country list in a popup anchored to the area row; each pick goes to
                // onItemClick with its list position.
                PopupSelector.getInstance().showAreaListAt(context, CountryRepository.getInstance().getCountries(), 311, 230).showPopupAt(context, areaLayout, -16, -55, 0).setClickListener(new PopupSelector.ItemClickListener() {
                    @Override
                    public void onItemClick(final int position) {
                        // Only the index is stored here; the code is read from it when Next is
                        // tapped.
                        countryIndex = position;
                        // The label is a string-resource prefix followed by the country's code.
                        // For example, an entry whose code is "44" shows the prefix then 44.
                        String code = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + CountryRepository.getInstance().getCountries().get(position).code;
                        areaText.setText(code);
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_forgot_pwd_phone");
    }

    @Override
    public void initPresenter() {
        presenter = new ForgotPwdPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoTitle.setText(ResourceHelper.getStringResId(context, "gsc_string_forgot_pwd"));
    }

    /**
     * Checks the number first and then the agreement box, and stops with a toast at the first
     * failure. Only emptiness is tested, so the number's format is not checked.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_tip_phone_input")));
            return false;
        } else if (!agreementCheck.isChecked()) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_tip_terms")));
            return false;
        }
        return true;
    }

    @Override
    public void onModifyPwdFailed(ModifyPwdResModel res) {

    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel res) {

    }

    @Override
    public void onSendSmsFailed(SmsResModel res) {
        // Shows the server's message and stays on this screen so the user can edit and retry.
        ToastUtils.showToast(res.custom_message);
    }

    /**
     * The mobile and country code come from the saved fields, while the captcha key comes from
     * this response.
     */
    @Override
    public void onSendSmsSuccess(SmsResModel res) {
        // Like the number, the country code is the value captured when the code was sent, not the
        // selection at the time the response arrives.
        Router.getInstance()
                .build("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity")
                .withString("mobile", phoneNumber)
                .withString("country_code", countryCode)
                .withString("captcha_key", res.captcha_key)
                .navigation(this);

    }

    @Override
    public void onUserInfoFailed(UserInfoModel model) {

    }

    @Override
    public void onUserInfoSuccess(UserInfoModel model) {

    }

    @Override
    public void onCheckSmsFailed(CheckSmsModel res) {
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel res) {

    }
}
