/*
 * Tells the user that their stored real-name authentication is no longer valid and offers only one
 * way forward. It reports an "identity_gov" event with type "2", shows the stored auth name, and
 * opens RealNameAuthActivity with the current user info when update is tapped. Back presses are
 * swallowed and both title buttons are hidden, so the update button is the only exit the page
 * offers.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;

import java.util.HashMap;

/**
 * 实名认证信息失效
 */
@Route(path = "/gsc_real_auth_modify_library/RealNameAuthInvalidActivity")
public class RealNameAuthInvalidActivity extends BaseActivity {
    public ImageView backButton;//返回按钮
    public ImageView closeButton;//关闭按钮
    public TextView authNameView;//认证姓名
    public TextView updateButton;//认证按钮

    @Autowired
    public UserInfoService userInfoService;

    public RealNameAuthInvalidActivity() {
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_real_name_auth_invalid");
    }

    @Override
    public void initView() {
        // Type "2" marks this invalid-info page; the minor page sends "1" for the same event.
        reportAuthEvent("identity_gov", false, "2", "");

        TextView tipView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_invalid_tip"));
        authNameView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_invalid_auth_name"));
        updateButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_invalid_update"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
    }

    @Override
    public void initListeners() {
        updateButton.setOnClickListener(clickListener);
        // Called from initListeners, so it relies on authNameView having already been bound in
        // initView.
        fillAuthName();
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_invalid_update")) {
            // The user info is fetched from the service at click time rather than cached when the
            // page opened.
            Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthActivity")
                    .withParcelable("model", userInfoService.getUserInfo()).navigation(this);
        }
    }

    @Override
    public void initData() {
        // Both title buttons are hidden, which together with the empty onBackPressed keeps the
        // user on this page until they choose update.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    public final void fillAuthName() {
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // Without user info there is no name to show, so the page closes itself rather than
        // display an empty name.
        if (userInfoModel == null) {
            finish();
        } else {
            authNameView.setText(userInfoModel.auth_name);
        }
    }

    //depress back
    @Override
    public void onBackPressed() {
    }

    /**
     * Sends the same event group and category as the other pages; with "identity_gov" the params
     * hold only the type value.
     */
    public final void reportAuthEvent(String name, boolean first, String type, String result) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(name, "identity_gov_result")) {
            params.put("result", result);
        }
        if (TextUtils.equals(name, "identity_gov")) {
            params.put("type", type);
        }
        trackEvent("gsc_realname_auth_modify_library",
                "identity", name, first, params);
    }
}
