/*
 * Runs the cashier's order requests and sends their outcomes to a PayView. addOrder and queryOrder
 * go through the asynchronous request layer, and Reply turns each answer into done or failed.
 * PayPal verification makes a blocking OkHttp call instead: checkPaypalOrder runs it on the thread
 * pool and posts the result back to the main looper. The static methods need no view. Each view
 * call is made only after a check that a view is attached.
 */
package com.calvalio.cashier_h5.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.BaseResModel;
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

import com.google.gson.Gson;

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

    /**
     * addOrder's order goes out through this presenter. This class only builds the params and
     * reads the reply.
     */
    public CashierPresenter cashierPresenter = new CashierPresenter();

    public void addOrder(OrderReqModel orderReq, UserInfoModel userInfo) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        // The order model is flattened to a body map and copied into a new HashMap for
        // submitPayOrder.
        Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(orderReq));
        // The Reply is built with endsLoading true, so its onComplete hides the loading shown
        // above.
        cashierPresenter.submitPayOrder(params, null, new Reply<AddOrderResModel>(this, AddOrderResModel.class, true) {
            @Override
            public void done(AddOrderResModel model) {
                getView().onOrderCreated(model);
            }

            @Override
            public void failed(AddOrderResModel model, boolean requestFailed) {
                getView().onOrderFailed(model, requestFailed);
            }
        });
    }

    /** payType: "1" Alipay, "2" WeChat; handed back with the answer. */
    public void queryOrder(String orderNo, final String payType, UserInfoModel userInfo) {
        // endsLoading is false because this query shows no loading, so none is hidden.
        queryPayOrder(orderNo, new Reply<QueryOrderResModel>(this, QueryOrderResModel.class, false) {
            @Override
            public void done(QueryOrderResModel model) {
                getView().onQueryOrderResult(model, payType);
            }

            @Override
            public void failed(QueryOrderResModel model, boolean requestFailed) {
                getView().onQueryOrderFailed(model, payType);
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
                // Only the JSON-object check happens here. Reading the code and fields is left to
                // the callback, which for Reply means a Gson parse.
                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    // A non-JSON body becomes failure -10001, the same code Reply uses for a reply
                    // it cannot parse.
                    callback.onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                }
                // onComplete follows both outcomes, so callers can end loading in one place.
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
        // The blocking call cannot run on the main thread, so it goes to the pool. The view is
        // touched only in the runnable posted back.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final PaypalResModel model = requestPaypalVerify(host, bsOrder, paymentId);
                // Views must be updated on the main looper. The attached check runs there, after
                // the request, because the view may have gone meanwhile.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A code missing from the reply reads as null and so goes to
                        // onPaypalOrderError.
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
        // Any code other than "0", including the local failure codes, yields null, so null does
        // not tell a failed request from a refusal.
        return TextUtils.equals("0", model.code) ? model.paypal_status : null;
    }

    /** Blocking paypal_verify on the cashier's host; failures come back as a local code. */
    public static PaypalResModel requestPaypalVerify(String host, String bsOrder, String paymentId) {
        // This empty model is what returns from the catch. It is replaced only once a body parses.
        PaypalResModel model = new PaypalResModel();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bsOrder", bsOrder);
        params.put("paymentId", paymentId);
        // Only the first entry becomes the request URL. An empty list makes get(0) throw, and the
        // catch below turns that into a network error.
        List<String> hosts = GSCBaseConfig.getInstance().resolveHostUrls(host);
        try {
            Request request = AppContextHolder.post(hosts).setRequestPath("/api/client/paypal_verify").setParams(params)
                    .build(hosts.get(0));
            // try-with-resources closes the Response on every path, the early return included.
            try (Response response = AppContextHolder.getInstance().getRequest(null).client.newCall(request).execute()) {
                String body = response.body().string();
                // An HTTP error status or a non-JSON body both become -10001 with the resolved
                // message. For example, a 502 with an HTML page lands here.
                if (!response.isSuccessful() || !CommonTools.checkIsJSONObject(body)) {
                    model.code = "-10001";
                    model.custom_message = ErrorMessages.resolveMessage("", "", "-10001");
                    return model;
                }
                model = new Gson().fromJson(body, PaypalResModel.class);
                if (!TextUtils.equals("0", model.code)) {
                    model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                }
            }
        } catch (Throwable e) {
            // Any throwable, from building the request to parsing, ends here. Its error code is
            // stored as the model's code string.
            HttpException error = HttpException.handleException(e);
            model.code = String.valueOf(error.getErrorCode());
            model.custom_message = ErrorMessages.networkErrorMessage(error);
        }
        return model;
    }

    /**
     * A reply of the pay hosts parsed into T for the presenter's view: code "0" is done; any other
     * code (custom_message from the server's messages), a reply that doesn't parse (-10001) and a
     * failed request are failed, requestFailed telling the last two apart. A detached view gets
     * nothing; endsLoading hides the loading when the request ends.
     */
    public abstract static class Reply<T extends BaseResModel> implements ResultCallback<String> {
        /**
         * The view is reached through the presenter and checked before each callback.
         */
        public final BasePresenter<?> presenter;
        public final Class<T> type;
        public final boolean endsLoading;

        public Reply(BasePresenter<?> presenter, Class<T> type, boolean endsLoading) {
            this.presenter = presenter;
            this.type = type;
            this.endsLoading = endsLoading;
        }

        public abstract void done(T model);

        public abstract void failed(T model, boolean requestFailed);

        @Override
        public void onSuccess(String result) {
            T model;
            try {
                // A parse failure is routed through onFailure, so it reaches failed with
                // requestFailed true, as a failed request does.
                model = new Gson().fromJson(result, type);
            } catch (Throwable e) {
                onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                return;
            }
            if (!presenter.isViewAttached()) {
                return;
            }
            if (TextUtils.equals("0", model.code)) {
                done(model);
            } else {
                model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                failed(model, false);
            }
        }

        @Override
        public void onFailure(String message, int errorCode) {
            T model;
            try {
                // T needs a no-argument constructor. If reflection fails, the failure is dropped
                // and the view hears nothing.
                model = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return;
            }
            model.code = String.valueOf(errorCode);
            // The message fills both message and custom_message, so the view can read either one.
            model.message = model.custom_message = message;
            if (presenter.isViewAttached()) {
                failed(model, true);
            }
        }

        @Override
        public void onComplete() {
            // Loading is hidden only for replies built with endsLoading true.
            if (endsLoading && presenter.isViewAttached()) {
                presenter.getView().hideLoading();
            }
        }
    }
}
