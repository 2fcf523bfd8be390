/*
 * Runs a PayPal sale from key=value strings and hands the confirmed payment to a verifier and to
 * the activity's presenter. startPayment fills the static paymentParams slots, calls initPaypal,
 * which builds a live configuration and starts PayPalService only when the client id changes, and
 * launches PaymentActivity with request code 12306. The activity's result callback must then call
 * handlePaymentResult, which reads the order number left in paymentParams by the latest
 * startPayment. orderManager is assigned only in initOrderManager, so that has to run before
 * handlePaymentResult or reportPaypalOrder.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.bsgamesdk.android.model.PaypalOrderInfo;
import com.calvalio.cashier_h5.manager.PaypalVerifyManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 *  Description：Paypal支付辅助类
 */
public class PaypalHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Slot 0 is not cleared by startPayment, so it keeps the client id of the current
     * configuration and serves as initPaypal's change check.
     */
    public static String[] paymentParams = new String[5];//0clientId 1金额 2币种 3描述 4服务器订单号
    public static PayPalConfiguration paypalConfig;
    public static PaypalVerifyManager orderManager;

    /**
     * 初始化Paypal支付
     */
    public static boolean initPaypal(Context context, String clientId) {//重新初始化paypalConfig
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, clientId}, null, changeQuickRedirect, true, 4317,
                new Class[]{Context.class, String.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Reconfigures only for a non-empty id that differs from the last one; calling twice with
        // the same id skips the second service start and reuses the existing config.
        if (!TextUtils.isEmpty(clientId) && !TextUtils.equals(clientId, paymentParams[0])) {
            paypalConfig  = new PayPalConfiguration()
                    .environment("live")
                    .acceptCreditCards(false)
                    .clientId(clientId);
            paymentParams[0] = clientId;
            Intent intent = new Intent(context, PayPalService.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, paypalConfig);
            context.startService(intent);
        }
        // True whenever any configuration exists, even one built for an earlier client id; an
        // empty id with no prior config gives false.
        return paypalConfig != null;
    }

    /**
     * 结束Paypal服务
     */
    public static void stopPaypalService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4318,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Any failure while stopping the service is ignored.
        try {
            Intent paypalService = new Intent(context, PayPalService.class);
            context.stopService(paypalService);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 开启Paypal支付流程
     */
    public static boolean startPayment(String[] args, CashierH5Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args, activity}, null, changeQuickRedirect, true, 4319,
                new Class[]{String[].class, CashierH5Activity.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Slots 1 to 4 are reset so values from a previous payment cannot carry over when an
        // argument is missing.
        paymentParams[1] = paymentParams[2] = paymentParams[3] = paymentParams[4] = "";
        String clientId = "";
        // Matching uses contains and replace, not a prefix test, and the checks run in this order,
        // so an argument holding several markers is taken by the first that matches, e.g.
        // "amount=9.99" sets slot 1 to "9.99".
        for (String curr: args) {
            if (curr.contains("amount=")) {
                paymentParams[1] = curr.replace("amount=", "");
            } else if (curr.contains("cry=")) {
                paymentParams[2] = curr.replace("cry=", "");
            } else if (curr.contains("subject=")) {
                paymentParams[3] = curr.replace("subject=", "");
                try {
                    // The subject is URL-decoded as UTF-8, e.g. "Gem%20Pack" becomes "Gem Pack";
                    // if decoding throws, the raw text stays.
                    paymentParams[3] = URLDecoder.decode(paymentParams[3], "UTF-8");
                } catch (UnsupportedEncodingException ignored) {

                }
            } else if (curr.contains("clientId=")) {
                clientId = curr.replace("clientId=", "");
            } else if (curr.contains("rechargeOrderNo=")) {
                paymentParams[4] = curr.replace("rechargeOrderNo=", "");
            }
        }

        //判断是Paypal支付初始化是否成功
        if (!initPaypal(activity, clientId)) {
            activity.handlePayError("paypal支付失败", 5400, "", 0, "quick_paypal");
            return true;
        }

        // If no amount argument was given, slot 1 is empty and new BigDecimal("") throws
        // NumberFormatException, which this method does not catch.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(paymentParams[1]), paymentParams[2], paymentParams[3], PayPalPayment.PAYMENT_INTENT_SALE);
        // The server order number is attached as the custom field only when present.
        if (!TextUtils.isEmpty(paymentParams[4])) {
            payment.custom(paymentParams[4]);
        }
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, paypalConfig);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        // 12306 must match the request code checked in handlePaymentResult.
        activity.startActivityForResult(intent, 12306);
        return true;
    }

    /**
     * Paypal回调时，处理回调的内容
     */
    public static void handlePaymentResult(String host, CashierH5Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{host, activity, requestCode, resultCode, data}, null, changeQuickRedirect, true, 4320,
                new Class[]{String.class, CashierH5Activity.class, int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Results for other request codes are ignored, so the activity can forward every result
        // here.
        if (requestCode != 12306) {
            return;
        }
        // Outcomes: OK with a confirmation and response goes to verification; OK missing either
        // reports 5400 with a reason; cancel reports 5401; invalid extras report 5400 with 2; any
        // other code reports 5400 with that code.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                JSONObject responseObject = confirm.toJSONObject();
                JSONObject response = responseObject.optJSONObject("response");
                if (response != null) {
                    //验证paypal支付成功的单号
                    String payID = response.optString("id");
                    // The PayPal id is paired with slot 4, the order number from the latest
                    // startPayment call.
                    PaypalOrderInfo orderInfo = new PaypalOrderInfo(paymentParams[4], payID);
                    orderInfo.setHost(host);
                    // The order is added to the manager and dispatched, and the presenter also
                    // checks it; reportPaypalOrder runs the same three steps.
                    orderManager.addOrder(orderInfo);
                    orderManager.dispatchAsync(orderInfo);
                    activity.presenter.checkPaypalOrder(host, paymentParams[4], payID);
                } else {
                    activity.handlePayError("paypal支付失败", 5400, "response_is_null", 0, "quick_paypal");
                }
            } else {
                activity.handlePayError("paypal支付失败", 5400, "confirm_is_null", 0, "quick_paypal");
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            activity.handlePayError("paypal支付取消", 5401, "", 0, "quick_paypal");
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            activity.handlePayError("paypal支付失败", 5400, "", 2, "quick_paypal");//Paypal SDK的返回值 2说明 无效的付款或PayPalConfiguration
        } else {
            activity.handlePayError("paypal支付失败", 5400, "", resultCode, "quick_paypal");
        }
    }

    /**
     * 上报paypal订单到服务器验证
     */
    public static void reportPaypalOrder(String host, CashierH5Activity activity, String paypalOrderID, String rechargeOrderNo) {
        if (PatchProxy.proxy(new Object[]{host, activity, paypalOrderID, rechargeOrderNo}, null, changeQuickRedirect, true, 4321,
                new Class[]{String.class, CashierH5Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Same steps as a successful result, but the order number comes from the caller rather
        // than paymentParams.
        PaypalOrderInfo orderInfo = new PaypalOrderInfo(rechargeOrderNo, paypalOrderID);
        orderInfo.setHost(host);
        orderManager.addOrder(orderInfo);
        orderManager.dispatchAsync(orderInfo);
        activity.presenter.checkPaypalOrder(host, rechargeOrderNo, paypalOrderID);
    }

    /**
     * 初始化paypal支付成功订单的管理类
     */
    public static void initOrderManager(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4322,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Each call replaces any earlier manager, and flushAll runs right after construction,
        // before this class adds any order.
        orderManager = new PaypalVerifyManager(context);
        orderManager.flushAll();
    }
}
