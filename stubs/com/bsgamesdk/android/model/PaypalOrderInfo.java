/* Stand-in for the former SDK's record of an open PayPal order. */
package com.bsgamesdk.android.model;

import java.io.Serializable;
import java.util.Objects;

public class PaypalOrderInfo implements Serializable {
    private final String bsOrder;
    private final String paymentId;
    private String host;

    public PaypalOrderInfo(String bsOrder, String paymentId) {
        this.bsOrder = bsOrder;
        this.paymentId = paymentId;
    }

    public String getBsOrder() {
        return bsOrder;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PaypalOrderInfo && Objects.equals(bsOrder, ((PaypalOrderInfo) o).bsOrder)
                && Objects.equals(paymentId, ((PaypalOrderInfo) o).paymentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bsOrder, paymentId);
    }
}
