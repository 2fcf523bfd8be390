/*
 * Final screen of the bind flow. It shows a tip that includes the bound mobile and offers a single
 * acknowledgement button. Back and close are hidden and the system back press is ignored, so that
 * button is the way out. The button chooses the next step from the SdkConfig real-name flag first,
 * and then from keyFrom and orderReqModel.
 */
package com.calvalio.tourist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;

@Route(path = "/gsc_tourist_library/TouristAccountBindSuccessActivity")
public class TouristAccountBindSuccessActivity extends BaseActivity {

    @Autowired
    public UserInfoModel userInfoModel;

    @Autowired
    public String mobile;

    @Autowired
    public String keyFrom;

    @Autowired
    public OrderReqModel orderReqModel;

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public RouteProcessService routeProcessService;

    public TextView successTipText;
    public TextView knownButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallTitleLayout;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_account_bind_success");
    }

    @Override
    public void initView() {
        successTipText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_tourist_success_tip"));
        knownButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_bind_success_known"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoView = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initData() {
        knownButton.setOnClickListener(clickListener);

        showSuccessTip();
    }

    @Override
    public void initListeners() {
        logoView.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        titleText.setText(ResourceHelper.getStringResId(context, "gsc_string_account_bind"));
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * An empty override swallows the system back press, so the user cannot leave before the
     * follow-up step is chosen.
     */
    @Override
    public void onBackPressed() {
        // DO NOTHING
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_bind_success_known")) {
            // The real-name flag wins over any key_from: when it is set, key_from, the model and
            // the order are always forwarded to the real-name web screen.
            if (SdkConfig.getInstance().isGuestUpdateRealnameVerified()) {
                // 实名认证场景
                closeAllActivities();
                Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").
                        withString("key_from", keyFrom).
                        withParcelable("model", userInfoModel).
                        withParcelable("order", orderReqModel).
                        navigation(this);
            } else {
                // 游客升级场景
                // 支付中升级成功，拉起防沉迷支付窗口
                if (orderReqModel != null && TextUtils.equals(keyFrom, "key_from_pay")) {
                    closeAllActivities();
                    // The anti-pay screen reads the order under "key_req" rather than "order", and
                    // it is started without passing this activity.
                    Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity").
                            withParcelable("key_req", orderReqModel).
                            withParcelable("model", userInfoModel).
                            navigation();
                } else if (TextUtils.equals(keyFrom, "key_from_anti")) {
                    // The anti flow only needs the stack closed; no user is stored and no finish
                    // is reported.
                    closeAllActivities();
                } else {
                    closeAllActivities();
                    // Only this default branch stores the user and calls notifyFinish.
                    userInfoService.setUserInfo(userInfoModel);
                    routeProcessService.notifyFinish();
                }
            }
        }
    }

    public final void showSuccessTip() {
        // The mobile sits between the left and right texts. A null mobile is concatenated as
        // "null".
        String successTip = getString(ResourceHelper.getStringResId(context, "gsc_string_tourist_bind_success_l")) + mobile +
                getString(ResourceHelper.getStringResId(context, "gsc_string_tourist_bind_success_r"));
        successTipText.setText(successTip);
    }
}
