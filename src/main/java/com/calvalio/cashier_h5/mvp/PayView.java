package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

/**
 * The cashier as OrderVerifyApi sees it. payType is "1" for Alipay and "2" for WeChat.
 */
public interface PayView extends BaseView {

    void onOrderCreated(AddOrderResModel response);

    /** isIntercept: the order failed before the server answered it, so only the message counts. */
    void onOrderFailed(AddOrderResModel response, boolean isIntercept);

    void onQueryOrderResult(QueryOrderResModel response, String payType);

    void onQueryOrderFailed(QueryOrderResModel response, String payType);

    void onPaypalOrderResult(PaypalResModel response, String paymentId, String bsOrder);

    void onPaypalOrderError(PaypalResModel response, String bsOrder);
}
