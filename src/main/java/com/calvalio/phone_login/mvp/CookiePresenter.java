/*
 * Posts the access key, with version 3, through RequestPresenter.request to the hosts from
 * getBaseUrls. A reply is parsed with Gson and handed to CookieCallback. When a line fails,
 * switchLines reorders getLoginHosts, the same list getBaseUrls returns.
 */
package com.calvalio.phone_login.mvp;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.CookieBeanResp;
import com.calvalio.base.mvp.RequestPresenter;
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
 * Fetches the web cookies of a logged-in user from the login hosts. Only a reply with code 0 and
 * cookie data reaches the callback; any failure leaves the cookies as they are.
 */
public class CookiePresenter extends RequestPresenter {

    /**
     * Called only from a parsed success; errors and rejected replies produce no call.
     */
    public interface CookieCallback {
        void onCookieReceived(CookieBean cookieBean);
    }

    public void requestCookies(String accessKey, final CookieCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("version", "3");
        request(params, "/api/external/user/cookie/v3", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                // The catch also covers onCookieReceived, so an exception thrown by the callback
                // is swallowed like a parse error.
                try {
                    CookieBeanResp resp = new Gson().fromJson(response, CookieBeanResp.class);
                    // Gson returns null for a null response, which the null check turns into no
                    // call.
                    if (resp != null && resp.getCode() == 0 && resp.getData() != null) {
                        callback.onCookieReceived(resp.getData());
                    }
                } catch (Throwable ignore) {
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                // The failed URLs are copied into a LinkedList before the login host list is
                // reordered.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
