package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

/**
 * add.pay.order for the cloud-game cashier: the order the server made and its cashier page.
 */
public class YyxAddOrderResModel extends BaseResModel {
    public String order_no;
    public String cashier_url;
    public String wx_appid;
}
