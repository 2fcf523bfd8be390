package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * paypal_verify: paypal_status "2" verified; "1", "3" and "4" failed, "3" and "4" closed.
 */
public class PaypalResModel extends BaseResModel {
    public String paypal_status;
}
