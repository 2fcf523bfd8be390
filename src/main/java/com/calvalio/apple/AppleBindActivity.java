/*
 * Screen where the user enters a phone number, picks a country calling code and asks for an SMS
 * code. initView looks up the views, initData wires the clicks and shows the first country, and
 * onViewReady creates the presenter. A tap on the code button sends the number, the selected
 * country code and the terms checkbox state to the presenter. The presenter answers through
 * onSmsSent or onSmsFailed. On success the screen routes on to the SMS code screen with the
 * number, the country code, the captcha key and the user model. countryIndex is the shared state
 * that links the country popup, the request and the forwarding.
 */
package com.calvalio.apple;

import android.content.Context;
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
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.AppleBindPresenter;
import com.calvalio.apple.mvp.AppleBindView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSCheckTextView;

/**
 * 苹果-绑定手机号码
 */
@Route(path = "/gsc_apple_library/AppleBindActivity")
public class AppleBindActivity extends BaseActivity<AppleBindPresenter>implements AppleBindView{
    /**
     * View fields stay null until initView fills them, so initData and initListeners depend on it
     * having run first.
     */
    public EditText phoneEditText;
    public RelativeLayout areaLayout;
    public TextView areaText;
    public TextView codeText;
    public GSCheckTextView termsCheckBox;
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;

    /**
     * Filled from the "model" intent extra and passed on unchanged to the SMS code screen.
     */
    @Autowired
    public UserInfoModel userInfo;
    /**
     * Position in CountryRepository's country list. It starts at 0 to match the label from
     * showDefaultArea, changes only when the user picks from the popup, and is read again both for
     * the request and for the forwarded country code.
     */
    public int countryIndex = 0;

    @Override
    public int getLayoutId() {
        // The layout, like every view id here, is found by resource name at runtime through
        // ResourceHelper.
        return ResourceHelper.getLayoutResId(context,"gsc_activity_apple_bind");
    }

    @Override
    public void initData() {
        areaLayout.setOnClickListener(clickListener);
        codeText.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        // Needs areaText from initView and a country list with at least one entry.
        showDefaultArea();
    }

    @Override
    public void initListeners() {
        // Hides the large title logo and shows the small logo row with its label instead.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context,"gsc_string_apple_phone"));
    }

    @Override
    public void initView() {
        phoneEditText = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_apple_phone"));
        areaLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(context, "rl_gsc_apple_area"));
        areaText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_area"));
        codeText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_code"));
        termsCheckBox = (GSCheckTextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_terms"));
        backImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void onSmsSent(SmsResModel model) {
        // Success is logged with result "1" and the server's message, while failure uses "0" and
        // custom_message.
        logPageEvent("sms", "apple_bind", "1", null,
                model.code, model.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
        // The country code comes from the same countryIndex entry used for the request, and the
        // captcha key from this response goes with it. The user model travels under "model", the
        // same key this screen received it by.
        Router.getInstance().build("/gsc_apple_library/AppleSMSCodeActivity")
                .withString("mobile", phoneEditText.getText().toString())
                .withString("country_code", CountryRepository.getInstance().getCountries().get(countryIndex).code)
                .withString("captcha_key", model.captcha_key)
                .withParcelable("model", userInfo)
                .navigation(AppleBindActivity.this);
    }

    @Override
    public void onSmsFailed(SmsResModel model) {
        logPageEvent("sms", "apple_bind", "0", null,
                model.code, model.custom_message);
        // The failure text shown to the user is custom_message, not message.
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel userInfoModel) {

    }

    @Override
    public void onUserInfoFailed(UserInfoModel userInfoModel) {

    }

    @Override
    public void onViewReady() {
        // getSmsCode in onCustomClicks uses this presenter, so a code tap only works after this
        // has run.
        presenter = new AppleBindPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCustomClicks(View v) {
        // Each branch compares the clicked view's id with an id looked up by resource name, so
        // only these four views react.
        if (v.getId() == ResourceHelper.getViewId(context, "rl_gsc_apple_area")) {
            // Opens the country list as a popup anchored to the area row. The item callback below
            // is the only place that changes countryIndex.
            PopupSelector.getInstance()
                    .showAreaListAt(context, CountryRepository.getInstance().getCountries(), 311, 204)
                    .showPopupAt(context, areaLayout, -17, -58,
                            ResourceHelper.getStyleResId(context,"gsc_pop_anim"))
                    .setClickListener(new PopupSelector.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            countryIndex = position;
                            // Builds the label as the gsc_string_add string followed by the picked
                            // entry's code. The static helpers reach the outer fields from inside
                            // the anonymous listener.
                            String areaTag = getString(ResourceHelper.getStringResId(getActivityContext(AppleBindActivity.this),
                                    "gsc_string_add")) + (CountryRepository.getInstance().getCountries().get(position)).code;
                            getAreaText(AppleBindActivity.this).setText(areaTag);
                        }
                    });
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_apple_code")) {
            // The phone text is passed exactly as typed, with the purpose "login". The presenter
            // gets the raw checkbox state and does the checking itself.
            presenter.getSmsCode("login", phoneEditText.getText().toString(),
                    CountryRepository.getInstance().getCountries().get(countryIndex).code, termsCheckBox.isChecked());
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            // The close button cancels the login flow, while the back button below only goes back
            // one screen.
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();
        }
    }

    /**
     * Labels the area with entry 0 of the country list, so an empty list would throw
     * IndexOutOfBoundsException here.
     */
    public final void showDefaultArea() {
        String areaTag = getString(ResourceHelper.getStringResId(context,"gsc_string_add")) +
                CountryRepository.getInstance().getCountries().get(0).code;
        areaText.setText(areaTag);
    }

    public static TextView getAreaText(AppleBindActivity activity){
        return activity.areaText;
    }

    public static Context getActivityContext(AppleBindActivity activity){
        return activity.context;
    }

    /**
     * Assigns the index and returns the value it assigned.
     */
    public static int setCountryIndex(AppleBindActivity activity,int index){
        return activity.countryIndex = index;
    }
}
