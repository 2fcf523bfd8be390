/*
 * Shows a web cashier page in a WebView and connects it to native payment SDKs. Once a logged-in
 * user is found, loadPaymentPage registers a result receiver, sets up the WebView and asks the
 * presenter to create an order, and onOrderCreated then loads the cashier URL. The page picks a
 * channel by navigating to pseudo-URLs such as quickpay_alipay/ or by calling the "android"
 * JavaScript bridge, and shouldOverrideUrlLoading sends each one to Alipay, WeChat, PayPal or
 * in-page handling. Outcomes arrive through SDK callbacks, the wei_pay broadcast, order queries
 * made from the lifecycle methods, and presenter callbacks. They all end in the shared success and
 * failure helpers, which log, track and notify the caller. Boolean redirect flags, shared by the
 * WebView client and onPause, onResume and onRestart, decide whether coming back to the app
 * triggers an order query or a page reload.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.bsgamesdk.android.helper.PaypalOrderRecorder;
import com.bsgamesdk.android.model.PaypalOrderInfo;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.HeePayModel;
import com.calvalio.cashier_h5.model.PayResult;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;
import com.calvalio.cashier_h5.model.WeiPayModel;
import com.calvalio.cashier_h5.mvp.OrderVerifyApi;
import com.calvalio.cashier_h5.mvp.PayView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ServerOverride;

@Route(path = "/gsc_cashier_h5_library/CashierH5Activity")
public class CashierH5Activity extends BaseActivity<OrderVerifyApi> implements PayView {

    /**
     * Passed to the PatchProxy.proxy checks in this class and in its anonymous callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView closeButton;
    public WebView webView;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public TextView refreshButton;
    /**
     * Set by showErrorLayout and cleared by showLoadingLayout. While it is true, onPageFinished
     * keeps the error pane instead of showing the page.
     */
    public boolean errorShown = false;
    /**
     * Every call to checkWeixinAvailable replaces it. payWithWeixin creates one only when it is
     * still null.
     */
    public IWXAPI wxApi;
    /**
     * registerPayReceiver replaces this instance and onDestroy unregisters whichever one is
     * current.
     */
    public ReceiveBroadCast payReceiver = new ReceiveBroadCast();
    /**
     * Remaining order-query retries on the Alipay path (handlePayError, code 7002).
     * loadPaymentPage sets it from SdkConfig's retry count.
     */
    public int queryRetryCount;
    /**
     * Remaining order-query retries on the WeChat path (onPayFailed, codes 7002 and 7004),
     * starting from the same configured count.
     */
    public int payRetryCount;
    /**
     * Created on the activity's thread and used for delayed retries and the delayed query after
     * resume.
     */
    public Handler handler = new Handler();
    /**
     * Created in loadPaymentPage and null before it, which is why the failure helpers check it
     * first.
     */
    public LoadProgressDialog progressDialog;
    /**
     * Set by onWeixinRedirect for the heepay channel. While weixinRedirectPending is clear, the
     * next weixin: link is opened as an external intent.
     */
    public boolean weixinLaunched = false;
    /**
     * Set by onPaypalRedirect, which the wechat H5 channel calls. It gates the second weixin:
     * branch, the one paired with bilipayRedirectPending.
     */
    public boolean paypalLaunched = false;
    /**
     * Set when a weixin: link was handed to another app from the heepay flow. While this flag or
     * bilipayRedirectPending is set, onPause and onResume watch for the return so they can query
     * the order.
     */
    public boolean weixinRedirectPending = false;
    /**
     * The same kind of marker as weixinRedirectPending, but for weixin: links opened after the
     * wechat H5 channel.
     */
    public boolean bilipayRedirectPending = false;
    /**
     * Set by onReloadRedirect on the WeChat SDK path. onRestart then reloads the page once, unless
     * restartBlocked is set.
     */
    public boolean reloadOnRestart = false;
    /**
     * Set when a wei_pay broadcast with extras arrives, so onRestart skips the reload after the
     * broadcast has delivered a result.
     */
    public boolean restartBlocked = false;
    /**
     * Used only on API 28 and above. onResume clears it, and onPause sets it again if a pause
     * happens during the redirect. The delayed query runs only if it is still false.
     */
    public boolean pausedWhileRedirect = false;
    /**
     * Empty until an order response supplies one. It is passed to every log call.
     */
    public String requestId = "";
    /**
     * Derived from cashier_url in onOrderCreated and passed to the PayPal helpers, so it is null
     * until an order exists.
     */
    public String host;

    /**
     * Order number from onOrderCreated. It is used for every order query and result log.
     */
    public String orderNo;

    /**
     * Filled by the injector from the extra "model". When it is null, checkLoginState falls back
     * to the last logged-in user in the database.
     */
    @Autowired
    public UserInfoModel userInfo;

    /**
     * Filled from the extra "key_req". getPayOrderNo reads it without a null check, so it must be
     * present before any result is reported.
     */
    @Autowired
    public OrderReqModel orderReq;

    /**
     * After the default handling, forwards every activity result to PaypalHelper together with the
     * host taken from the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4258, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        PaypalHelper.handlePaymentResult(host, this, requestCode, resultCode, data);
    }

    /**
     * Handles the "wei_pay" broadcast registered in registerPayReceiver and maps its result code
     * to a WeChat outcome. 0 succeeds, -1 and -3 trigger an order query with payType "2", and -2
     * or any other code fails with code 5300.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4316, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Records that a result arrived, so onRestart will not reload the page over
                    // it.
                    restartBlocked = true;
                    // -10 is the fallback value. A missing extra (unboxing null) or a non-Integer
                    // value (failed cast) lands in the catch, and the default branch then reports
                    // an unknown error.
                    int errCode = -10;
                    String msg = "";
                    try {
                        errCode = (int) bundle.get("wei_pay_result");
                        msg = (String) bundle.get("wei_pay_result_message");
                    } catch (Throwable e) {
                    }
                    switch (errCode) {
                        case 0:
                            notifyPaySuccess("quickpay_wechat");
                            break;
                        // -1 has no break, so it falls through to the same order query as -3.
                        case -1:
                            //需要查询订单
                        case -3:
                            //发送失败，需要查询订单
                            presenter.queryOrder(orderNo, "2", userInfo);
                            break;
                        case -2:
                            //取消支付(按钮)
                            onPayFailed("微信取消支付", 5300, msg, errCode, "quickpay_wechat");
                            break;
                        default:
                            //其他未知错误
                            onPayFailed("微信支付未知错误", 5300, msg, errCode, "quickpay_wechat");
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Goes back through the WebView history first; the cancel dialog appears only when there is no
     * page to go back to. Throwables from either branch are swallowed.
     */
    @Override
    public void onBackPressed() {

        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4244, new Class[]{}, Void.TYPE).isSupported) {
            try {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    showCancelDialog();
                }
            } catch (Throwable error) {

            }
        }
    }

    /**
     * View ids are looked up by resource name at click time. The close icon opens the cancel
     * dialog, and the refresh button on the error pane reloads the WebView.
     */
    @Override
    public void onCustomClicks(View view) {

        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4241, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view.getId() == ResourceHelper.getViewId(context, "iv_gs_cashier_h5_close")) {
                showCancelDialog();
            } else if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_cashier_h5_submit")) {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    /**
     * Detaches the chrome client before destroying the WebView and stops the PayPal service. The
     * unregister is wrapped in a try because the receiver is only registered after loadPaymentPage
     * has run, and unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onDestroy() {

        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4262, new Class[]{}, Void.TYPE).isSupported) {
            super.onDestroy();
            if (webView != null) {
                webView.setWebChromeClient(null);
                webView.destroy();
            }
            PaypalHelper.stopPaypalService(this);
            try {
                if (payReceiver != null) {
                    unregisterReceiver(payReceiver);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Notes a pause only while an external weixin: redirect is pending. onResume's delayed check
     * uses this to skip its query if the activity was paused again before the delay ran out.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4261, new Class[]{}, Void.TYPE).isSupported) {
            super.onPause();
            if (weixinRedirectPending || bilipayRedirectPending) {
                pausedWhileRedirect = true;
            }
        }
    }

    @Override
    public void onRestart() {

        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4260, new Class[]{}, Void.TYPE).isSupported) {
            super.onRestart();
            // restartBlocked takes priority. After a wei_pay broadcast it stays set until
            // resetRedirectFlags runs, so no reload happens in between.
            if (reloadOnRestart && !restartBlocked) {
                webView.reload();
                reloadOnRestart = false;
            }
        }
    }

    /**
     * When returning from a pending weixin: redirect, queries the WeChat order ("2"). The pending
     * flags are not cleared here, so each later resume queries again until a redirect setter
     * resets them.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4259, new Class[]{}, Void.TYPE).isSupported) {
            super.onResume();
            if (weixinRedirectPending || bilipayRedirectPending) {
                // On API 28 and above, the query waits for SdkConfig's delay and is skipped if
                // another onPause happened in the meantime. The loading view stays up until the
                // runnable runs. Older versions query at once.
                if (Build.VERSION.SDK_INT >= 28) {
                    pausedWhileRedirect = false;
                    showLoading();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4300, new Class[]{}, Void.TYPE).isSupported) {
                                if (!pausedWhileRedirect) {
                                    weixinLaunched = false;
                                    paypalLaunched = false;
                                    presenter.queryOrder(orderNo, "2", userInfo);
                                }
                                dismissLoading();
                            }
                        }
                    }, SdkConfig.getInstance().getDelayMillis());
                } else {
                    weixinLaunched = false;
                    paypalLaunched = false;
                    presenter.queryOrder(orderNo, "2", userInfo);
                }
            }
        }
    }

    /**
     * Connects both buttons to the shared click listener, then starts the login check, which loads
     * the page only for a logged-in user.
     */
    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4237, new Class[]{}, Void.TYPE).isSupported) {
            closeButton.setOnClickListener(clickListener);
            refreshButton.setOnClickListener(clickListener);
            checkLoginState();
        }
    }

    /**
     * Clears WebView cookies each time the layout id is requested, then resolves the layout by its
     * resource name.
     */
    @Override
    public int getLayoutId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4235, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        WebViewUtils.clearCookies(context);
        return ResourceHelper.getLayoutResId(context, "gsc_activity_cashier_h5");
    }

    /**
     * Views are looked up by resource name. A name missing from the layout leaves its field null,
     * while the layout switches and the WebView setup expect all of them to be set.
     */
    @Override
    public void initView() {

        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4236, new Class[]{}, Void.TYPE).isSupported) {
            closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_cashier_h5_close"));
            webView = findViewById(ResourceHelper.getViewId(context, "wb_gsc_cashier_h5"));
            loadingLayout = findViewById(ResourceHelper.getViewId(context, "gsc_ll_cashier_h5_load"));
            errorLayout = findViewById(ResourceHelper.getViewId(context, "gsc_ll_cashier_h5_error"));
            refreshButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_refresh_cashier_h5_submit"));
        }
    }

    /**
     * Creates the presenter and attaches this activity as its PayView. loadPaymentPage and every
     * order query use it, so this must run before initData starts checkLoginState.
     */
    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4240, new Class[]{}, Void.TYPE).isSupported) {
            this.presenter = new OrderVerifyApi();
            presenter.attachView(this);
        }
    }

    /**
     * Finds the user, falling back to the database, logs the check_login outcome, and either shows
     * the no-login dialog or continues to loadPaymentPage.
     */
    public final void checkLoginState() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4238, new Class[]{}, Void.TYPE).isSupported) {
            if (userInfo == null) {
                userInfo = UserDatabase.getInstance(context).getLastLoggedInUser();
            }
            // A user counts as logged in only when both uid and access_key are non-empty.
            // Otherwise the attempt is logged with a null user and the no-login dialog is shown
            // instead of the page.
            if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || TextUtils.isEmpty(userInfo.access_key)) {
                //未登录
                BaseActivity.logPayResult("check_login", "0", null, "0", "", "0", "", "", "", "", "", orderReq, requestId);
                showNoLoginDialog();
                return;
            }
            //已登录
            BaseActivity.logPayResult("check_login", "1", userInfo, "0", "", "0", "", "", "", "", "", orderReq, requestId);
            UpDataModel.setInfo(userInfo);
            loadPaymentPage();

        }
    }

    /**
     * Touching outside does not close this dialog. Confirming tracks a "close" event and reports a
     * user-cancel failure with code 5600 and payType "no_payment_method", which mapPayChannel
     * turns into channel "7". The other button only dismisses the dialog.
     */
    public final void showCancelDialog() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4243, new Class[]{}, Void.TYPE).isSupported) {
            CommonDialog.showDialog(context, ResourceHelper.getLayoutResId(context, "gsc_dialog_cashier_cancel"))
                    .setCancelableOnTouchOutside(false)
                    .setButtonListener(new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(Dialog dialog, int buttonId) {
                            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(buttonId)}, this, changeQuickRedirect, false, 4297, new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                if (buttonId == ResourceHelper.getViewId(context, "tv_gs_dialog_cancel_submit")) {
                                    dialog.cancel();
                                    String content = "close";
                                    reportToH5(content, true, "", "");
                                    handlePayError("用户取消交易", 5600,"",0,"no_payment_method");
                                } else if (buttonId == ResourceHelper.getViewId(context, "tv_gs_dialog_cancel_cancel")) {
                                    dialog.cancel();
                                }
                            }
                        }
                    }, ResourceHelper.getViewId(context, "tv_gs_dialog_cancel_submit"),
                            ResourceHelper.getViewId(context, "tv_gs_dialog_cancel_cancel"));
        }
    }

    /**
     * Has a single button, which dismisses the dialog and calls cancelPay. Touching outside does
     * not close it.
     */
    public final void showNoLoginDialog() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4242, new Class[]{}, Void.TYPE).isSupported) {
            CommonDialog.showDialog(context, ResourceHelper.getLayoutResId(context, "gsc_dialog_cashier_no_login"))
                    .setCancelableOnTouchOutside(false)
                    .setButtonListener(new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(Dialog dialog, int buttonId) {
                            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(buttonId)}, this, changeQuickRedirect, false, 4296, new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                if (buttonId == ResourceHelper.getViewId(context, "tv_gs_dialog_cancel_submit")) {
                                    dialog.cancel();
                                    cancelPay();
                                }
                            }
                        }
                    }, ResourceHelper.getViewId(context, "tv_gs_dialog_cancel_submit"));
        }
    }

    /**
     * Each of these three helpers leaves exactly one pane visible: loading, page or error. This
     * one also clears errorShown, so a new page load can recover from an earlier error, and it
     * passes any failure to reportError.
     */
    public final void showLoadingLayout() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4253, new Class[]{}, Void.TYPE).isSupported) {
            try {
                errorShown = false;
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } catch (Throwable error) {

                reportError("web", error);
            }
        }
    }

    public final void showWebLayout() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4254, new Class[]{}, Void.TYPE).isSupported) {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets errorShown, which stops onPageFinished from switching back to the page.
     */
    public final void showErrorLayout() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4252, new Class[]{}, Void.TYPE).isSupported) {
            errorShown = true;
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a WeChat SDK payment from fields parsed out of the page URL. It returns true on every
     * path after the patch check, and any throwable is swallowed. This class handles WeChat
     * results in ReceiveBroadCast.
     */
    public final boolean payWithWeixin(WeiPayModel weiPayModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{weiPayModel}, this, changeQuickRedirect, false, 4255, new Class[]{WeiPayModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // The app id from the page also replaces UpDataModel.wxappid.
            UpDataModel.wxappid = weiPayModel.getAppid();
            // An API object already created, for example by checkWeixinAvailable with the order's
            // app id, is reused here, so its registered app id comes from that earlier call.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, weiPayModel.getAppid());
                wxApi.registerApp(weiPayModel.getAppid());
            }
            // A missing or too-old WeChat app only shows a toast. No failure is reported, and true
            // still tells the WebView the URL was handled.
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信无法进行微信支付", Toast.LENGTH_SHORT).show();
                return true;
            } else if (!wxApi.isWXAppSupportAPI()) {
                Toast.makeText(this, "您的微信版本不支持微信支付", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                PayReq req = new PayReq();
                req.appId = weiPayModel.getAppid();
                req.partnerId = weiPayModel.getPartnerid();
                req.prepayId = weiPayModel.getPrepayid();
                req.nonceStr = weiPayModel.getNoncestr();
                req.timeStamp = weiPayModel.getTimestamp();
                // packageValue is a fixed value; every other field comes from the URL parsed in
                // shouldOverrideUrlLoading.
                req.packageValue = "Sign=WXPay";
                req.sign = weiPayModel.getSign();
                wxApi.sendReq(req);

            }
        } catch (Throwable e) {

        }
        return true;
    }

    /**
     * Runs the Alipay SDK with the decoded order string and returns true right away. The outcome
     * is handled later on the UI thread.
     */
    public final boolean payWithAlipay(final String aliPayOrderInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aliPayOrderInfo}, this, changeQuickRedirect, false, 4257, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4298, new Class[]{}, Void.TYPE).isSupported) {
                    try {
                        // payV2 blocks until the Alipay flow ends, so it runs on a pool thread,
                        // and results are passed back with runOnUiThread.
                        Map<String, String> resultMap = new PayTask((Activity) context).payV2(aliPayOrderInfo, true);
                        // A null result map becomes an empty one, so PayResult still gets a map.
                        // Its status is then not "9000", and the order gets queried.
                        final Map<String, String> resultList = resultMap == null ? new HashMap<String, String>() : resultMap;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4299, new Class[]{}, Void.TYPE).isSupported) {
                                    // Only resultStatus "9000" counts as immediate success. Any
                                    // other status asks the server with payType "1", and the
                                    // answer is handled in onQueryOrderResult.
                                    if (TextUtils.equals(new PayResult(resultList).getResultStatus(), "9000")) {
                                        handlePaySuccess("quickpay_alipay");
                                    } else {
                                        //需要查询订单
                                        presenter.queryOrder(orderNo, "1", userInfo);
                                    }
                                }
                            }
                        });
                    } catch (Throwable e) {
                        // SDK exceptions are reported on the UI thread as code 5502, with the
                        // exception message as the server message.
                        final String errorMessage = e.getMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlePayError("支付宝内部异常", 5502, errorMessage, 0, "quickpay_alipay");
                            }
                        });
                    }
                }
            }
        });
        return true;
    }

    /**
     * Hands the '&'-split PayPal parameters to PaypalHelper.startPayment and returns its result to
     * shouldOverrideUrlLoading.
     */
    public final boolean parsePayUrls(String[] arrays) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrays}, this, changeQuickRedirect, false, 4256, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return PaypalHelper.startPayment(arrays, this);
    }

    /**
     * Prepares everything a payment needs, in order: progress dialog, broadcast receiver, retry
     * budgets, WebView settings and clients, and the JavaScript bridge. Only then does it log and
     * request the order, so the page's callbacks have their targets before the page loads.
     */
    public final void loadPaymentPage() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4239, new Class[]{}, Void.TYPE).isSupported) {
            progressDialog = new LoadProgressDialog(this, false);
            registerPayReceiver();
            // Both retry budgets start from the same configured count. For example, a count of 3
            // allows three extra queries on each channel.
            queryRetryCount = payRetryCount = SdkConfig.getInstance().getRetryCount();
            WebViewUtils.applySecureSettings(webView, this);
            webView.setWebViewClient(new CashierWebViewClient());
            webView.setWebChromeClient(new CashierWebChromeClient());
            // Exposed to page JavaScript as "android". These methods run on a WebView background
            // thread, so UI work is posted with runOnUiThread.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void startPaySdk(String info,String intentInfo,String paySDK) {
                    if (!PatchProxy.proxy(new Object[]{info,intentInfo,paySDK}, this, changeQuickRedirect, false, 4293, new Class[]{String.class,String.class,String.class}, Void.TYPE).isSupported) {
                        if(info.equals("alipay")){
                            payWithAlipay(paySDK);
                        }
                    }
                }
                @JavascriptInterface
                public void finishWithResult(final String result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4294, new Class[]{String.class}, Void.TYPE).isSupported) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4295, new Class[]{}, Void.TYPE).isSupported) {
                                    //记录paypal的返回数据信息
                                    try {
                                        // The raw result is logged before parsing, even when it is
                                        // empty or malformed.
                                        BaseActivity.logPayResult("result_pay", "1", userInfo, "6666", "paypal支付", "0", "" + result, "quick_paypal", "", "", orderNo, orderReq, requestId);
                                    } catch (Throwable e) {

                                    }
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            // For example,
                                            // {"type":"1","state":"1","data":{"orderId":"A","rechargeOrderNo":"B"}}
                                            // reports A and B to PaypalHelper. type "2" fails with
                                            // "type_is_not_1", a missing data object with
                                            // "data_is_null", and unparsable JSON with the
                                            // exception message.
                                            JSONObject jsonObject = new JSONObject(result);
                                            String type = jsonObject.optString("type");
                                            String state = jsonObject.optString("state");
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (TextUtils.equals("1", type)) {
                                                if (TextUtils.equals("1", state)) {
                                                    if (data != null) {
                                                        String orderId = data.optString("orderId");
                                                        // This local shadows the requestId field and carries
                                                        // rechargeOrderNo into the PayPal report.
                                                        String requestId = data.optString("rechargeOrderNo");
                                                        data.optString("status");
                                                        //paypal 上报
                                                        PaypalHelper.reportPaypalOrder(host, CashierH5Activity.this, orderId, requestId);
                                                    } else {
                                                        handlePayError("paypal支付失败", 5400, "data_is_null", 0, "quick_paypal");
                                                    }
                                                } else {
                                                    handlePayError("paypal支付失败", 5400, "state_is_not_1", 0, "quick_paypal");
                                                }
                                            } else {
                                                handlePayError("paypal支付失败", 5400, "type_is_not_1", 0, "quick_paypal");
                                            }
                                        } catch (Throwable e) {

                                            handlePayError("paypal支付失败", 5400, "" + e.getMessage(), 0, "quick_paypal");
                                        }
                                    } else {
                                        handlePayError("paypal支付失败", 5400, "json_is_not_1", 0, "quick_paypal");
                                    }
                                }
                            }
                        });

                    }
                }
            }, "android");
            // Logs the order attempt and then asks the presenter to create the order;
            // onOrderCreated loads the cashier page from the response.
            BaseActivity.logPayResult("add_order", "1", userInfo, "0", "", "0", "", "", "", "", "", orderReq, requestId);
            presenter.addOrder(orderReq, userInfo);
        }
    }

    /**
     * Each call creates and registers a new API object for UpDataModel.wxappid, replacing wxApi.
     * It returns true only when WeChat is installed and supports the payment API.
     */
    public final boolean checkWeixinAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4251, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        wxApi = WXAPIFactory.createWXAPI(this, UpDataModel.wxappid);
        wxApi.registerApp(UpDataModel.wxappid);
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    @Override
    public void initListeners() {

    }

    /**
     * Turns a server order-status answer into a result for the channel that asked.
     */
    @Override
    public void onQueryOrderResult(QueryOrderResModel response, String payType) {
        if (!PatchProxy.proxy(new Object[]{response, payType}, this, changeQuickRedirect, false, 4247, new Class[]{QueryOrderResModel.class, String.class}, Void.TYPE).isSupported) {
            // payType "1" is Alipay and "2" is WeChat; any other value does nothing. pay_status
            // "1" succeeds and "0" becomes code 7002, which the failure helpers retry. "2" fails
            // with 5500 or 5300. Any other status is passed on as the channel code: "5" gives 5,
            // and non-numeric "x" gives -1.
            if (TextUtils.equals("1", payType)) {
                if (TextUtils.equals("1", response.pay_status)) {
                    handlePaySuccess("quickpay_alipay");
                } else if (TextUtils.equals("0", response.pay_status)) {
                    handlePayError("支付宝交易失败", 7002, "", 0, "quickpay_alipay");
                } else if (TextUtils.equals("2", response.pay_status)) {
                    handlePayError("支付宝交易失败", 5500, "", 2, "quickpay_alipay");
                } else {
                    try {
                        handlePayError("支付宝交易失败", 5500, "", Integer.valueOf(response.pay_status), "quickpay_alipay");
                    } catch (Throwable e) {
                        handlePayError("支付宝交易失败", 5500, "", -1, "quickpay_alipay");
                    }
                }
            } else if (TextUtils.equals("2", payType)) {
                if (TextUtils.equals("1", response.pay_status)) {
                    notifyPaySuccess("quickpay_wechat");
                } else if (TextUtils.equals("0", response.pay_status)) {
                    onPayFailed("微信未支付", 7002, "", 0, "quickpay_wechat");
                } else if (TextUtils.equals("2", response.pay_status)) {
                    onPayFailed("微信未支付", 5300, "", 2, "quickpay_wechat");
                } else {
                    try {
                        onPayFailed("微信未支付", 5300, "", Integer.valueOf(response.pay_status), "quickpay_wechat");
                    } catch (Throwable e) {
                        onPayFailed("微信未支付", 5300, "", -1, "quickpay_wechat");
                    }
                }
            }
        }
    }

    /**
     * Reported as code 7004, with the server's code as the channel code, or -1 if it is not
     * numeric. WeChat's onPayFailed retries 7004 while payRetryCount lasts. Alipay's
     * handlePayError retries only 7002, so an Alipay query failure ends at once.
     */
    @Override
    public void onQueryOrderFailed(QueryOrderResModel response, String payType) {

        if (!PatchProxy.proxy(new Object[]{response, payType}, this, changeQuickRedirect, false, 4248, new Class[]{QueryOrderResModel.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.equals("1", payType)) {
                try {
                    handlePayError("查单失败", 7004, response.custom_message, Integer.valueOf(response.code), "quickpay_alipay");
                } catch (Throwable e) {
                    handlePayError("查单失败", 7004, response.custom_message, -1, "quickpay_alipay");
                }
            } else if (TextUtils.equals("2", payType)) {
                try {
                    onPayFailed("查单失败", 7004, response.custom_message, Integer.valueOf(response.code), "quickpay_wechat");
                } catch (Throwable e) {
                    onPayFailed("查单失败", 7004, response.custom_message, -1, "quickpay_wechat");
                }
            }
        }

    }

    /**
     * Stores the order identifiers and host, probes WeChat support, logs success, and loads the
     * cashier URL with the client's capabilities appended.
     */
    @Override
    public void onOrderCreated(final AddOrderResModel response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4245, new Class[]{AddOrderResModel.class}, Void.TYPE).isSupported) {
            requestId = response.requestId;
            orderNo = response.order_no;
            boolean wxAvailable = false;
            UpDataModel.wxappid = response.wx_appid;
            host = CommonTools.getHost(response.cashier_url);
            // WeChat is probed only when the response carries an app id; otherwise the page
            // receives isSupportWechat=false.
            if (!TextUtils.isEmpty(UpDataModel.wxappid)) {
                wxAvailable = checkWeixinAvailable();
            }
            BaseActivity.logPayResult("result_order", "1", userInfo, "1", "add_order_success", response.code, response.message, "", "", "", orderNo, orderReq, requestId);
            // With a cashier_url ending in "?a=1", SDK version "3" and WeChat available, this
            // builds "?a=1&supportSdk=alipay&version=3&isSupportWechat=true&accessKey=<key>".
            // Parameters are joined with '&', so cashier_url must already carry a query. The URL
            // goes through ServerOverride.rewrite before loading.
            String url = response.cashier_url + "&supportSdk=alipay&version=" + UpDataModel.getSdk_ver() + "&isSupportWechat=" + wxAvailable;
            url += "&accessKey=" + userInfo.access_key;
            webView.loadUrl(ServerOverride.rewrite(url));
        }
    }

    /**
     * Three server codes, compared as the strings "-15", "200003" and "-410", open the tourist
     * upgrade, real-name and pay-limit routes and then close all activities. For other codes,
     * isIntercept chooses between only showing the message and returning code and message as the
     * result.
     */
    @Override
    public void onOrderFailed(AddOrderResModel response, boolean isIntercept) {
        if (!PatchProxy.proxy(new Object[]{response, new Byte(isIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4246, new Class[]{AddOrderResModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            requestId = response.requestId;
            BaseActivity.logPayResult("result_order", "0", userInfo, "0", "add_order_failed", response.code, response.custom_message, "", "", "", "", orderReq, requestId);
            if (TextUtils.equals(String.valueOf(-15), response.code)) {
                Router.getInstance()
                        .build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                        .withParcelable("order", orderReq)
                        .withString("key_from", "key_from_pay")
                        .navigation(this);
                closeAllActivities();
            } else if (TextUtils.equals(String.valueOf(200003), response.code)) {
                Router.getInstance()
                        .build("/gsc_realname_auth_web_library/RealNameWebActivity")
                        .withParcelable("model", userInfo)
                        .withParcelable("order", orderReq).withString("key_from", "key_from_pay")
                        .navigation(this);

                closeAllActivities();
            } else if (TextUtils.equals(String.valueOf(-410), response.code)) {
                Router.getInstance()
                        .build("/gsc_limit_pay_library/LimitPayActivity")
                        .withString("message",response.message)
                        .navigation(this);
                closeAllActivities();
            } else if (isIntercept) {
                notifyPayMessage(response.message);
            } else {
                notifyPayResult(response.code, response.message);
            }

        }
    }

    /**
     * Statuses "3" and "4" close the recorded PayPal order, and every other status, including "2",
     * updates it. Recorder errors are ignored, so the result is still reported. Only "2" is
     * success. "1", "3" and "4" fail with that status as the channel code, and anything else fails
     * with 0.
     */
    @Override
    public void onPaypalOrderResult(PaypalResModel response, final String requestId, final String flowKey) {
        if (!PatchProxy.proxy(new Object[]{response, requestId, flowKey}, this, changeQuickRedirect, false, 4249, new Class[]{PaypalResModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            //paypal 上报
            try {
                PaypalOrderInfo paypalPayResult = new PaypalOrderInfo(flowKey, requestId);
                paypalPayResult.setHost(host);
                if (TextUtils.equals("3", response.paypal_status) || TextUtils.equals("4", response.paypal_status)) {
                    PaypalOrderRecorder.instance.onOrderClosed(paypalPayResult);
                } else {
                    PaypalOrderRecorder.instance.onOrderUpdated(paypalPayResult);
                }
            } catch (Throwable throwable) {


            }

            //根据状态处理
            if (TextUtils.equals("2", response.paypal_status)) {
                onPaySuccessReport(requestId, flowKey, "quick_paypal");

            } else if (TextUtils.equals("1", response.paypal_status)) {
                //paypal失败，上报原因
                reportPayFailure(requestId, "paypal支付失败", 5400, "", 1, "quick_paypal");

            } else if (TextUtils.equals("3", response.paypal_status)) {
                //paypal失败，上报原因
                reportPayFailure(requestId, "paypal支付失败", 5400, "", 3, "quick_paypal");

            } else if (TextUtils.equals("4", response.paypal_status)) {
                //paypal失败，上报原因
                reportPayFailure(requestId, "paypal支付失败", 5400, "", 4, "quick_paypal");

            } else {
                //paypal失败，上报原因
                reportPayFailure(requestId, "paypal支付失败", 5400, "", 0, "quick_paypal");

            }
        }

    }

    /**
     * flowKey goes into the log's flow-key position. A non-numeric server code becomes channel
     * code -1.
     */
    @Override
    public void onPaypalOrderError(PaypalResModel response, String flowKey) {

        if (!PatchProxy.proxy(new Object[]{response, flowKey}, this, changeQuickRedirect, false, 4250, new Class[]{PaypalResModel.class, String.class}, Void.TYPE).isSupported) {
            //paypal 上报
            try {
                reportPayFailure(flowKey, "paypal支付失败", 5400, response.custom_message, Integer.valueOf(response.code), "quick_paypal");
            } catch (Throwable e) {
                reportPayFailure(flowKey, "paypal支付失败", 5400, response.custom_message, -1, "quick_paypal");
            }
        }

    }

    /**
     * Each redirect setter clears every flag through resetRedirectFlags and then sets exactly one.
     * This one is used by the heepay channel.
     */
    public final void onWeixinRedirect() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4271, new Class[]{}, Void.TYPE).isSupported) {
            resetRedirectFlags();
            weixinLaunched = true;
        }
    }

    /**
     * Used by the WeChat SDK channel, so that coming back to the activity reloads the page.
     */
    public final void onReloadRedirect() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4272, new Class[]{}, Void.TYPE).isSupported) {
            resetRedirectFlags();
            reloadOnRestart = true;
        }
    }

    /**
     * Used by the wechat H5 channel; it arms the bilipayRedirectPending branch for weixin: links.
     */
    public final void onPaypalRedirect() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4273, new Class[]{}, Void.TYPE).isSupported) {
            resetRedirectFlags();
            paypalLaunched = true;
        }
    }

    /**
     * Registers a new receiver for the "wei_pay" action; ReceiveBroadCast turns it into a WeChat
     * result.
     */
    public final void registerPayReceiver() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4270, new Class[]{}, Void.TYPE).isSupported) {
            payReceiver = new ReceiveBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wei_pay");
            // API 33 and above require an export flag, and RECEIVER_NOT_EXPORTED limits senders to
            // this app. Older versions instead require senders to hold a permission named after
            // the package.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(payReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
    }

    /**
     * Success path for the WeChat broadcast and query: log, track pay_result "1", then notify the
     * caller with code "0", the caller's order reference and orderNo.
     */
    public void notifyPaySuccess(String payType) {
        if (!PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 4266, new Class[]{String.class}, Void.TYPE).isSupported) {
            BaseActivity.logPayResult("result_pay", "1", userInfo, "0", "", "0", "", payType, "", "", orderNo, orderReq, requestId);
            reportPayResult("1", payType);
            notifyPay(new CallBackModel("0", "支付成功", getPayOrderNo(), orderNo));
        }
    }

    /**
     * Final PayPal failure: logs it with the flow key, tracks result "2" and shows the message.
     * Unlike handlePayError, it never retries.
     */
    public void reportPayFailure(String flowkey, String msg, int code, String serverMsg, int channelCode, String payType) {
        if (!PatchProxy.proxy(new Object[]{flowkey, msg, new Integer(code), serverMsg, new Integer(channelCode), payType}, this, changeQuickRedirect, false, 4269, new Class[]{String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            BaseActivity.logPayResult("result_pay", "0", userInfo, "" + code, msg, "" + channelCode, serverMsg, payType, flowkey, "", orderNo, orderReq, requestId);
            reportPayResult("0", payType);
            notifyPayMessage(msg);
        }
    }

    /**
     * Same steps as notifyPaySuccess, but it returns true so URL handlers can use it as their
     * result.
     */
    public boolean handlePaySuccess(String payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 4264, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        BaseActivity.logPayResult("result_pay", "1", userInfo, "0", "", "0", "", payType, "", "", orderNo, orderReq, requestId);
        reportPayResult("1", payType);
        notifyPay(new CallBackModel("0", "支付成功", getPayOrderNo(), orderNo));
        return true;
    }

    /**
     * Any code other than "1" is tracked as result "2".
     */
    public final void reportPayResult(String resCode, String payType) {
        if (!PatchProxy.proxy(new Object[]{resCode, payType}, this, changeQuickRedirect, false, 4274, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.equals("1", resCode)) {
                reportToH5("pay_result", false, mapPayChannel(payType), "1");
            } else {
                reportToH5("pay_result", false, mapPayChannel(payType), "2");
            }
        }
    }

    /**
     * The first two arguments are logged as the PayPal request id and flow key, while
     * this.requestId is still sent as the order's request id.
     */
    public void onPaySuccessReport(String requestId, String flowkey, String payType) {
        if (!PatchProxy.proxy(new Object[]{requestId, flowkey, payType}, this, changeQuickRedirect, false, 4268, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            BaseActivity.logPayResult("result_pay", "1", userInfo, "0", "", "0", "", payType, requestId, flowkey, orderNo, orderReq, this.requestId);
            reportPayResult("1", payType);
            notifyPay(new CallBackModel("0", "支付成功", getPayOrderNo(), orderNo));
        }
    }

    /**
     * Shows loading for 1500 ms, then returns the callback's code and message to the caller.
     * onPayFailed's final branch uses it.
     */
    public final void finishWithCallback(final CallBackModel callBackModel) {
        if (!PatchProxy.proxy(new Object[]{callBackModel}, this, changeQuickRedirect, false, 4267, new Class[]{CallBackModel.class}, Void.TYPE).isSupported) {
            showLoading();
            // 延迟时间单位毫秒
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4303, new Class[]{}, Void.TYPE).isSupported) {
                        dismissLoading();
                        notifyPayResult(callBackModel.code, callBackModel.msg);
                    }
                }
            }, 1500);
        }
    }

    /**
     * Failure path for Alipay and the web channels. Code 7002 schedules another Alipay order query
     * while budget remains; any other case logs, tracks and shows the message. It returns true so
     * URL handlers can return it.
     */
    public boolean handlePayError(String msg, int code, String serverMsg, int channelCode, String payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, new Integer(code), serverMsg, new Integer(channelCode), payType}, this, changeQuickRedirect, false, 4263, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The progress dialog stays up while retries are pending and is dismissed only when the
        // failure becomes final.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Only 7002 retries, and every retry queries payType "1". With a budget of 2, the first
        // 7002 posts a query and leaves 1, the second leaves 0, and the third is reported as
        // final.
        if (code == 7002 && queryRetryCount > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4301, new Class[]{}, Void.TYPE).isSupported) {
                        queryRetryCount--;
                        presenter.queryOrder(orderNo, "1", userInfo);
                    }
                }
            }, SdkConfig.getInstance().getQueryOrderDelayMillis());
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            BaseActivity.logPayResult("result_pay", "0", userInfo, "" + code, msg, "" + channelCode, serverMsg, payType, "", "", orderNo, orderReq, requestId);
            reportPayResult("0", payType);
            notifyPayMessage(msg);
        }
        return true;
    }

    /**
     * WeChat failure path. It retries query errors with payRetryCount, and otherwise ends the
     * payment through finishWithCallback instead of only showing a message.
     */
    public void onPayFailed(String msg, int code, String serverMsg, int channelCode, String payType) {
        if (!PatchProxy.proxy(new Object[]{msg, new Integer(code), serverMsg, new Integer(channelCode), payType}, this, changeQuickRedirect, false, 4265, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Codes 7004 and 7002 retry a WeChat query ("2") while payRetryCount lasts, each after
            // the configured query delay.
            if ((code == 7004 || code == 7002) && payRetryCount > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4302, new Class[]{}, Void.TYPE).isSupported) {
                            payRetryCount--;
                            presenter.queryOrder(orderNo, "2", userInfo);
                        }
                    }
                }, SdkConfig.getInstance().getQueryOrderDelayMillis());
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                BaseActivity.logPayResult("result_pay", "0", userInfo, "" + code, msg, "" + channelCode, serverMsg, payType, "", "", orderNo, orderReq, requestId);
                reportPayResult("0", payType);
                // The caller receives code "7004" for query failures and "1000" for everything
                // else.
                if (code == 7004) {
                    finishWithCallback(new CallBackModel("7004", msg, getPayOrderNo()));
                } else {
                    finishWithCallback(new CallBackModel("1000", msg, getPayOrderNo()));
                }
            }
        }
    }

    /**
     * Prefers out_trade_no, then product_id, and falls back to "".
     */
    public final String getPayOrderNo() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4277, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return !TextUtils.isEmpty(orderReq.getOut_trade_no()) ? orderReq.getOut_trade_no() : !TextUtils.isEmpty(orderReq.getProduct_id()) ? orderReq.getProduct_id() : "";
    }

    /**
     * Maps a payType name to its tracking code: "quickpay_wechat" gives "3", and an unknown name
     * such as "no_payment_method" gives "7". A null payType throws NullPointerException from the
     * string switch.
     */
    public final String mapPayChannel(String payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 4276, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        switch (payType) {
            case "quickpay_alipay":
                payType = "1";
                break;
            case "quick_paypal":
                payType = "2";
                break;
            case "quickpay_wechat":
                payType = "3";
                break;
            case "quickpay_wechath5":
                payType = "4";
                break;
            case "bilipayment":
                payType = "5";
                break;
            case "quickpay_heepay":
                payType = "6";
                break;
            default:
                payType = "7";
        }
        return payType;
    }

    /**
     * Clears every redirect flag except pausedWhileRedirect, which onPause and onResume manage
     * themselves.
     */
    public final void resetRedirectFlags() {
        weixinLaunched = false;
        paypalLaunched = false;
        weixinRedirectPending = false;
        bilipayRedirectPending = false;
        reloadOnRestart = false;
        restartBlocked = false;
    }

    /**
     * Builds the extra map for trackEvent from the event name. "pay_result" carries type and
     * result, "choose_pay_type" carries only type, and other events such as "close" send an empty
     * map.
     */
    public final void reportToH5(String victoryCondition, boolean isFree, String type, String result) {
        if (!PatchProxy.proxy(new Object[]{victoryCondition, new Byte(isFree ? (byte) 1 : (byte) 0), type, result}, this, changeQuickRedirect, false, 4275, new Class[]{String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            HashMap<String, String> extMap = new HashMap<>();
            if (TextUtils.equals(victoryCondition, "pay_result")) {
                extMap.put("type", type);
                extMap.put("result", result);
            }
            if (TextUtils.equals(victoryCondition, "choose_pay_type")) {
                extMap.put("type", type);
            }
            trackEvent("gsc_cashier_h5_library", "pay", victoryCondition, isFree, extMap);
        }
    }

    /**
     * Intercepts the cashier page's navigations. Channel pseudo-URLs are routed to native
     * handling, weixin: links are launched as intents, and any other URL gets WebView's default
     * decision.
     */
    public class CashierWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * First URL seen; it is remembered only when the app id is "11".
         */
        public String lastUrl = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4310, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            boolean b = false;
            // For app id "11", a URL equal to the first one, ignoring case, acts as a back press
            // and is consumed.
            if (UpDataModel.getApp_id().equalsIgnoreCase("11")) {
                if (lastUrl == null) {
                    lastUrl = url;
                } else if (lastUrl.equalsIgnoreCase(url)) {
                    onBackPressed();
                    return true;
                }
            }
            //记录点击的支付方式
            if (url.startsWith("http://bilipaymentresult")) {
                // Each channel branch first tracks a choose_pay_type event with the channel's
                // mapped code. Here the path decides the outcome: a path containing "success"
                // succeeds, and anything else fails with code 5200 and the error_msg query
                // parameter.
                reportToH5("choose_pay_type", true, mapPayChannel("bilipayment"), "");
                resetRedirectFlags();
                Uri uri = Uri.parse(url);
                if (uri.getPath() != null && uri.getPath().contains("success")) {
                    b = handlePaySuccess("bilipayment");
                } else if (uri.getPath() != null && uri.getPath().contains("failure")) {
                    b = handlePayError(uri.getQueryParameter("error_msg"), 5200, "", 0, "bilipayment");
                } else {
                    b = handlePayError(uri.getQueryParameter("error_msg"), 5200, "", 0, "bilipayment");
                }
            } else if (url.startsWith("http://quickpay_wechat/")) {
                reportToH5("choose_pay_type", true, mapPayChannel("quickpay_wechat"), "");
                onReloadRedirect();
                String urlParse = url.replace("http://quickpay_wechat/", "");
                // String.split drops trailing empty strings, so only input made entirely of
                // separators, such as "&&", gives length 0.
                String[] array = urlParse.split("&");
                if (array.length == 0) {
                    b = handlePayError("微信支付失败", 5300, "数组为0", 0, "quickpay_wechat");
                } else {
                    WeiPayModel weiPayModel = new WeiPayModel();
                    // Each item is tested with contains in a fixed order. Its value is what is
                    // left after removing the key text and every '=': "noncestr=ab12" gives
                    // "ab12". An item matching no key is ignored.
                    for (String item : array) {
                        if (item.contains("appid")) {
                            weiPayModel.setAppid(item.replace("appid", "").replace("=", ""));
                        } else if (item.contains("noncestr")) {
                            weiPayModel.setNoncestr(item.replace("noncestr", "").replace("=", ""));
                        } else if (item.contains("partnerid")) {
                            weiPayModel.setPartnerid(item.replace("partnerid", "").replace("=", ""));
                        } else if (item.contains("prepayid")) {
                            weiPayModel.setPrepayid(item.replace("prepayid", "").replace("=", ""));
                        } else if (item.contains("sign")) {
                            weiPayModel.setSign(item.replace("sign", "").replace("=", ""));
                        } else if (item.contains("timestamp")) {
                            weiPayModel.setTimestamp(item.replace("timestamp", "").replace("=", ""));
                        }
                    }
                    // Any empty field fails with 5300 before the SDK is called, including the
                    // package string, which is not parsed from this URL.
                    if (TextUtils.isEmpty(weiPayModel.getAppid()) || TextUtils.isEmpty(weiPayModel.getPackageStr()) || TextUtils.isEmpty(weiPayModel.getNoncestr()) || TextUtils.isEmpty(weiPayModel.getPartnerid()) || TextUtils.isEmpty(weiPayModel.getTimestamp()) || TextUtils.isEmpty(weiPayModel.getPrepayid()) || TextUtils.isEmpty(weiPayModel.getSign())) {
                        b = handlePayError("微信支付失败", 5300, "参数为空", 0, "quickpay_wechat");
                    } else {
                        b = CashierH5Activity.this.payWithWeixin(weiPayModel);
                    }
                }
            } else if (url.startsWith("http://quickpay_paypal/")) {
                reportToH5("choose_pay_type", true, mapPayChannel("quick_paypal"), "");
                resetRedirectFlags();
                String urlParse = url.replace("http://quickpay_paypal/", "");
                String[] array = urlParse.split("&");
                if (array.length == 0) {
                    b = handlePayError("paypal支付失败", 5400, "数组为0", 0, "quick_paypal");
                } else {
                    b = parsePayUrls(array);
                }
            } else if (url.startsWith("http://quickpay_alipay/?")) {
                reportToH5("choose_pay_type", true, mapPayChannel("quickpay_alipay"), "");
                resetRedirectFlags();
                String urlParse = url.replace("http://quickpay_alipay/?", "");
                // A trailing '/' is dropped before Base64 decoding, so "xyz/" becomes "xyz".
                if (Build.VERSION.SDK_INT > 18 && (urlParse.length() == urlParse.lastIndexOf('/') + 1)) {
                    urlParse = urlParse.substring(0, urlParse.length() - 1);
                }
                byte[] decode = Base64.decode(urlParse, Base64.DEFAULT);
                String urlComplete = "";
                try {
                    urlComplete = new String(decode, "UTF-8");
                } catch (Exception e) {

                }
                // Empty decoded text fails with 5500 instead of calling the SDK.
                if (TextUtils.isEmpty(urlComplete)) {
                    b = handlePayError("支付宝交易失败", 5500, "参数为空", 0, "quickpay_alipay");
                } else {
                    b = payWithAlipay(urlComplete);
                }

            } else if (url.startsWith("http://quickpay_heepay/")) {
                reportToH5("choose_pay_type", true, mapPayChannel("quickpay_heepay"), "");
                // Arms weixinLaunched, so a weixin: link later opened by the loaded page is
                // launched externally.
                onWeixinRedirect();
                String urlParse = url.replace("http://quickpay_heepay/", "");
                String[] array = urlParse.split("&");
                if (array.length == 0) {
                    b = handlePayError("微信支付失败", 5300, "数组为0", 0, "quickpay_heepay");
                } else {
                    HeePayModel heePayModel = new HeePayModel();
                    for (String item : array) {
                        if (item.contains("version")) {
                            heePayModel.setVersion(item.replace("version", "").replace("=", ""));
                        } else if (item.contains("agent_id")) {
                            heePayModel.setAgent_id(item.replace("agent_id", "").replace("=", ""));
                        } else if (item.contains("agent_bill_id")) {
                            heePayModel.setAgent_bill_id(item.replace("agent_bill_id", "").replace("=", ""));
                        } else if (item.contains("agent_bill_time")) {
                            heePayModel.setAgent_bill_time(item.replace("agent_bill_time", "").replace("=", ""));
                        }
                    }
                    // All four fields must be present. The parameter string is then forwarded
                    // unchanged to the provider's payment page inside this WebView.
                    if (TextUtils.isEmpty(heePayModel.getVersion()) || TextUtils.isEmpty(heePayModel.getAgent_bill_id()) || TextUtils.isEmpty(heePayModel.getAgent_bill_time()) || TextUtils.isEmpty(heePayModel.getAgent_id())) {
                        b = handlePayError("微信支付失败", 5300, "参数为空", 0, "quickpay_heepay");
                    } else {
                        view.loadUrl("https://pay.heepay.com/Payment/Index.aspx?" + urlParse);
                        b = true;
                    }
                }
            } else if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                reportToH5("choose_pay_type", true, mapPayChannel("quickpay_wechath5"), "");
                // Matches either "h5" or "H5" in the prefix, and arms the paypalLaunched branch
                // for the weixin: link that follows.
                onPaypalRedirect();
                String urlParse;
                if (url.startsWith("http://quickpay_wechatH5/")) {
                    urlParse = url.replace("http://quickpay_wechatH5/", "");
                } else {
                    urlParse = url.replace("http://quickpay_wechath5/", "");
                }
                if (!urlParse.contains("mweb_url")) {
                    b = handlePayError("微信支付失败", 5300, "数组为0", 0, "quickpay_wechath5");
                } else {
                    String url2 = "";
                    try {
                        Map<String, String> noReferParam = new HashMap<String, String>();
                        // Removes appid, device_info and mch_id pairs that end in '&', drops the
                        // "mweb_url=" prefix and URL-decodes the rest. For example,
                        // "appid=x&mweb_url=a%3Db" becomes "a=b".
                        Pattern prtn = Pattern.compile("appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&");
                        String ret = prtn.matcher(urlParse).replaceAll("");
                        url2 = ret.replace("mweb_url=", "");
                        url2 = URLDecoder.decode(url2, "UTF-8");

                        String sysVersion = Build.VERSION.RELEASE;
                        // On Android 4.4 the page loads through a script redirect with a fixed
                        // base URL. On other versions, that same base URL is sent as the Referer
                        // header.
                        if (!TextUtils.isEmpty(sysVersion) && sysVersion.startsWith("4.4")) {
                            String content = "<script>window.location.href=\"" + url2 + "\";</script>";
                            view.loadDataWithBaseURL("http://wechat-h5.example", content, "text/html", "utf-8", null);
                        } else {
                            noReferParam.put("Referer", "http://wechat-h5.example");
                            view.loadUrl(url2, noReferParam);
                        }
                        b = true;
                    } catch (Exception e) {
                        b = handlePayError("微信支付失败", 5300, "参数为空", 0, "quickpay_wechath5");
                    }
                }
            } else if (url.startsWith("weixin:")) {
                try {
                    // Only the first weixin: link after a heepay or wechat H5 redirect is opened,
                    // and its pending flag then drives the order query in onPause and onResume.
                    // Later weixin: links are consumed without action, because true is returned
                    // either way.
                    if (weixinLaunched && !weixinRedirectPending) {

                        weixinRedirectPending = true;
                        CashierH5Activity.this.startActivity(new Intent(
                                "android.intent.action.VIEW", Uri.parse(url)));
                    } else if (paypalLaunched && !bilipayRedirectPending) {
                        bilipayRedirectPending = true;
                        CashierH5Activity.this.startActivity(new Intent(
                                "android.intent.action.VIEW", Uri.parse(url)));
                    }
                } catch (ActivityNotFoundException e) {
                    // No app can open the link. A toast is shown and a WeChat failure with code
                    // 5300 is reported, which onPayFailed ends without retrying.
                    ToastUtils.showToast("请检查是否安装新版客户端");
                    onPayFailed("请检查是否安装新版客户端", 5300, "数组为0", 0, "quickpay_wechat");
                }
                b = true;
            } else {
                b = super.shouldOverrideUrlLoading(view, url);
            }
            return b;
        }

        /**
         * Every page start shows the loading pane, which also clears an earlier error.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 4309, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                showLoadingLayout();
            }
        }

        public void onPageFinished(WebView view, String url) {
            if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4311, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                if (!errorShown) {
                    showWebLayout();
                }
            }
        }

        /**
         * The log entry and the error pane are applied 100 ms later through a new Handler, reading
         * the WebView's URL at that moment. Once shown, errorShown stops onPageFinished from
         * replacing the pane until the next page start.
         */
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {

            if (!PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 4313, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4315, new Class[]{}, Void.TYPE).isSupported) {
                                logPageEvent("web_pay", "web", "0", null, "" + errorCode, view.getUrl());
                                showErrorLayout();
                            }
                        }
                    }, 100);
                } catch (Throwable e) {


                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            if (!PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 4314, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                if (Build.VERSION.SDK_INT >= 23) {
                    errorResponse.getStatusCode();
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        /**
         * The default handling runs first, which cancels the load. The primary SSL error code is
         * then logged with the current URL.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            if (!PatchProxy.proxy(new Object[]{view, handler, sslError}, this, changeQuickRedirect, false, 4312, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                super.onReceivedSslError(view, handler, sslError);
                try {
                    logPageEvent("web_pay", "web", "0", null, "" + sslError.getPrimaryError(), view.getUrl());
                } catch (Throwable e) {

                }
            }
        }
    }

    /**
     * Replaces the page's JavaScript alert and confirm with native dialogs that can only be closed
     * by a button, shown only while the activity is not finishing. Returning true tells WebView
     * the dialog is handled.
     */
    public class CashierWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 4304, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The helper's context is cast to CashierH5Activity to check isFinishing.
            if (getNoLoginContext(CashierH5Activity.this) != null && !((CashierH5Activity) getAlertContext(CashierH5Activity.this)).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext(CashierH5Activity.this)).setTitle("温馨提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4306, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            result.confirm();
                        }
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
            return true;
        }

        /**
         * OK confirms the JsResult and the neutral button cancels it, so the page's confirm()
         * returns true or false to match.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 4305, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (getConfirmContext(CashierH5Activity.this) != null && !((CashierH5Activity) getConfirmCancelContext(CashierH5Activity.this)).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getNeutralContext(CashierH5Activity.this));
                builder.setTitle("温馨提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4307, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            result.confirm();
                        }
                    }
                });
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4308, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            result.cancel();
                        }
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
            return true;
        }
    }

    /**
     * Each of these static helpers returns the inherited context field of the given activity,
     * which the chrome client uses for its checks and dialog builders.
     */
    private static Context getAlertContext(CashierH5Activity cashierH5Activity) {
        return cashierH5Activity.context;
    }

    private static Context getConfirmCancelContext(CashierH5Activity cashierH5Activity) {
        return cashierH5Activity.context;
    }

    private static Context getConfirmContext(CashierH5Activity cashierH5Activity) {
        return cashierH5Activity.context;
    }

    private static Context getDialogContext(CashierH5Activity cashierH5Activity) {
        return cashierH5Activity.context;
    }

    private static Context getNeutralContext(CashierH5Activity cashierH5Activity) {
        return cashierH5Activity.context;
    }

    private static Context getNoLoginContext(CashierH5Activity cashierH5Activity) {
        return cashierH5Activity.context;
    }

}
