package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * query_pay_order: pay_status "1" paid, "0" not paid yet, "2" failed.
 */
public class QueryOrderResModel extends BaseResModel {
    public String pay_status;
}
