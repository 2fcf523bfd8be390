/*
 * Confirmation screen shown once a phone number is bound. It shows the number in a tip and waits
 * for the user to acknowledge it. The single button runs an automatic login with the injected user
 * model through commonService. Either outcome closes every screen, stores the returned model
 * through userInfoService and tells routeProcessService that the flow is finished. The title back
 * and close icons are hidden and the back key is ignored, so that button is the only way forward.
 */
package com.calvalio.apple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;

/**
 * 苹果-绑定手机成功-已知晓页面
 */
@Route(path = "/gsc_apple_library/AppleBindSuccessActivity")
public class AppleBindSuccessActivity extends BaseActivity {
    public TextView tipText;
    public TextView knownButton;
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;

    /**
     * Filled from the "mobile" extra and used only in the tip text.
     */
    @Autowired
    public String phoneNumber;
    @Autowired
    public UserInfoModel userInfo;
    /**
     * The three services are resolved by route path in the injector, not passed in the intent.
     */
    @Autowired
    public ICommonService commonService;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context,"gsc_activity_apple_bind_success");
    }

    @Override
    public void initData() {
        knownButton.setOnClickListener(clickListener);
        showPhoneTip();
    }

    @Override
    public void initListeners() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the icons but keeps their space in the title bar, so the layout stays
        // the same.
        backImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context,"gsc_string_apple_phone"));
    }

    @Override
    public void initView() {
        tipText = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gsc_apple_tip_success"));
        knownButton = (TextView) findViewById(ResourceHelper.getViewId(context,"tv_gs_apple_bind_success_known"));
        backImage = findViewById(ResourceHelper.getViewId(context,"iv_gs_title_back"));
        closeImage = findViewById(ResourceHelper.getViewId(context,"iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context,"iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context,"ll_gs_title_logo_small"));
        smallLogoText = findViewById(ResourceHelper.getViewId(context,"tv_gs_title_logo_small"));
    }

    @Override
    public void onCustomClicks(View v) {
        if(v.getId() == ResourceHelper.getViewId(context,"tv_gs_apple_bind_success_known")){
            // The loading indicator set here is removed only in onComplete.
            showLoading();
            // The loading indicator stays up until onComplete. Success and failure both close every
            // screen, store the model they got and end the route; the chain's later steps read
            // its code.
            commonService.doAutoLogin(userInfo,context,new LoginCallback() {
                @Override
                public void onLoginSuccess(UserInfoModel userInfoModel) {
                    closeAllActivities();
                    userInfoService.setUserInfo(userInfoModel);
                    routeProcessService.notifyFinish();
                }

                @Override
                public void onLoginFailure(UserInfoModel userInfoModel, boolean isNetworkError) {
                    closeAllActivities();
                    userInfoService.setUserInfo(userInfoModel);
                    routeProcessService.notifyFinish();
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * The tip text is the left string, then phoneNumber, then the right string, set in one call.
     */
    public final void showPhoneTip(){
        String tipString = getString(ResourceHelper.getStringResId(context,"gsc_string_apple_bind_success_l"))
                + phoneNumber + getString(ResourceHelper.getStringResId(context,"gsc_string_apple_bind_success_r"));
        tipText.setText(tipString);
    }

    /**
     * Leaving this empty without calling super swallows the back key, so it does not close the
     * screen.
     */
    @Override
    public void onBackPressed() {

    }
}
