/*
 * Shows one button for each contact the account has and routes to the phone screen or the email
 * screen, passing the uid and only the chosen contact. initView binds the views by resource name
 * and initData then reads them, so initData must run after initView; initListeners sets the small
 * title. Back only finishes this screen, while close reports the cancel through notifyProtect.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceHelper;

/**
 * Picks how a password change is verified: by a code to the account's phone or to its email.
 * AccountProtectActivity opens it with the uid and the account's mobile and email; an option
 * whose value is empty is hidden.
 */
@Route(path = "/gsc_pwd_modify_library/ModifyPwdSelectActivity")
public class ModifyPwdSelectActivity extends BaseActivity {
    /**
     * Filled by the generated injector from the intent extras with the same keys; a missing key
     * leaves the field as it was, which is null unless it was set earlier.
     */
    @Autowired
    public String uid;
    @Autowired
    public String mobile;
    @Autowired
    public String email;

    public TextView phoneOption;
    public TextView emailOption;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;

    @Override
    public int getLayoutId() {
        // Resolved by name through ResourceHelper at runtime, not through a generated R constant.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_modify_pwd_select");
    }

    @Override
    public void initView() {
        // Each lookup casts to the widget type the layout is expected to hold; a different widget
        // under that id fails here with a ClassCastException.
        phoneOption = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_through_phone"));
        emailOption = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_through_email"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initData() {
        // With neither a mobile nor an email, both options are gone and only back and close
        // remain.
        phoneOption.setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);
        emailOption.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        phoneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone screen gets the uid and the mobile only; the email is not passed on.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdPhoneActivity")
                        .withString("uid", uid)
                        .withString("mobile", mobile)
                        .navigation(ModifyPwdSelectActivity.this);
            }
        });
        emailOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdEmailActivity")
                        .withString("uid", uid)
                        .withString("email", email)
                        .navigation(ModifyPwdSelectActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Close ends account protection with the same cancel code as the screens after it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyProtect("6005", "账号保护取消操作");
            }
        });
    }

    @Override
    public void initListeners() {
        // Swaps the large logo for the small logo row and puts the modify-password string in its
        // text.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_modify_pwd"));
    }
}
