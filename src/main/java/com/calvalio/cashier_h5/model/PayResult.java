/*
 * Picks resultStatus, memo and result out of a raw payment-result map by exact key. Other keys are
 * ignored, and a null map leaves all three fields null.
 */
package com.calvalio.cashier_h5.model;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {

    public String resultStatus = null;
    public String memo = null;
    public String result = null;

    public PayResult(Map<String, String> rawPayResult) {
        if (rawPayResult != null) {
            for (String key : rawPayResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawPayResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawPayResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawPayResult.get(key);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // For a map holding only resultStatus "A", this gives
        // resultStatus={A};memo={null};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

}
