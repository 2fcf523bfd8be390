package com.calvalio.minor_anti_pay.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AntiPayPresenter extends BasePresenter<MinorAntiPayView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CanPayRequest canPayRequester = new CanPayRequest();



    /**
     * Asks the server whether this order may be paid and reports its answer, or the error that kept
     * it from answering, to the view.
     * Nothing is sent when the view is already detached.
     */
    public void pay(OrderReqModel orderData) {
        if (!PatchProxy.proxy(new Object[]{orderData}, this, changeQuickRedirect, false, 4781, new Class[]{OrderReqModel.class}, Void.TYPE).isSupported && !isViewDetached()) {
            getView().showLoading();
            // The amount is sent in its string form. The product id and origin uid are passed as
            // the order returns them.
            Map<String, Object> params = new HashMap<>();
            params.put("money", String.valueOf(orderData.getMoney()));
            params.put("product_id", orderData.getProduct_id());
            params.put("origin_uid", orderData.getOrigin_uid());
            this.canPayRequester.checkCanPay(params, new RequestCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResult(String resultStr) {
                    if (!PatchProxy.proxy(new Object[]{resultStr}, this, changeQuickRedirect, false, 4782, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // Anything thrown in this block ends in an error with code -11 and a
                        // fixed network-error message. That includes exceptions from
                        // onAntiPayResult, so a view callback that throws is followed by
                        // onAntiPayError.
                        try {
                            AntiPayResModel model = new Gson().fromJson(resultStr, AntiPayResModel.class);
                            // Code "0" goes to the view as it is. Any other code, null included,
                            // first gets a message resolved from the server fields; the view
                            // decides which codes block the payment.
                            if (TextUtils.equals("0", model.code)) {
                                // The view can detach while the request is in flight, so every
                                // callback checks before touching it.
                                if (AntiPayPresenter.this.isViewAttached()) {
                                    AntiPayPresenter.this.getView().onAntiPayResult(model);
                                }
                            } else {
                                model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                                if (AntiPayPresenter.this.isViewAttached()) {
                                    AntiPayPresenter.this.getView().onAntiPayResult(model);
                                }
                            }
                        } catch (Throwable e) {
                            SdkUtils.logError("pay", e);
                            AntiPayResModel model = new AntiPayResModel();
                            model.custom_message = "网络异常，请重试";
                            model.code = String.valueOf(-11);
                            if (AntiPayPresenter.this.isViewAttached()) {
                                AntiPayPresenter.this.getView().onAntiPayError(model);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4785, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleResult((String) obj);
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    // Transport failures and non-JSON bodies arrive here. Their message and code
                    // are passed on unchanged as an error.
                    if (!PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 4783, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        AntiPayResModel model = new AntiPayResModel();
                        model.custom_message = message;
                        model.code = String.valueOf(code);
                        if (AntiPayPresenter.this.isViewAttached()) {
                            AntiPayPresenter.this.getView().onAntiPayError(model);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Hides loading only while the view is still attached. This runs before the
                    // success or failure callback.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4784, new Class[0], Void.TYPE).isSupported && AntiPayPresenter.this.isViewAttached()) {
                        AntiPayPresenter.this.getView().hideLoading();
                    }
                }
            });
        }
    }
}
