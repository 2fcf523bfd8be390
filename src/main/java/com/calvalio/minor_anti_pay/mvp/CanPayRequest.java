/*
 * Sends the can-pay check to the /api/client/can_pay path on the pay hosts and turns each HTTP
 * outcome into RequestCallback calls. checkCanPay hands the parameters to request together with an
 * HttpCallback. A JSON-object body reaches callback.onSuccess, while a non-JSON body or an HTTP
 * error reaches callback.onFailure, and in every one of these outcomes onComplete is called first.
 * Host order is state shared through GSCBaseConfig: a bad body demotes the serving host, and
 * switchLines writes the library's new line order back into the pay host list.
 */
package com.calvalio.minor_anti_pay.mvp;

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

/**
 * 防沉迷检测的网络请求
 *
 */
public class CanPayRequest extends RequestPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requests go to the pay host list. The host demotion and reordering below act on that same
     * list.
     */
    @Override
    public List<String> getBaseUrls() {
        // When patched, the proxy's list is returned in place of the configured pay hosts.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4776, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GSCBaseConfig.getInstance().getPayHosts();
    }

    /**
     * map is sent as the request parameters. For each result the HTTP callback delivers, callback
     * receives onComplete followed by one onSuccess or onFailure.
     */
    public void checkCanPay(Map<String, Object> map, RequestCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 4775, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            request(map, "/api/client/can_pay", new HttpCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                // onComplete runs before the result is delivered, so a caller that hides its
                // loading indicator there does so before it sees the outcome.
                public void onSuccess(Request request, String str) {
                    if (!PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 4777, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        callback.onComplete();
                        // A body that is not a JSON object is not passed on. It becomes a failure
                        // with code -10001, after the serving host is moved to the end of the pay list.
                        if (!CommonTools.checkIsJSONObject(str)) {
                            // The host key is the scheme and host joined by "://", with no port or
                            // path.
                            GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getPayHosts(), request.url().scheme() + "://" + request.url().host());
                            // The server and message arguments are empty, so the text comes only
                            // from what resolveMessage gives for code -10001.
                            callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                            return;
                        }
                        callback.onSuccess(str);
                    }
                }

                @Override
                public void onError(Request request, HttpException httpException) {
                    if (!PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 4778, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        callback.onComplete();
                        // The HTTP library's own error code is passed through unchanged, and
                        // networkErrorMessage supplies the text; no host is demoted on this path.
                        callback.onFailure(ErrorMessages.networkErrorMessage(httpException), httpException.getErrorCode());
                    }
                }

                @Override
                public void switchLines(List<String> list, SwitchState switchState) {
                    if (!PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 4779, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                        // The library's list is copied into a new LinkedList before it reaches
                        // reorderHosts, so that list object itself is not handed on.
                        GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList(list));
                    }
                }

                @Override
                public void onSuccess(Request request, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 4780, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // The untyped result is cast to String and routed to the String overload;
                        // a non-String result throws ClassCastException here.
                        onSuccess(request, (String) obj);
                    }
                }
            });
        }
    }
}
