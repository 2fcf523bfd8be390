/*
 * Shows a blocking screen for the paid version. The title bar swaps the large logo for a small
 * logo with a prompt text, and the back arrow is hidden. The submit text and the close icon are
 * the only ways out: both record an "sdk_offline" page view and exit the game. The back key is
 * swallowed, so the screen cannot be dismissed any other way.
 */
package com.calvalio.paid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;

/**
 * @description: 付费版
 */
@Route(path = "/gsc_paid_library/PaidActivity")
public class PaidActivity extends BaseActivity {
    /**
     * These view fields stay null until initView looks them up by resource name, and initListeners
     * and initData dereference them.
     */
    public ImageView closeView;
    public ImageView logoView;
    public ImageView backView;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;

    public TextView submitText;


    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_paid");
    }

    @Override
    public void initView() {

        submitText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_paid_submit"));

        //标题部分
        backView = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeView = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoView = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallLogoText = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initListeners() {
        logoView.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the back arrow's space in the title bar, so the other
        // title views do not shift.
        backView.setVisibility(View.INVISIBLE);
        smallLogoText.setText(ResourceHelper.getStringResId(context, "gsc_string_prompt"));
    }

    @Override
    public void initData() {
        closeView.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);
    }


    @Override
    public void onCustomClicks(View view) {
        // View ids are resolved by name on every click and compared with the clicked view's id; a
        // click on any other view does nothing.
        if (view.getId()==ResourceHelper.getViewId(context, "tv_gsc_paid_submit")||view.getId()==ResourceHelper.getViewId(context, "iv_gs_title_close")){
            SdkUtils.trackPageView("sdk_offline");
            exitGame();
        }
    }

    /**
     * The body is empty and super is not called, so the back key neither finishes the activity nor
     * exits the game.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
