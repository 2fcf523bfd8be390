/*
 * First step of phone registration: the user picks a country area and types a number, and the send
 * button asks RegSmsCodePresenter for an SMS code. On success the screen shows a tip and routes to
 * RegSmsCodeActivity with the number, the selected country code and captcha_key. On failure it
 * toasts custom_message. Views are looked up by resource name in initView, and initData attaches
 * listeners to them, so initData needs initView to have run first. User actions are reported
 * through reportEvent under the "register" page of "gsc_phone_reg_library".
 */
package com.calvalio.phone_reg;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.calvalio.phone_reg.model.SmsResModel;
import com.calvalio.phone_reg.mvp.RegSmsCodePresenter;
import com.calvalio.phone_reg.mvp.RegSmsCodeView;

import java.util.HashMap;

/**
 * 注册界面
 */
@Route(path = "/gsc_phone_reg_library/RegPhoneActivity")
public class RegPhoneActivity extends BaseActivity<RegSmsCodePresenter> implements RegSmsCodeView {

    /**
     * All view fields stay null until initView finds them through ResourceHelper by name.
     */
    public EditText phoneNumEdit;
    public TextView areaText;
    public TextView sendCodeText;
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView logoImage;
    public RelativeLayout areaLayout;
    public GSCheckTextView termsCheckText;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    /**
     * This is an index into CountryRepository's country list. It starts at 0, which matches the area
     * setDefaultArea shows. The send request and the navigation both read the code at this index.
     */
    public int countryIndex = 0;


    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_reg_phone");
    }

    @Override
    public void initView() {
        // Reports the screen opening as a non-result "register" event.
        reportEvent("register", false, "", "");
        termsCheckText = (GSCheckTextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_reg_terms"));
        phoneNumEdit = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_reg_num"));
        areaText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_reg_area"));
        sendCodeText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_reg_code"));
        backImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        areaLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(context, "rl_gsc_area_reg"));
    }

    @Override
    public void initData() {
        sendCodeText.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        termsCheckText.setOnCheckedListen(new GSCheckTextView.OnCheckedListen() {
            @Override
            public void checked(int state) {
                // State 1 reports "checkbox"; states 2, 3 and 4 report "userterms" with type "2",
                // "1" and "3". Any other state reports nothing.
                switch (state) {
                    case 1:
                        reportEvent("checkbox", true, "", "");
                        break;
                    case 2:
                        reportEvent("userterms", true, "", "2");
                        break;
                    case 3:
                        reportEvent("userterms", true, "", "1");
                        break;
                    case 4:
                        reportEvent("userterms", true, "", "3");
                        break;
                }
            }
        });
        setDefaultArea();
    }

    public final void setDefaultArea() {
        // Puts the gsc_string_add string before the first country's code. Index 0 matches
        // countryIndex's starting value, so the label and the code that is sent agree until the
        // user picks another area. An empty country list makes get(0) throw.
        String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + CountryRepository.getInstance().getCountries().get(0).code;
        areaText.setText(area);
    }

    @Override
    public void onViewReady() {
        // The send click uses this presenter, and its results come back through the RegSmsCodeView
        // methods below.
        presenter = new RegSmsCodePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Switches the title bar from the large logo to the small logo with the registration
        // title.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_reg_phone"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_phone_reg_code")) {
            // Passes the purpose "login", the number as typed, the code at countryIndex and the
            // terms checkbox state. The checkbox is passed on here, not tested.
            presenter.sendSmsCode("login", phoneNumEdit.getText().toString(), CountryRepository.getInstance().getCountries().get(countryIndex).code, termsCheckText.isChecked());
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            reportEvent("close", true, "", "");
            // The close event is reported before cancelLogin runs.
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(context, "rl_gsc_area_reg")) {
            // Shows the country list in a popup placed at offsets -17 and -58 from areaLayout,
            // with the gsc_pop_anim style.
            PopupSelector.getInstance()
                    .showAreaListAt(context, CountryRepository.getInstance().getCountries(), PopupSelector.popupWidth, 250)
                    .showPopupAt(context, areaLayout, -17, -58, ResourceHelper.getStyleResId(context, "gsc_pop_anim"))
                    .setClickListener(new PopupSelector.ItemClickListener() {
                        @Override
                        public void onItemClick2(int index) {
                            // Storing the index keeps the later send and navigation on the country
                            // shown in the label, which is rebuilt the same way as in
                            // setDefaultArea.
                            countryIndex = index;
                            String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + CountryRepository.getInstance().getCountries().get(index).code;
                            areaText.setText(area);
                        }
                    });
        }
    }

    @Override
    public void onSmsCodeSuccess(SmsResModel res) {
        // Logs "1" with the server code and message on success; onSmsCodeFailure logs "0" with
        // custom_message instead.
        logPageEvent("reg_sms", "phone_login", "1", null, res.code, res.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
        // The number and the country code are read again here, from the edit field and
        // countryIndex, not from the values sent with the request.
        Router.getInstance().build("/gsc_phone_reg_library/RegSmsCodeActivity")
                .withString("mobile", phoneNumEdit.getText().toString())
                .withString("country_code", CountryRepository.getInstance().getCountries().get(countryIndex).code)
                .withString("captcha_key", res.captcha_key)
                .navigation(RegPhoneActivity.this);
    }

    @Override
    public void onSmsCodeFailure(SmsResModel res) {
        logPageEvent("reg_sms", "phone_login", "0", null, res.code, res.custom_message);
        ToastUtils.showToast(res.custom_message);
    }

    @Override
    public void onUserInfoSuccess(UserInfoModel res) {
        // This screen takes no action on user info results.
        ;
    }

    @Override
    public void onUserInfoFailure(UserInfoModel res) {
        ;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "return" event is reported after the inherited back handling has run.
        reportEvent("return", true, "", "");
    }


    /**
     * Adds "result" only for "register_result" and "type" only for "userterms"; any other event
     * sends an empty map. For example, reportEvent("userterms", true, "", "2") tracks event
     * "userterms" as a result with {type=2} on the "register" page.
     */
    public final void reportEvent(String event, boolean isResult, String result, String type) {
        HashMap<String, String> value = new HashMap<>();
        if (TextUtils.equals(event, "register_result")) {
            value.put("result", result);
        }
        if (TextUtils.equals(event, "userterms")) {
            value.put("type", type);
        }

        trackEvent("gsc_phone_reg_library", "register", event, isResult, value);
    }
}
