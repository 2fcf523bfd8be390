package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * add.pay.order: the order the server made and the cashier page to pay it on.
 */
public class AddOrderResModel extends BaseResModel {
    public String order_no;
    public String cashier_url;
    public String wx_appid;
}
