/*
 * Shows a logout confirmation screen with cancel and confirm buttons and reports the choice
 * through notifyLogoutExit. The base activity's hooks drive it: getLayoutId picks the layout,
 * initView looks up both buttons, and initData attaches their click listeners, so initView must
 * run before initData. The back key is disabled, so the buttons are the only way to respond.
 */
package com.calvalio.exit;

import android.view.View;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSTextView;

/**
 * Registered under this route path, so it is opened through the router by that path.
 */
@Route(path = "/gsc_login_out_library/LoginOutActivity")
public class ExitActivity extends BaseActivity {

    public GSTextView submitView;
    public TextView cancelView;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cancel and confirm differ only in the code they pass to notifyLogoutExit: "-1" for cancel, "0"
     * for confirm.
     */
    public static void cancelExit(ExitActivity activity, String code) {
        activity.notifyLogoutExit(code);
    }

    public static void confirmExit(ExitActivity activity, String code) {
        activity.notifyLogoutExit(code);
    }

    @Override
    public int getLayoutId() {
        // Layout and view ids are looked up by name at run time through ResourceHelper rather than
        // through generated R constants.
        return ResourceHelper.getLayoutResId(context, "gsc_exit");
    }

    @Override
    public void initView() {

        cancelView = findViewById(ResourceHelper.getViewId(context, "tv_gs_exit_cancel"));
        submitView = findViewById(ResourceHelper.getViewId(context, "tv_gs_exit_submit"));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen first, then reports "-1".
                finish();
                cancelExit(ExitActivity.this, "-1");
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, this listener does not call finish before reporting "0".
                confirmExit(ExitActivity.this, "0");
            }
        });
    }

    /**
     * super is not called, so the back key does nothing and the screen can't be dismissed without
     * choosing.
     */
    @Override
    public void onBackPressed() {
    }

}
