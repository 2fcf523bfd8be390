/*
 * Runs a web cashier. Once a logged-in user is found, it asks the presenter to create an order and
 * loads the returned cashier page in a WebView. It then intercepts page navigations that carry
 * Alipay or WeChat H5 payment data and hands a decoded payment URL to the presenter. The presenter
 * answers through the CashierView callbacks, which query the order and either report success or
 * re-query after a configured delay until a per-channel retry counter runs out. The WebView
 * clients switch between load, error and page layouts, sharing hasLoadError between the error and
 * finish callbacks. Results leave through the inherited notify methods.
 */
package com.calvalio.yyx_cashier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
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

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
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
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;
import com.calvalio.yyx_cashier.mvp.CashierPresenter;
import com.calvalio.yyx_cashier.mvp.CashierView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Pattern;

@Route(path = "/gsc_cloud_cashier_library/YyxCashierH5Activity")
public class YyxCashierH5Activity extends BaseActivity<CashierPresenter> implements CashierView {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever that call reports isSupported,
     * the method skips its own body and, if it returns a value, returns the proxied result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler bound to the looper of the thread that constructs the activity. The delayed order
     * re-queries in handlePayFailure and onPayFailed are posted through it.
     */
    public Handler handler;
    /**
     * Remaining Alipay re-queries. loadCashierPage sets it from SdkConfig, and each retry that
     * runs decrements it, so a value of 3 allows three extra queries.
     */
    public int alipayRetryCount;
    /**
     * Remaining WeChat re-queries. It is set alongside alipayRetryCount and consumed only by
     * onPayFailed.
     */
    public int wechatRetryCount;
    /**
     * Progress dialog created in loadCashierPage. It is null until then, which is why every use
     * checks it first.
     */
    public LoadProgressDialog loadingDialog2;
    public WebView webView;
    /**
     * Set by showErrorLayout and cleared by showLoadLayout. onPageFinished reads it so a failed
     * load does not replace the error layout with the page.
     */
    public boolean hasLoadError = false;
    public LinearLayout loadLayout, errorLayout;
    public ImageView closeButton;
    public TextView refreshButton;

    /**
     * Order number and request id from the add-order response. requestId starts as an empty
     * string, so anything logged before an order response carries an empty id.
     */
    public String orderNo;
    public String requestId;

    /**
     * Filled by the generated injector from the extra "key_req". getTradeNo dereferences it
     * without a null check.
     */
    @Autowired
    public OrderReqModel orderReq;

    /**
     * Filled from the extra "model". When absent, loadUserInfo falls back to the last logged-in
     * user stored in UserDatabase.
     */
    @Autowired
    public UserInfoModel userInfo;

    public YyxCashierH5Activity() {
        this.requestId = "";
        this.handler = new Handler();
    }

