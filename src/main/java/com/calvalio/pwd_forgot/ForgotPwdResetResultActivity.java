/*
 * Confirms a completed reset and sends the user to account login, either on a tap of login or when
 * a 60-second countdown ends. The timer is a field created with the activity. It is started in
 * initView once the countdown label is found, and cancelled in onDestroy. Both exits close all
 * activities, call notifyCancel on the injected route service, and start account login. The title
 * bar's back and close buttons are hidden in initData.
 */
package com.calvalio.pwd_forgot;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceHelper;

/**
 * @ClassName:ForgotPwdResetResultActivity
 * @Description: 忘记密码重置结果界面
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdResetResultActivity")
public class ForgotPwdResetResultActivity extends BaseActivity {

    /**
     * Set by the injector and needed by both exit paths when they call notifyCancel.
     */
    @Autowired
    public RouteProcessService routeProcessService;

    public TextView countdownText;
    public TextView loginText;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;


    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_forgot_pwd_reset_result");
    }

    @Override
    public void initView() {
        loginText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_login_immediately"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        countdownText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_forgot_resetResult_cdtime"));

        // Started only after countdownText is assigned just above, because onTick writes to it.
        countDownTimer.start();
    }

    @Override
    public void initData() {
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stack and ends the current login step before starting account login,
                // so no reset screens remain behind it.
                closeAllActivities();
                routeProcessService.notifyCancel();
                LoginManager.getInstance().login("account");
            }
        });
        // INVISIBLE keeps the buttons' space in the title bar while hiding them.
        closeButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListeners() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_reset_pwd"));
    }


    /**
     * Runs for 60000 ms with 1000 ms ticks: onTick fires about once a second and onFinish once at
     * the end.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s".
            String str = millisUntilFinished / 1000 + "s";
            getCountdownText().setText(str);
        }

        @Override
        public void onFinish() {
            // Timeout does the same as tapping login.
            closeAllActivities();
            routeProcessService.notifyCancel();
            LoginManager.getInstance().login("account");
        }
    };

    private TextView getCountdownText() {
        return countdownText;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops any later onTick or onFinish, which would otherwise update views and
        // start login after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
