/*
 * Confirms a successful real-name authentication using the injected result model. Tapping the
 * acknowledge button opens the remind-type minor-anti page when the result carries a friendly
 * reminder, and then always closes this page. Back presses and both title buttons are disabled, so
 * that button is the only exit.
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
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.real_modify.model.RealNameResModel;

/**
 * 实名认证成功提醒
 */
@Route(path = "/gsc_real_auth_modify_library/RealNameSuccessActivity")
public class RealNameSuccessActivity extends BaseActivity {
    public TextView knowButton;

    public ImageView backButton;
    public ImageView closeButton;

    /**
     * Its friendly_reminder decides whether acknowledging leads on to the minor-anti page;
     * RealNameAuthActivity sends its result under the "r_model" key.
     */
    @Autowired
    public RealNameResModel authResult;

    public RealNameSuccessActivity() {
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_real_name_success");
    }

    @Override
    public void initView() {
        knowButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_auth_know"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
    }

    @Override
    public void initListeners() {
        // Only the acknowledge button is wired; the title buttons stay hidden and inactive.
        knowButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_auth_know")) {
            // A non-empty reminder leads on to the minor-anti page; either way the page closes,
            // since back is swallowed and both title buttons are hidden.
            if (!TextUtils.isEmpty(authResult.friendly_reminder)) {
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withString("anti_msg", authResult.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation(this);
            }
            finish();
        }
    }

    @Override
    public void initData() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Swallowing back leaves the acknowledge button as the only way off the page.
     */
    @Override
    public void onBackPressed() {
    }
}
