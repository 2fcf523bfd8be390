package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

/**
 * query_pay_order for the cloud-game cashier: pay_status "1" paid, "0" not paid yet, "2" failed.
 */
public class YyxQueryOrderResModel extends BaseResModel {
    public String pay_status;
}
