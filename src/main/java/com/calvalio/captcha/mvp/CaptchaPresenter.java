/*
 * Requests a captcha challenge from /api/client/start_captcha on one of three host lists and turns
 * every outcome into a CaptchaResModel for the view. The three public entry points differ only in
 * host list and extra params. load adds version 3, shows loading and posts the request. Every
 * response path, including malformed bodies and transport errors, ends in deliver, which hides
 * loading and picks onCaptchaLoaded for code "0" or onCaptchaError otherwise.
 */
package com.calvalio.captcha.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

/**
 * Asks the server for a captcha challenge: the risk captcha (SDK hosts, or the pay hosts for a pay
 * request) or the captcha of a category (acctAntiFraud, resetPwd) on the login hosts. The answer
 * reaches the view as onCaptchaLoaded, or onCaptchaError with custom_message filled.
 */
public class CaptchaPresenter extends BasePresenter<CaptchaView> {

    public void loadRiskCaptcha() {
        load(GSCBaseConfig.getInstance().getHttpHosts(), new HashMap<String, Object>());
    }

    public void loadPayRiskCaptcha() {
        load(GSCBaseConfig.getInstance().getPayHosts(), new HashMap<String, Object>());
    }

    public void loadCaptcha(String category) {
        Map<String, Object> map = new HashMap<>();
        map.put("captcha_category", category);
        load(GSCBaseConfig.getInstance().getLoginHosts(), map);
    }

    /**
     * The callback also uses hosts: a non-JSON reply demotes the host that answered, and
     * switchLines reorders the list. map is changed in place by the added version entry.
     */
    public final void load(final List<String> hosts, Map<String, Object> map) {
        // With no view attached it returns before showing loading, so nothing is requested.
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        map.put("version", "3");
        new RequestPresenter() {
            @Override
            public List<String> getBaseUrls() {
                return hosts;
            }
        }.request(map, "/api/client/start_captcha", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                CaptchaResModel res;
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().demoteHost(hosts, request.url().scheme() + "://" + request.url().host());
                    res = failure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    try {
                        res = new Gson().fromJson(response, CaptchaResModel.class);
                        // Code "0" is success. Any other code gets custom_message resolved from
                        // the server's messages and code, which is what the view shows.
                        if (!TextUtils.equals("0", res.code)) {
                            res.custom_message = ErrorMessages.resolveMessage(res.server_message, res.message, res.code);
                        }
                    } catch (Throwable t) {
                        SdkUtils.logError("captcha", t);
                        // A Gson failure becomes local code -11 with a fixed network-error
                        // message.
                        res = failure("网络异常，请重试", -11);
                    }
                }
                deliver(res);
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport errors keep the exception's own error code.
                deliver(failure(ErrorMessages.networkErrorMessage(e), e.getErrorCode()));
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                GSCBaseConfig.getInstance().reorderHosts(hosts, new LinkedList<>(urls));
            }
        });
    }

    /**
     * Builds a result for failures that have no server model. The number becomes the code string,
     * so -10001 becomes "-10001", which deliver routes to onCaptchaError.
     */
    public final CaptchaResModel failure(String message, int code) {
        CaptchaResModel res = new CaptchaResModel();
        res.custom_message = message;
        res.code = String.valueOf(code);
        return res;
    }

    public final void deliver(CaptchaResModel res) {
        // The view may detach while the request runs. The result is then dropped and loading is
        // left as it was.
        if (isViewDetached()) {
            return;
        }
        getView().dismissLoading();
        if (TextUtils.equals("0", res.code)) {
            getView().onCaptchaLoaded(res);
        } else {
            getView().onCaptchaError(res);
        }
    }
}
