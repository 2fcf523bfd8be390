package com.calvalio.cashier_h5.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;
import com.http.lib.exception.HttpException;

import copy.google.json.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppContextHolder;
import unnamed.HttpCallback;

/**
 * The cashier's orders: creates the order, queries its pay state, and verifies PayPal payments
 * with the server.
 */
public class OrderVerifyApi extends BasePresenter<PayView> {

    public CashierPresenter cashierPresenter = new CashierPresenter();

    public void addOrder(OrderReqModel orderReq, UserInfoModel userInfo) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(orderReq));
        cashierPresenter.submitPayOrder(params, null, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AddOrderResModel model;
                try {
                    model = new JSON().fromJson(result, AddOrderResModel.class);
                } catch (Throwable e) {
                    onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                if (TextUtils.equals("0", model.code)) {
                    getView().onOrderCreated(model);
                } else {
                    model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                    getView().onOrderFailed(model, false);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                AddOrderResModel model = new AddOrderResModel();
                model.code = String.valueOf(errorCode);
                model.message = model.custom_message = message;
                if (isViewAttached()) {
                    getView().onOrderFailed(model, true);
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

    /** payType: "1" Alipay, "2" WeChat; handed back with the answer. */
    public void queryOrder(String orderNo, final String payType, UserInfoModel userInfo) {
        queryPayOrder(orderNo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QueryOrderResModel model;
                try {
                    model = new JSON().fromJson(result, QueryOrderResModel.class);
                } catch (Throwable e) {
                    onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                if (TextUtils.equals("0", model.code)) {
                    getView().onQueryOrderResult(model, payType);
                } else {
                    model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                    getView().onQueryOrderFailed(model, payType);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                QueryOrderResModel model = new QueryOrderResModel();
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

    /** query_pay_order on the pay hosts; the callback gets the JSON body. */
    public static void queryPayOrder(String orderNo, final ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_no", orderNo);
        new RequestPresenter() {
            @Override
            public List<String> getBaseUrls() {
                return GSCBaseConfig.getInstance().getPayHosts();
            }
        }.request(params, "/api/client/query_pay_order", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String result) {
                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Verifies a PayPal payment off the main thread and tells the view: the result when the
     * server answered, the error otherwise.
     */
    public void checkPaypalOrder(final String host, final String bsOrder, final String paymentId) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final PaypalResModel model = requestPaypalVerify(host, bsOrder, paymentId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (TextUtils.equals("0", model.code)) {
                            getView().onPaypalOrderResult(model, paymentId, bsOrder);
                        } else {
                            getView().onPaypalOrderError(model, bsOrder);
                        }
                    }
                });
            }
        });
    }

    /** Blocking: the paypal_status the server gives the payment, or null when it gave none. */
    public static String verifyPaypalOrder(String host, String bsOrder, String paymentId) {
        PaypalResModel model = requestPaypalVerify(host, bsOrder, paymentId);
        return TextUtils.equals("0", model.code) ? model.paypal_status : null;
    }

    /** Blocking paypal_verify on the cashier's host; failures come back as a local code. */
    public static PaypalResModel requestPaypalVerify(String host, String bsOrder, String paymentId) {
        PaypalResModel model = new PaypalResModel();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bsOrder", bsOrder);
        params.put("paymentId", paymentId);
        List<String> hosts = GSCBaseConfig.getInstance().resolveHostUrls(host);
        try {
            Request request = AppContextHolder.post(hosts).setRequestPath("/api/client/paypal_verify").setParams(params)
                    .build(hosts.get(0));
            try (Response response = AppContextHolder.getInstance().getRequest(null).client.newCall(request).execute()) {
                String body = response.body().string();
                if (!response.isSuccessful() || !CommonTools.checkIsJSONObject(body)) {
                    model.code = "-10001";
                    model.custom_message = ErrorMessages.resolveMessage("", "", "-10001");
                    return model;
                }
                model = new JSON().fromJson(body, PaypalResModel.class);
                if (!TextUtils.equals("0", model.code)) {
                    model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                }
            }
        } catch (Throwable e) {
            HttpException error = HttpException.handleException(e);
            model.code = String.valueOf(error.getErrorCode());
            model.custom_message = ErrorMessages.networkErrorMessage(error);
        }
        return model;
    }
}
