/*
 * Shown when real-name authentication of a minor fails, it keeps the user here until they either
 * redo authentication or follow a second action. It reports an "identity_gov" event with type "1"
 * and shows the auth name from the injected user info. The update button opens
 * RealNameAuthActivity; the goto button asks the presenter to query using the user's access key.
 * onViewReady creates and attaches the presenter. Of the view callbacks, only onAuthNotice and
 * onAuthReminder do anything: they either restart login or copy friendly_reminder into the user
 * info held by UserInfoService.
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
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNamePresenter;
import com.calvalio.real_modify.mvp.RealNameView;

import java.util.HashMap;

/**
 * 实名认证 未成年认证失败提醒
 */
@Route(path = "/gsc_real_auth_modify_library/RealNameAuthMinorActivity")
public class RealNameAuthMinorActivity extends BaseActivity<RealNamePresenter> implements RealNameView {

    public TextView authNameView;
    public TextView updateButton;
    public TextView gotoButton;

    public ImageView backButton;//返回按钮
    public ImageView closeButton;//关闭按钮

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public UserInfoModel userInfo;


    public RealNameAuthMinorActivity() {
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_real_name_auth_anti");
    }

    @Override
    public void initView() {
        // Type "1" marks this minor-failure page.
        reportAuthEvent("identity_gov", false, "1", "");

        TextView tipView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_minor_tip"));
        authNameView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_minor_auth_name"));
        updateButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_minor_update"));
        gotoButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_minor_goto"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
    }

    @Override
    public void initListeners() {
        updateButton.setOnClickListener(clickListener);
        gotoButton.setOnClickListener(clickListener);
        // Called after the listeners are set, so authNameView must already be bound by initView.
        fillAuthName();
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_minor_update")) {
            goAuthentication();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_minor_goto")) {
            // Needs the presenter from onViewReady and the injected userInfo; the response is
            // handled by whichever view callback the presenter calls.
            presenter.queryAccessKey(userInfo.access_key);
        }
    }

    @Override
    public void initData() {
        // With both title buttons hidden and back swallowed, only the two action buttons let the
        // user leave.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewReady() {
        presenter = new RealNamePresenter();
        presenter.attachView(this);
    }

    public final void fillAuthName() {
        // Reads the injected userInfo, not UserInfoService, unlike the invalid-info page.
        authNameView.setText(userInfo.auth_name);
    }

    @Override
    public void onBackPressed() {
        //禁止back
    }

    @Override
    public void onAuthNotice(RealNameResModel model) {
        // Code "-101" closes every activity and starts a new phone login, so no reminder is stored
        // in that case.
        if (TextUtils.equals(model.code, String.valueOf(-101))) {
            closeAllActivities();
            //重新发起登录
            LoginManager.getInstance().login("phone");
        } else if (!TextUtils.isEmpty(model.custom_message) || !TextUtils.equals(model.code, "0")) {
            // Runs when custom_message is non-empty or the code is anything but "0"; for example,
            // code "0" with an empty custom_message changes nothing.
            userInfoService.getUserInfo().friendly_reminder = model.friendly_reminder;
        }
    }

    @Override
    public void onAuthSuccess(RealNameResModel model) {
    }

    @Override
    public void onAuthFailed(RealNameResModel model) {
    }

    @Override
    public void onAuthReminder(RealNameResModel model) {
        // Stores the reminder on the service's user info with no condition, unlike onAuthNotice.
        userInfoService.getUserInfo().friendly_reminder = model.friendly_reminder;
    }

    private void goAuthentication() {
        // The injected userInfo is sent under the "model" key.
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthActivity")
                .withParcelable("model", userInfo)
                .navigation(this);
    }

    /**
     * Builds the same params map as the other pages: "identity_gov" carries type,
     * "identity_gov_result" carries result, and any other name sends an empty map.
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
