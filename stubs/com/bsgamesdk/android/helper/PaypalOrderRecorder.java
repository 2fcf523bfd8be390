/* Stand-in for the former SDK's list of open PayPal orders, held in memory. */
package com.bsgamesdk.android.helper;

import com.bsgamesdk.android.model.PaypalOrderInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public class PaypalOrderRecorder {
    public static final PaypalOrderRecorder instance = new PaypalOrderRecorder();
    public final Set<PaypalOrderInfo> openOrders = new LinkedHashSet<>();

    public synchronized void onOrderUpdated(PaypalOrderInfo info) {
        openOrders.remove(info);
        openOrders.add(info);
    }

    public synchronized void onOrderClosed(PaypalOrderInfo info) {
        openOrders.remove(info);
    }
}
