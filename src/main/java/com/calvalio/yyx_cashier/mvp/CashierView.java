package com.calvalio.yyx_cashier.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

/**
 * The cloud-game cashier as its CashierPresenter sees it. payType is "1" for Alipay and "2" for
 * WeChat in the queries, and the channel of the pay message ("2" Alipay, "1" WeChat) in
 * onPayCommunicationFinish.
 */
public interface CashierView extends BaseView {

    void onAddOrderSuccess(YyxAddOrderResModel order);

    /** isSpecial: the order failed before the server answered it, so only the message counts. */
    void onAddOrderFailed(YyxAddOrderResModel order, boolean isSpecial);

    void onPayCommunicationFinish(int errorCode, String errorMsg, String payType);

    void showQuerySuccessData(YyxQueryOrderResModel queryOrderResModel, String payType);

    void onQueryOrderFailed(YyxQueryOrderResModel queryOrderResModel, String payType);
}
