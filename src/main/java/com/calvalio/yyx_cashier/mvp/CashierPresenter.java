package com.calvalio.yyx_cashier.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cashier_h5.mvp.OrderVerifyApi;
import com.calvalio.yyx.base.CloudGameSdk;
import com.calvalio.yyx.base.PayCallback;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

import copy.google.json.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud-game cashier's orders. The pay itself runs on the cloud platform: the pay URL goes to
 * it as a pay message, and its pay_finish answer ends the pay here.
 */
public class CashierPresenter extends BasePresenter<CashierView> {

    public com.calvalio.cashier_h5.mvp.CashierPresenter orderModel = new com.calvalio.cashier_h5.mvp.CashierPresenter();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isDetached() {
        return isViewDetached();
    }

    public void addOrder(OrderReqModel orderReq, UserInfoModel userInfo) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(orderReq));
        orderModel.submitPayOrder(params, null, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                YyxAddOrderResModel model;
                try {
                    model = new JSON().fromJson(result, YyxAddOrderResModel.class);
                } catch (Throwable e) {
                    onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                if (TextUtils.equals("0", model.code)) {
                    getView().onAddOrderSuccess(model);
                } else {
                    model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                    getView().onAddOrderFailed(model, false);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                YyxAddOrderResModel model = new YyxAddOrderResModel();
                model.code = String.valueOf(errorCode);
                model.message = model.custom_message = message;
                if (isViewAttached()) {
                    getView().onAddOrderFailed(model, true);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    public void queryOrder(String orderNo, final String payType, UserInfoModel userInfo) {
        OrderVerifyApi.queryPayOrder(orderNo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                YyxQueryOrderResModel model;
                try {
                    model = new JSON().fromJson(result, YyxQueryOrderResModel.class);
                } catch (Throwable e) {
                    onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                if (TextUtils.equals("0", model.code)) {
                    getView().showQuerySuccessData(model, payType);
                } else {
                    model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                    getView().onQueryOrderFailed(model, payType);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                YyxQueryOrderResModel model = new YyxQueryOrderResModel();
                model.code = String.valueOf(errorCode);
                model.custom_message = message;
                if (isViewAttached()) {
                    getView().onQueryOrderFailed(model, payType);
                }
            }

            @Override
            public void onComplete() {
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
