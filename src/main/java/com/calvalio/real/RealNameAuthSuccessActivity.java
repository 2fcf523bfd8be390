/*
 * Shows the screen that follows a passed identity check and decides where its one button leads.
 * The router injects userInfo, realNameResult, fromSource and orderReq from the Intent. Depending
 * on where the check was started, the button either reopens a pending payment with the order and
 * user, or just closes every open activity.
 */
package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.real.model.RealNameResModel;

@Route(path = "/gsc_realname_auth_library/RealNameAuthSuccessActivity")
public class RealNameAuthSuccessActivity extends BaseActivity {

    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public RealNameResModel realNameResult;
    @Autowired
    public String fromSource;
    @Autowired
    public OrderReqModel orderReq;
    public TextView knowButton;
    public ImageView backButton, closeButton;

    @Override
    public void initData() {
        knowButton.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_real_name_auth_success");
    }

    @Override
    public void initListeners() {
        // The title's back and close icons are hidden, which leaves the button as the way out.
        // INVISIBLE keeps their layout space.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        knowButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_auth_success_know"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_auth_success_know")) {
            // Payment resumes only when an order is present and the source is key_from_pay. A
            // source of key_from_anti just closes all activities, and any other source makes the
            // tap do nothing.
            if (orderReq != null && TextUtils.equals(fromSource, "key_from_pay")) {

                closeAllActivities();

                Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                        .withParcelable("key_req", orderReq)
                        .withParcelable("model", userInfo)
                        .navigation();
            } else if (TextUtils.equals(fromSource, "key_from_anti")) {
                closeAllActivities();
            }
        }
    }

    /**
     * Left empty so the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
