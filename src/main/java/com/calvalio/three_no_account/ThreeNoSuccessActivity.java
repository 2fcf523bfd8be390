/*
 * Success screen that closes the whole no-account flow, either on a button tap or after a
 * five-second countdown. initView finds the views, and initListeners hides the logo, back and
 * close buttons so the go button and the timer are the only ways out. initData wires the button
 * and starts the countdown. Both exits end in finishAndNotifyCancel, which closes all activities,
 * notifies routeProcessService of the cancel and starts an automatic login. The timer is cancelled
 * on the button path and in onDestroy, so it cannot finish a second time.
 */
package com.calvalio.three_no_account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_three_no_account_library/ThreeNoSuccessActivity")
public class ThreeNoSuccessActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public ICommonService commonService;
    @Autowired
    public RouteProcessService routeProcessService;

    public TextView goButton;
    public TextView successTipText;
    public ImageView backButton;

    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    /**
     * Runs for 5000 ms with a tick every 1000 ms; as an inner class it reaches the activity's
     * views and finishAndNotifyCancel directly. It is created with the activity but counts only
     * after startCountdown.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5768, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                // Integer division shows whole seconds left, rounding down: with 4200 ms
                // remaining, the text reads "4".
                String tipText = millisUntilFinished / 1000 + "";
                ThreeNoSuccessActivity.this.successTipText.setText(tipText);
            }
        }

        @Override
        public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5769, new Class[0], Void.TYPE).isSupported) {
                // The final display is set here rather than relying on a last onTick to reach
                // zero.
                ThreeNoSuccessActivity.this.successTipText.setText("0");
                ThreeNoSuccessActivity.this.finishAndNotifyCancel();
            }
        }
    };

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Void.TYPE).isSupported) {
            this.goButton.setOnClickListener(this.clickListener);
            // Starts the countdown only after the button listener is attached, so a tap can cancel
            // it at any point.
            startCountdown();
        }
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_three_no_success");
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764, new Class[0], Void.TYPE).isSupported) {
            this.logoImage.setVisibility(8);
            this.smallTitleLayout.setVisibility(0);
            this.smallTitleText.setText(ResourceHelper.getStringResId(this.context, "gsc_string_bind_safe_phone"));
            // 8 is View.GONE: with back and close removed, the user can leave only through the go
            // button or the countdown.
            this.backButton.setVisibility(8);
            this.closeButton.setVisibility(8);
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Void.TYPE).isSupported) {
            this.goButton = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_three_goto"));
            this.successTipText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_three_success_tip"));
            this.backButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
            this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
            this.logoImage = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_logo"));
            this.smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gs_title_logo_small"));
            this.smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gs_title_logo_small"));
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5762, new Class[]{View.class}, Void.TYPE).isSupported && v.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_three_goto")) {
            // Cancelling first keeps onFinish from running finishAndNotifyCancel a second time
            // after this tap.
            this.countDownTimer.cancel();
            finishAndNotifyCancel();
        }
    }

    public final void finishAndNotifyCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5765, new Class[0], Void.TYPE).isSupported) {
            // Order matters here: activities are closed, then routeProcessService is notified,
            // then an "auto" login starts. routeProcessService must have been injected, or the
            // call throws NullPointerException.
            closeAllActivities();
            this.routeProcessService.notifyCancel();
            LoginManager.getInstance().login("auto");
        }
    }

    public final void startCountdown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], Void.TYPE).isSupported) {
            this.countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onFinish cannot fire against this destroyed activity;
        // cancelling a timer that has already finished has no effect.
        this.countDownTimer.cancel();
    }

    /**
     * Empty so the back key cannot dismiss the screen before the flow is wrapped up.
     */
    @Override
    public void onBackPressed() {
    }
}
