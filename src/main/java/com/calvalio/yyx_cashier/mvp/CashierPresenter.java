/*
 * Handles the cloud-game cashier's three steps for one CashierView: creating a pay order, querying
 * its status, and handing the pay URL to the cloud platform. Order creation reuses the H5
 * cashier's order model, and queries use OrderVerifyApi directly. In both, the Reply routes each
 * answer to done or failed and so to the matching view method. The platform's pay-finish callback
 * is posted to the main looper before the view is touched.
 */
package com.calvalio.yyx_cashier.mvp;

import android.os.Handler;
import android.os.Looper;

import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cashier_h5.mvp.OrderVerifyApi;
import com.calvalio.yyx.base.CloudGameSdk;
import com.calvalio.yyx.base.PayCallback;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud-game cashier's orders. The pay itself runs on the cloud platform: the pay URL goes to
 * it as a pay message, and its pay_finish answer ends the pay here.
 */
public class CashierPresenter extends BasePresenter<CashierView> {

    /**
     * Only submitPayOrder is used here; queries go to the static OrderVerifyApi.queryPayOrder
     * instead.
     */
    public com.calvalio.cashier_h5.mvp.CashierPresenter orderModel = new com.calvalio.cashier_h5.mvp.CashierPresenter();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isDetached() {
        return isViewDetached();
    }

    public void addOrder(OrderReqModel orderReq, UserInfoModel userInfo) {
        // With no view there is nothing to show loading on or to answer, so no request is made.
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        // The body map is copied into a new HashMap, so the request gets its own map, not the one
        // params2BodyMap returned.
        Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(orderReq));
        orderModel.submitPayOrder(params, null, new OrderVerifyApi.Reply<YyxAddOrderResModel>(this, YyxAddOrderResModel.class, true) {
            @Override
            public void done(YyxAddOrderResModel model) {
                getView().onAddOrderSuccess(model);
            }

            @Override
            public void failed(YyxAddOrderResModel model, boolean requestFailed) {
                getView().onAddOrderFailed(model, requestFailed);
            }
        });
    }

    /**
     * payType is passed through unchanged, so the view can tell which pay an answer belongs to.
     */
    public void queryOrder(String orderNo, final String payType, UserInfoModel userInfo) {
        OrderVerifyApi.queryPayOrder(orderNo, new OrderVerifyApi.Reply<YyxQueryOrderResModel>(this, YyxQueryOrderResModel.class, false) {
            @Override
            public void done(YyxQueryOrderResModel model) {
                getView().showQuerySuccessData(model, payType);
            }

            @Override
            public void failed(YyxQueryOrderResModel model, boolean requestFailed) {
                getView().onQueryOrderFailed(model, payType);
            }
        });
    }

    /**
     * Sends the pay URL to the cloud platform on the channel ("2" Alipay, "1" WeChat). The
     * platform's pay_finish, or its timeout, ends it with the view's onPayCommunicationFinish.
     */
    public void submitPayUrl(String url, final String channel) {
        CloudGameSdk.getInstance().pay2(url, channel, new PayCallback() {
            @Override
            public void messageInit(int result, String info, String errorMsg) {
            }

            @Override
            public void messagePayStart(int result, String info, String errorMsg) {
            }

            @Override
            public void messagePayFinish(final int result, final String info, String errorMsg) {
                // The attached check runs on the main thread when the post is handled, so a view
                // detached while the message was queued is not called.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            getView().onPayCommunicationFinish(result, info, channel);
                        }
                    }
                });
            }

            @Override
            public void report(int result, String info) {
            }
        });
    }
}
