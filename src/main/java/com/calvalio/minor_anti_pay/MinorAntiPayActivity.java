/*
 * Checks a pending payment against minor-player limits before sending the player to a cashier
 * screen. initData asks the presenter, created in onViewReady, to check orderReq. The answer
 * arrives in onAntiPayResult or onAntiPayError, which open the cashier, cancel the payment, or
 * show a limit message and wait for the submit button. cashierEnabled is cleared only when a limit
 * message is shown, and it decides what the button does. Opening the cashier closes all activities
 * first and passes the order and user along.
 */
package com.calvalio.minor_anti_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;
import com.calvalio.minor_anti_pay.mvp.AntiPayPresenter;
import com.calvalio.minor_anti_pay.mvp.MinorAntiPayView;

@Route(path = "/gsc_minor_anti_pay_library/MinorAntiPayActivity")
public class MinorAntiPayActivity extends BaseActivity<AntiPayPresenter> implements MinorAntiPayView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true so the submit button opens the cashier; it is set false only when a blocking
     * code is received.
     */
    public boolean cashierEnabled = true;
    public LinearLayout rootLayout;
    public TextView submitView, payText;
    public ImageView backButton, closeButton, logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public UserInfoModel userInfo;

    @Override
    public void onAntiPayResult(AntiPayResModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4764, new Class[]{AntiPayResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result or an empty limit_message always opens the cashier, whatever the code.
        // With a message, "500027" or "500030" shows it, "720002" cancels, and any other code
        // opens the cashier. Codes are compared as decimal strings.
        if (data != null && !TextUtils.isEmpty(data.limit_message)) {
            // The check is logged with custom_message before the branching, so every result that
            // has a message is recorded.
            BaseActivity.logPayResult("check_anti", "1", this.userInfo, "0", "", data.code + "", data.custom_message, "", "", "", "", this.orderReq, "");
            // These codes block the payment and show the limit message
            if (TextUtils.equals(data.code, String.valueOf(500027)) || TextUtils.equals(data.code, String.valueOf(500030))) {
                this.cashierEnabled = false;
                // rootLayout is made visible (0) here, so the limit text and the submit button
                // show; the button will now cancel the payment.
                this.rootLayout.setVisibility(0);
                this.payText.setText(Html.fromHtml(CommonTools.str2Html(data.limit_message)));
                return;
            }
            if (TextUtils.equals(data.code, String.valueOf(720002))) {
                cancelPay();
                return;
            }
        }
        openCashier();
    }

    @Override
    public void onAntiPayError(AntiPayResModel exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 4763, new Class[]{AntiPayResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error is logged and the cashier opens anyway, so a failed check does not block the
        // payment.
        BaseActivity.logPayResult("check_anti", "1", this.userInfo, "0", "", exception.code + "", exception.message, "", "", "", "", this.orderReq, "");
        openCashier();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.submitView.setOnClickListener(clickListener);
        checkAntiPay();
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4756, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_minor_anti_pay");
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.logoImage.setVisibility(8);
        this.smallLogoLayout.setVisibility(0);
        this.backButton.setVisibility(4);
        this.closeButton.setVisibility(4);
        this.smallTitleText.setText(ResourceHelper.getStringResId(this.context, "gsc_string_prompt"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootLayout = findViewById(ResourceHelper.getViewId(this.context, "ll_gsc_anti_pay_root"));
        this.payText = findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_health_pay"));
        this.submitView = findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_health_pay_submit"));
        this.backButton = findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
        this.closeButton = findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
        this.logoImage = findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_logo"));
        this.smallLogoLayout = findViewById(ResourceHelper.getViewId(this.context, "ll_gs_title_logo_small"));
        this.smallTitleText = findViewById(ResourceHelper.getViewId(this.context, "tv_gs_title_logo_small"));
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // checkAntiPay dereferences presenter, so the presenter must be created and attached here
        // before initData runs.
        this.presenter = new AntiPayPresenter();
        this.presenter.attachView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4761, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_health_pay_submit")) {
            // The button cancels only after a blocking code has cleared cashierEnabled; in every
            // other state it opens the cashier.
            if (this.cashierEnabled) {
                openCashier();
            } else {
                cancelPay();
            }
        }
    }

    public final void checkAntiPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.pay(orderReq);
    }

    public final void openCashier() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All activities, this one included, are closed before navigating, so the cashier opens
        // with nothing left behind it.
        closeAllActivities();
        // The cloud-game check chooses between two cashier routes; both receive the same "key_req"
        // and "model" extras.
        if (CommonTools.isCloudGame(context)) {
            Router.getInstance().build("/gsc_cloud_cashier_library" + "/YyxCashierH5Activity").withParcelable("key_req", orderReq).withParcelable("model", userInfo).navigation();
        } else {
            Router.getInstance().build("/gsc_cashier_h5_library" + "/CashierH5Activity").withParcelable("key_req", orderReq).withParcelable("model", userInfo).navigation();
        }
    }
}