    /**
     * Replaces the page's JavaScript alert and confirm boxes with native dialogs that are not
     * cancelable. The page resumes only after a button confirms or cancels the JsResult.
     */
    public class CashierWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, jsResult}, this, changeQuickRedirect, false, 6223, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // When the activity is gone or finishing, no dialog is shown. Returning true still
            // tells the WebView the alert was handled here.
            if (YyxCashierH5Activity.this.context == null || ((YyxCashierH5Activity) YyxCashierH5Activity.this.context).isFinishing()) {
                return true;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(YyxCashierH5Activity.this.context).setTitle("温馨提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 6225,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        jsResult.confirm();
                    }
                }
            });
            builder.setCancelable(false);
            builder.create();
            builder.show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, jsResult}, this, changeQuickRedirect, false, 6224, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (YyxCashierH5Activity.this.context == null || ((YyxCashierH5Activity) YyxCashierH5Activity.this.context).isFinishing()) {
                return true;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(YyxCashierH5Activity.this.context);
            builder.setTitle("温馨提示");
            builder.setMessage(message);
            // The positive button confirms and the neutral button cancels, so the page's confirm()
            // call resolves to true or false respectively.
            builder.setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this,
                            changeQuickRedirect, false, 6226,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        jsResult.confirm();
                    }
                }
            });
            builder.setNeutralButton(17039360, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog,  Integer.valueOf(which)}, this,
                            changeQuickRedirect, false, 6227,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        jsResult.cancel();
                    }
                }
            });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }
    }

    /**
     * Drives the load, error and page layouts from WebView callbacks. It also turns payment
     * navigations into presenter calls instead of letting the WebView follow them.
     */
    public class CashierWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The first URL intercepted while the app id is "11". It is stored once and never replaced
         * afterwards.
         */
        public String lastUrl;

        public CashierWebViewClient() {
            this.lastUrl = null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 6228,
                    new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                // Each new page load goes through showLoadLayout, which clears hasLoadError, so a
                // failure on an earlier load does not hide a later successful one.
                showLoadLayout();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6229,
                    new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // For app id "11" (compared ignoring case), a navigation to the same URL as the first
            // intercepted one is treated as leaving. For example, if A is stored first, a later A
            // calls onBackPressed, while B continues to the payment checks.
            if (UpDataModel.getApp_id().equalsIgnoreCase("11")) {
                if (this.lastUrl == null) {
                    this.lastUrl = url;
                } else if (this.lastUrl.equalsIgnoreCase(url)) {
                    onBackPressed();
                    return true;
                }
            }
            String decodeAlipayurl;
            // Alipay path: everything after the fixed prefix is Base64 text of the payment URL to
            // submit.
            if (url.startsWith("http://quickpay_alipay/?")) {
                Toast.makeText(context, "alipay", Toast.LENGTH_SHORT).show();
                onCleanup();
                String base64str = url.replace("http://quickpay_alipay/?", "");
                // Above API level 18, one trailing slash is removed before decoding, for example
                // "abc/" becomes "abc". The index check passes only when '/' is the last
                // character.
                if (Build.VERSION.SDK_INT > 18) {
                    int endIndex = base64str.length();
                    int index = base64str.lastIndexOf('/');
                    if (endIndex == index + 1) {
                        base64str = base64str.substring(0, endIndex - 1);
                    }
                }
                decodeAlipayurl = "";
                // Flag 0 is Base64.DEFAULT. Invalid Base64 or charset errors are swallowed and
                // leave the result empty, which the next check turns into a 5500 failure.
                try {
                    byte[] decode = Base64.decode(base64str, 0);
                    decodeAlipayurl = new String(decode, "UTF-8");
                } catch (Exception ex) {
                }
                if (TextUtils.isEmpty(decodeAlipayurl)) {
                    return handlePayFailure("支付宝交易失败", 5500,"参数为空",0, "quickpay_alipay");
                }
                Log.i("YyxCashierH5Activity", "alipayurl: " + decodeAlipayurl);
                // Submit type "2" marks Alipay. onPayCommunicationFinish turns it into query type
                // "1".
                presenter.submitPayUrl(decodeAlipayurl, "2");
                return true;
            } else if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                String wechaturl;
                reportCashierEvent("choose_pay_type", true, mapPayTypeCode("quickpay_wechath5"), "");
                onRetry();
                if (url.startsWith("http://quickpay_wechatH5/")) {
                    wechaturl = url.replace("http://quickpay_wechatH5/", "");
                } else {
                    wechaturl = url.replace("http://quickpay_wechath5/", "");
                }
                if (!wechaturl.contains("mweb_url")) {
                    return handlePayFailure("微信支付失败", 5300,"数组为0", 0, "quickpay_wechath5");
                }
                // Drops the appid, device_info and mch_id pairs together with their trailing '&',
                // then the "mweb_url=" key. For example,
                // "appid=x&mch_id=y&mweb_url=https%3A%2F%2Fh%2Fp" becomes "https%3A%2F%2Fh%2Fp".
                decodeAlipayurl = Pattern.compile("appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&").matcher(wechaturl).replaceAll("").replace("mweb_url=", "");
                try {
                    decodeAlipayurl = URLDecoder.decode(decodeAlipayurl, "UTF-8");
                    presenter.submitPayUrl(decodeAlipayurl, "1");
                } catch (Exception e) {
                    return handlePayFailure("微信支付失败", 5300,"参数为空", 0, "quickpay_wechath5");
                }
                return true;
            } else {
                // Every other navigation is consumed as well, so the WebView never follows a link
                // on its own after the cashier page is loaded.
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Skipped when an error was recorded for this load, which keeps the error layout
            // visible.
            if (!PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 6230, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && !hasLoadError) {
                showWebLayout();
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 6232,
                    new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                try {
                    // The log entry and error layout are posted 100 ms later on a Handler of the
                    // calling thread. Any failure to post is swallowed, and super still runs
                    // afterwards.
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6234, new Class[0], Void.TYPE).isSupported) {
                                YyxCashierH5Activity.this.logPageEvent("web_pay", "web", "0", null, "" + errorCode, view.getUrl());
                                showErrorLayout();
                            }
                        }
                    }, 100);
                } catch (Throwable th) {
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest wre, WebResourceResponse wrr) {
            if (!PatchProxy.proxy(new Object[]{view, wre, wrr}, this, changeQuickRedirect, false, 6233,
                    new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                if (Build.VERSION.SDK_INT >= 23) {
                    wrr.getStatusCode();
                }
                super.onReceivedHttpError(view, wre, wrr);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (!PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 6231,
                    new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                // The default handling runs first, which cancels the load as WebViewClient does by
                // default. Then the SSL primary error code is logged with the view's URL, and
                // logging failures are ignored.
                super.onReceivedSslError(view, handler, error);
                try {
                    int primaryError = error.getPrimaryError();
                    YyxCashierH5Activity.this.logPageEvent("web_pay", "web", "0", null, "" + primaryError, view.getUrl());
                } catch (Throwable th) {
                }
            }
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6198, new Class[]{View.class}, Void.TYPE).isSupported) {
            // View ids are resolved by resource name on every click. Refresh reloads only when the
            // WebView field has been set.
            if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_cashier_h5_close")) {
                showCancelDialog();
            } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_cashier_h5_submit") && this.webView != null) {
                this.webView.reload();
            }
        }
    }

    public final void showNoLoginDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6185, new Class[0], Void.TYPE).isSupported) {
            // Touching outside is disabled, and only the cancel-submit button id is wired.
            // Pressing it closes the dialog and calls cancelPay.
            CommonDialog.showDialog(this.context, ResourceHelper.getLayoutResId(this.context, "gsc_dialog_cashier_no_login")).setCancelableOnTouchOutside(false).setButtonListener(new CommonDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onButtonClick(Dialog dialog, int v) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(v)}, this, changeQuickRedirect, false, 6218,
                            new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported && v == ResourceHelper.getViewId(YyxCashierH5Activity.this.context, "tv_gs_dialog_cancel_submit")) {
                        dialog.cancel();
                        cancelPay();
                    }
                }
            }, ResourceHelper.getViewId(this.context, "tv_gs_dialog_cancel_submit"));
        }
    }

    public final void onCleanup() {
    }

    public final void onRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6197, new Class[0], Void.TYPE).isSupported) {
            onCleanup();
        }
    }

    /**
     * Alipay-side failure sink that returns true, so shouldOverrideUrlLoading can return its
     * result directly. The progress dialog is shown first. Code 7002 with retries left schedules
     * another Alipay query after the configured delay and leaves the dialog up. Any other code, or
     * no retries left, dismisses the dialog, logs the result, tracks result "2" and passes
     * errorMsg to notifyPayMessage.
     */
    public boolean handlePayFailure(String errorMsg, int errorCode,String errorDetail, int errorCodeSub, final String payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorMsg, Integer.valueOf(errorCode), errorDetail, Integer.valueOf(errorCodeSub),
                        payType}, this, changeQuickRedirect, false, 6200,
                new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this.loadingDialog2 != null && !this.loadingDialog2.isShowing()) {
            this.loadingDialog2.show();
        }
        // 7002 is what showQuerySuccessData passes for pay_status "0". With alipayRetryCount at 2,
        // two re-queries can run before the failure is finally reported.
        if (errorCode == 7002 && this.alipayRetryCount > 0) {
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6220,
                            new Class[0], Void.TYPE).isSupported) {
                        // The counter falls only when the retry actually runs. The query's answer
                        // comes back through showQuerySuccessData or onQueryOrderFailed with type
                        // "1".
                        alipayRetryCount--;
                        presenter.queryOrder(orderNo, "1", userInfo);
                    }
                }
            }, (long) SdkConfig.getInstance().getQueryOrderDelayMillis());
            return true;
        }

        if (this.loadingDialog2 != null && this.loadingDialog2.isShowing()) {
            this.loadingDialog2.dismiss();
        }
        logPayResult("result_pay", "0", userInfo, "" + errorCode, errorMsg, "" + errorCodeSub, errorDetail, payType, "", "", orderNo, orderReq, requestId);
        reportPayResult("0", payType);
        notifyPayMessage(errorMsg);
        return true;
    }

    /**
     * Sends a tracking event with category "gsc_cashier_h5_library" and action "pay". For
     * "pay_result" it attaches type and result, and for "choose_pay_type" only type. Any other
     * key, such as "close", sends an empty map.
     */
    public final void reportCashierEvent(String key, boolean z, String type, String result) {
        if (!PatchProxy.proxy(new Object[]{key, Boolean.valueOf(z), type, result}, this,
                changeQuickRedirect, false, 6204,
                new Class[]{String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            HashMap<String, String> params = new HashMap<>();
            if (TextUtils.equals(key, "pay_result")) {
                params.put("type", type);
                params.put("result", result);
            }
            if (TextUtils.equals(key, "choose_pay_type")) {
                params.put("type", type);
            }
            trackEvent("gsc_cashier_h5_library", "pay", key, z, params);
        }
    }

    /**
     * Any payResult other than "1" is tracked as result "2". That is how the "0" passed by the
     * failure paths ends up as "2".
     */
    public final void reportPayResult(String payResult, String payType) {
        if (!PatchProxy.proxy(new Object[]{payResult, payType}, this, changeQuickRedirect, false, 6203, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.equals("1", payResult)) {
                reportCashierEvent("pay_result", false, mapPayTypeCode(payType), "1");
            } else {
                reportCashierEvent("pay_result", false, mapPayTypeCode(payType), "2");
            }
        }
    }

    /**
     * Maps channel names to tracking codes, for example "quickpay_wechath5" to "4". Unknown names
     * such as "no_payment_method" become "7". A null payType throws NullPointerException, because
     * switching on a null String does.
     */
    public final String mapPayTypeCode(String payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6205, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        switch (payType) {
            case "quickpay_alipay":
                return "1";
            case "quick_paypal":
                return "2";
            case "quickpay_wechat":
                return "3";
            case "quickpay_wechath5":
                return "4";
            case "bilipayment":
                return "5";
            case "quickpay_heepay":
                return "6";
            default:
                return "7";
        }
    }

    /**
     * After each of the three layout setters, exactly one of the error layout, load layout and
     * WebView is visible. All three need initView to have assigned the views.
     */
    public final void showWebLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6196, new Class[0], Void.TYPE).isSupported) {
            errorLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only this setter catches failures, passing them to reportError. The other two let exceptions
     * propagate to their caller.
     */
    public final void showLoadLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6195, new Class[0], Void.TYPE).isSupported) {
            try {
                hasLoadError = false;
                errorLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } catch (Throwable th) {
                reportError("web", th);
            }
        }
    }

    public final void showErrorLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6194, new Class[0], Void.TYPE).isSupported) {
            hasLoadError = true;
            errorLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers out_trade_no, then product_id, then an empty string. For example, an empty
     * out_trade_no with product_id "p1" yields "p1".
     */
    public final String getTradeNo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6207, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(orderReq.getOut_trade_no())) {
            return orderReq.getOut_trade_no();
        }
        return !TextUtils.isEmpty(orderReq.getProduct_id()) ? orderReq.getProduct_id() : "";
    }

    /**
     * Confirming the cancellation tracks a "close" event and reports code 5600 through
     * handlePayFailure. That call does not retry and ends in notifyPayMessage. The other button
     * only closes the dialog.
     */
    public final void showCancelDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6199, new Class[0], Void.TYPE).isSupported) {
            CommonDialog.showDialog(this.context, ResourceHelper.getLayoutResId(this.context,
                    "gsc_dialog_cashier_cancel")).setCancelableOnTouchOutside(false).
                    setButtonListener(new CommonDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onButtonClick(Dialog dialog, int v) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(v)}, this, changeQuickRedirect, false, 6219,
                            new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (v == ResourceHelper.getViewId(YyxCashierH5Activity.this.context, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            reportCashierEvent("close", true, "", "");
                            handlePayFailure("用户取消交易", 5600,"", 0, "no_payment_method");
                        } else if (v == ResourceHelper.getViewId(YyxCashierH5Activity.this.context, "tv_gs_dialog_cancel_cancel")) {
                            dialog.cancel();
                        }
                    }
                }
            }, ResourceHelper.getViewId(this.context, "tv_gs_dialog_cancel_submit"), ResourceHelper.getViewId(this.context, "tv_gs_dialog_cancel_cancel"));
        }
    }

    /**
     * Attaches the inherited clickListener to both buttons and then starts the login check. It
     * relies on initView having assigned the buttons.
     */
    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6182, new Class[0], Void.TYPE).isSupported) {
            this.refreshButton.setOnClickListener(this.clickListener);
            this.closeButton.setOnClickListener(this.clickListener);
            loadUserInfo();
        }
    }

    /**
     * Clears WebView cookies as a side effect, so cookies are dropped whenever the layout id is
     * requested.
     */
    @Override
    public int getLayoutId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6180, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        WebViewUtils.clearCookies(this.context);
        return ResourceHelper.getLayoutResId(this.context, "gsc_activity_cashier_h5");
    }

    /**
     * Looks up each view by resource name. The layout setters and initData dereference these
     * fields, so they need this to have run first.
     */
    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6181, new Class[0], Void.TYPE).isSupported) {
            this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_cashier_h5_close"));
            this.webView = (WebView) findViewById(ResourceHelper.getViewId(this.context, "wb_gsc_cashier_h5"));
            this.loadLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "gsc_ll_cashier_h5_load"));
            this.errorLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "gsc_ll_cashier_h5_error"));
            this.refreshButton = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_refresh_cashier_h5_submit"));
        }
    }

    @Override
    public void initListeners() {
    }

    /**
     * Creates and attaches the presenter. loadCashierPage and every payment callback call
     * presenter methods, so this must come before loadUserInfo reaches addOrder.
     */
    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6186, new Class[0], Void.TYPE).isSupported) {
            this.presenter = new CashierPresenter();
            ((CashierPresenter) this.presenter).attachView(this);
        }
    }

    /**
     * Uses the injected user or, failing that, the last logged-in user. A user counts only when
     * both uid and access_key are non-empty. Otherwise the no-login dialog is shown and no order
     * is created.
     */
    public final void loadUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6183, new Class[0], Void.TYPE).isSupported) {
            if (this.userInfo == null) {
                this.userInfo = UserDatabase.getInstance(this.context).getLastLoggedInUser();
            }
            if (this.userInfo == null || TextUtils.isEmpty(this.userInfo.uid) || TextUtils.isEmpty(this.userInfo.access_key)) {
                showNoLoginDialog();
            } else {
                // The user is stored in UpDataModel before the page loads;
                // shouldOverrideUrlLoading later reads getApp_id from UpDataModel.
                UpDataModel.setInfo(this.userInfo);
                loadCashierPage();
            }
        }
    }

    /**
     * Resets both retry counters to the configured count every time it runs. It installs the
     * WebView clients before addOrder, whose success callback loads the cashier URL into this
     * WebView.
     */
    public final void loadCashierPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6184, new Class[0], Void.TYPE).isSupported) {
            this.loadingDialog2 = new LoadProgressDialog(this, false);
            this.alipayRetryCount = this.wechatRetryCount = SdkConfig.getInstance().getRetryCount();
            WebViewUtils.applySecureSettings(this.webView, this);
            this.webView.setWebViewClient(new CashierWebViewClient());
            this.webView.setWebChromeClient(new CashierWebChromeClient());
            presenter.addOrder(orderReq, userInfo);
        }
    }

    @Override
    public void onAddOrderSuccess(YyxAddOrderResModel order) {
        if (!PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 6187,
                new Class[]{YyxAddOrderResModel.class}, Void.TYPE).isSupported) {
            this.requestId = order.requestId;
            this.orderNo = order.order_no;
            UpDataModel.wxappid = order.wx_appid;
            CommonTools.getHost(order.cashier_url);
            // The additions all start with '&', so cashier_url is expected to carry a query string
            // already. userInfo is non-null here because loadUserInfo only calls loadCashierPage
            // with a valid user.
            String url = order.cashier_url + "&supportSdk=alipay" + "&version=" + UpDataModel.getSdk_ver() + "&isSupportWechat=false";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("&accessKey=");
            stringBuilder.append(this.userInfo.access_key);
            this.webView.loadUrl(stringBuilder.toString());
        }
    }

    /**
     * Logs the failed order, then branches on the response code string. "-15" opens the account
     * upgrade screen and "200003" the real-name screen, both carrying the order. "-410" opens the
     * limit screen with the message. Each of these three is followed by closeAllActivities. Any
     * other code uses isSpecial to choose notifyPayMessage over notifyPayResult.
     */
    @Override
    public void onAddOrderFailed(YyxAddOrderResModel order, boolean isSpecial) {
        if (!PatchProxy.proxy(new Object[]{order, Boolean.valueOf(isSpecial)}, this, changeQuickRedirect, false,
                6188, new Class[]{YyxAddOrderResModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.requestId = order.requestId;
            logPayResult("result_order", "0", userInfo, "0", "add_order_failed", order.code, order.custom_message, "","", "", "", orderReq, this.requestId);
            if (TextUtils.equals(String.valueOf(-15), order.code)) {
                Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                        .withParcelable("order", orderReq)
                        .withString("key_from", "key_from_pay")
                        .navigation(this);
                closeAllActivities();
            } else if (TextUtils.equals(String.valueOf(200003), order.code)) {
                Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                        .withParcelable("model", userInfo)
                        .withParcelable("order", orderReq)
                        .withString("key_from", "key_from_pay")
                        .navigation(this);
                closeAllActivities();
            } else if (TextUtils.equals(String.valueOf(-410), order.code)) {
                Router.getInstance().build("/gsc_limit_pay_library/LimitPayActivity")
                        .withString("message", order.message)
                        .navigation(this);
                closeAllActivities();
            } else if (isSpecial) {
                notifyPayMessage(order.message);
            } else {
                notifyPayResult(order.code, order.message);
            }
        }
    }

    /**
     * Ignored once the presenter is detached. Submit types flip into query types here: Alipay,
     * submitted as "2", is queried as "1", and WeChat, submitted as "1", is queried as "2". A
     * nonzero errorCode goes straight to the channel's failure path, where WeChat's 7004 can still
     * be retried.
     */
    @Override
    public void onPayCommunicationFinish(int errorCode, String errorMsg, String payType) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMsg, payType}, this, changeQuickRedirect, false, 6193,
                new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported && !presenter.isDetached()) {
            Log.i("YyxCashierH5Activity", "onPayCommunicationFinish: message: " + errorMsg + " payType: " + payType);
            if (TextUtils.equals(payType, "2")) {
                if (errorCode == 0) {
                    presenter.queryOrder(orderNo, "1", userInfo);
                } else {
                    handlePayFailure("支付宝交易失败", 5500,"参数为空",0, "quickpay_alipay");
                }
            } else if (TextUtils.equals(payType, "1")) {
                if (errorCode == 0) {
                    presenter.queryOrder(orderNo, "2", userInfo);
                } else {
                    onPayFailed("查单失败", 7004,"微信支付失败", -1, "quickpay_wechat");
                }
            }
        }
    }

    /**
     * Query type "1" is Alipay and "2" is WeChat. pay_status "1" means success, "0" becomes code
     * 7002 (retryable on both channels) and "2" becomes 5500 or 5300 with sub code 2. Any other
     * status is parsed as the sub code: "3" gives 3, while a non-number or null gives -1.
     */
    @Override
    public void showQuerySuccessData(YyxQueryOrderResModel queryOrderResModel, String payType) {
        if (!PatchProxy.proxy(new Object[]{queryOrderResModel, payType}, this, changeQuickRedirect, false,
                6189, new Class[]{YyxQueryOrderResModel.class, String.class}, Void.TYPE).isSupported) {
            Log.i("YyxCashierH5Activity", "showQuerySuccessData: " + queryOrderResModel.pay_status + " payType:" + payType);
            if (TextUtils.equals("1", payType)) {
                if (TextUtils.equals("1", queryOrderResModel.pay_status)) {
                    onAlipaySuccess("quickpay_alipay");
                } else if (TextUtils.equals("0", queryOrderResModel.pay_status)) {
                    handlePayFailure("支付宝交易失败", 7002,"",0,"quickpay_alipay");
                } else if (TextUtils.equals("2", queryOrderResModel.pay_status)) {
                    handlePayFailure("支付宝交易失败", 5500,"", 2, "quickpay_alipay");
                } else {
                    try {
                        handlePayFailure("支付宝交易失败", 5500,"", Integer.valueOf(queryOrderResModel.pay_status).intValue(), "quickpay_alipay");
                    } catch (Throwable th) {
                        handlePayFailure("支付宝交易失败", 5500,"", -1, "quickpay_alipay");
                    }
                }
            } else if (TextUtils.equals("2", payType)) {
                if (TextUtils.equals("1", queryOrderResModel.pay_status)) {
                    onWechatSuccess("quickpay_wechat");
                } else if (TextUtils.equals("0", queryOrderResModel.pay_status)) {
                    onPayFailed("微信未支付", 7002,"", 0, "quickpay_wechat");
                } else if (TextUtils.equals("2", queryOrderResModel.pay_status)) {
                    onPayFailed("微信未支付", 5300,"", 2, "quickpay_wechat");
                } else {
                    try {
                        onPayFailed("微信未支付", 5300,"", Integer.valueOf(queryOrderResModel.pay_status).intValue(), "quickpay_wechat");
                    } catch (Throwable th2) {
                        onPayFailed("微信未支付", 5300, "", -1, "quickpay_wechat");
                    }
                }
            }
        }
    }

    /**
     * Both channels report code 7004, using the response code as the sub code, or -1 when it is
     * not a number. handlePayFailure never retries 7004, so an Alipay query failure ends at once.
     * onPayFailed keeps retrying WeChat while wechatRetryCount lasts.
     */
    @Override
    public void onQueryOrderFailed(YyxQueryOrderResModel queryOrderResModel, String payType) {
        if (!PatchProxy.proxy(new Object[]{queryOrderResModel, payType}, this, changeQuickRedirect,
                false, 6190, new Class[]{YyxQueryOrderResModel.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.equals("1", payType)) {
                try {
                    handlePayFailure("查单失败", 7004, queryOrderResModel.custom_message, Integer.valueOf(queryOrderResModel.code).intValue(), "quickpay_alipay");
                } catch (Throwable th) {
                    handlePayFailure("查单失败", 7004,queryOrderResModel.custom_message, -1, "quickpay_alipay");
                }
            } else if (TextUtils.equals("2", payType)) {
                try {
                    this.onPayFailed("查单失败", 7004,queryOrderResModel.custom_message, Integer.valueOf(queryOrderResModel.code).intValue(), "quickpay_wechat");
                } catch (Throwable th) {
                    this.onPayFailed("查单失败", 7004,queryOrderResModel.custom_message, -1, "quickpay_wechat");
                }
            }
        }
    }

    /**
     * Dismisses the progress dialog, logs and tracks success, then hands code "0" with the trade
     * number and order number to notifyPay. It returns true unless the PatchProxy call supplies
     * the result.
     */
    public boolean onAlipaySuccess(String payType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6191, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.loadingDialog2 != null && this.loadingDialog2.isShowing()) {
            this.loadingDialog2.dismiss();
        }
        logPayResult("result_pay", "1", userInfo, "0", "", "0", "", payType, "", "", orderNo, orderReq, requestId);
        reportPayResult("1", payType);
        notifyPay(new CallBackModel("0", "支付成功", getTradeNo(), orderNo));
        return true;
    }

    /**
     * Runs the same success steps as onAlipaySuccess but returns nothing. It is reached only from
     * query type "2".
     */
    public void onWechatSuccess(String payType) {
        if (!PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6192, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.loadingDialog2 != null && this.loadingDialog2.isShowing()) {
                this.loadingDialog2.dismiss();
            }
            logPayResult("result_pay", "1", userInfo, "0", "", "0", "", payType, "", "", orderNo, orderReq, requestId);
            reportPayResult("1", payType);
            notifyPay(new CallBackModel("0", "支付成功", getTradeNo(), orderNo));
        }
    }

    /**
     * WeChat counterpart of handlePayFailure. Codes 7004 and 7002 schedule another type "2" query
     * while wechatRetryCount is positive, so a count of 1 allows one more query before failing.
     * The final failure goes through finishWithCallback with callback code "7004" for 7004 and
     * "1000" for any other code.
     */
    public void onPayFailed(String errorMsg, int errorCode, String errorDetail, int errorCodeSub, String payType) {
        if (!PatchProxy.proxy(new Object[]{errorMsg, Integer.valueOf(errorCode), errorDetail, Integer.valueOf(errorCodeSub), payType}, this,
                changeQuickRedirect, false, 6202,
                new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (this.loadingDialog2 != null && !this.loadingDialog2.isShowing()) {
                this.loadingDialog2.show();
            }
            if ((errorCode == 7004 || errorCode == 7002) && this.wechatRetryCount > 0) {
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6221,
                                new Class[0], Void.TYPE).isSupported) {
                            wechatRetryCount--;
                            presenter.queryOrder(orderNo, "2", userInfo);
                        }
                    }
                }, (long) SdkConfig.getInstance().getQueryOrderDelayMillis());
            } else {
                if (this.loadingDialog2 != null && this.loadingDialog2.isShowing()) {
                    this.loadingDialog2.dismiss();
                }
                logPayResult("result_pay", "0", userInfo, "" + errorCode, errorMsg, "" + errorCodeSub, errorDetail, payType, "", "", orderNo, orderReq, requestId);
                reportPayResult("0", payType);
                finishWithCallback(errorCode == 7004 ? new CallBackModel("7004", errorMsg, getTradeNo()) : new CallBackModel("1000", errorMsg, getTradeNo()));
            }
        }
    }

    /**
     * Shows the inherited loading indicator. After 1500 ms on the main looper it hides the
     * indicator and passes the model's code and message to notifyPayResult. The trade number in
     * the model is not passed on.
     */
    public final void finishWithCallback(final CallBackModel callBackModel) {
        if (!PatchProxy.proxy(new Object[]{callBackModel}, this, changeQuickRedirect, false, 6206, new Class[]{CallBackModel.class}, Void.TYPE).isSupported) {
            showLoading();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6222, new Class[0], Void.TYPE).isSupported) {
                        dismissLoading();
                        notifyPayResult(callBackModel.code, callBackModel.msg);
                    }
                }
            }, 1500);
        }
    }
}
