/*
 * Posts a login credential map to the token exchange endpoint and reports the raw response through
 * a RequestCallback. The request goes through RequestPresenter's request method, using the hosts
 * from getBaseUrls, which is the shared login host list in GSCBaseConfig. Bodies that are not a
 * JSON object, and transport errors, both become onFailure; valid JSON bodies go to onSuccess
 * unparsed, and onComplete follows either outcome. When the HTTP layer switches lines, the login
 * host list is reordered to match.
 */
package com.calvalio.yyx.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

/** 通过 /api/external/token.exchange/v3 用登录凭证换取账号信息 */
public class TokenExchangeModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The request map is sent as given; the login presenter builds it. callback must be non-null,
     * since every response path calls it.
     */
    public void exchangeToken(Map<String, Object> request, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 6163,
                new Class[]{Map.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        request(
                request,
                "/api/external/token.exchange/v3",
                new HttpCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Request task, String result) {
                        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6165,
                                new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // A body that is not a JSON object counts as failure -10001. The answering
                        // host goes to demoteHost before that failure is reported.
                        if (!CommonTools.checkIsJSONObject(result)) {
                            GSCBaseConfig.getInstance()
                                    .demoteHost(
                                            GSCBaseConfig.getInstance().getLoginHosts(),
                                            task.url().scheme() + "://" + task.url().host());
                            callback.onFailure(ErrorMessages.resolveMessage("", "", "-10001"), -10001);
                        } else {
                            callback.onSuccess(result);
                        }
                        // onComplete runs after either branch, so the presenter hides its loading
                        // indicator for malformed bodies too.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Request task, HttpException e) {
                        if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 6166,
                                new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        // The HttpException's own error code is passed through, so codes from this
                        // path can differ from -10001.
                        callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                        callback.onComplete();
                    }

                    @Override
                    public void switchLines(List<String> hosts, SwitchState state) {
                        if (PatchProxy.proxy(new Object[]{hosts, state}, this, changeQuickRedirect, false, 6167,
                                new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                            return;
                        }
                        // A LinkedList copy of the hosts is handed to reorderHosts, not the list
                        // the HTTP layer passed in.
                        GSCBaseConfig.getInstance()
                                .reorderHosts(
                                        GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(hosts));
                    }
                });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6164, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Requests use the same login host list that demoteHost and reorderHosts update.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
