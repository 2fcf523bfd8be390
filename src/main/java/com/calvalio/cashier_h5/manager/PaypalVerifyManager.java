/*
 * Verifies stored PayPal orders for the persisted retry queue. The base queue hands each item to
 * process, which casts it to PaypalOrderInfo and asks the server for a verdict.
 */
package com.calvalio.cashier_h5.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bsgamesdk.android.model.PaypalOrderInfo;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cashier_h5.mvp.OrderVerifyApi;
import com.http.lib.exception.HttpException;

import java.io.IOException;

public class PaypalVerifyManager extends PersistentTaskQueue {

    public PaypalVerifyManager(Context context) {
        super("bsgamesdk_paypal_order", "paypal_verify", context);
    }

    @Override
    public boolean process(Object item) throws IOException, HttpException {
        return verifyOrder((PaypalOrderInfo) item);
    }

    public boolean verifyOrder(PaypalOrderInfo item) {
        SdkUtils.logOrderVerify("PaypalVerifyManager_execute");

        String verifyResult = OrderVerifyApi.verifyPaypalOrder(item.getHost(), item.getBsOrder(), item.getPaymentId());
        SdkUtils.logOrderVerify("PaypalVerifyManager_execute_result" + verifyResult);

        // Returns false only when the server answers "1" or "2", and that makes the queue drop the
        // item. Any other answer, null included, returns true, so the item is retried.
        return !TextUtils.equals("1", verifyResult) && !TextUtils.equals("2", verifyResult);
    }

}
