/*
 * Stand-in for the PayPal payment SDK's payment screen (a billing service). Here no payment is
 * ever made: a payment with its configuration ends cancelled (RESULT_CANCELED), one without them
 * ends RESULT_EXTRAS_INVALID.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean valid = getIntent().getParcelableExtra(EXTRA_PAYMENT) != null
                && getIntent().getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION) != null;
        setResult(valid ? RESULT_CANCELED : RESULT_EXTRAS_INVALID);
        finish();
    }
}
