/*
 * Sends a reset-message check to /api/external/reset/msg/check/v3 through the inherited request
 * method and turns the HTTP outcome into calls on a ResultCallback<String>. Base URLs come from
 * GSCBaseConfig's login hosts, and the callback feeds host changes back there: switchLines hands
 * over a new host order, and a reply that is not a JSON object demotes the host that sent it. When
 * no patch takes over, every outcome reaches the caller as onSuccess or onFailure, followed by
 * onComplete.
 */
package com.calvalio.pwd_forgot.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.mvp.ResultCallback;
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
 * Every method first asks PatchProxy; when the result's isSupported is true, the method returns at
 * once, or returns the proxy result, and its own body is skipped.
 */
public class CheckResetMsgModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * map holds the request parameters and is passed to request unchanged. callback is answered
     * only from the anonymous HttpCallback below. If the patch takes this call, no request is sent
     * and callback is never called.
     */
    public void checkResetMsg(Map<String, Object> map, final ResultCallback<String> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 5472, new Class[]{Map.class, ResultCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        request(map, "/api/external/reset/msg/check/v3", new HttpCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(final List<String> newHosts, SwitchState state) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newHosts, state}, this, changeQuickRedirect, false, 5476, new Class[]{List.class, SwitchState.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // reorderHosts gets the current login hosts and a LinkedList copy of newHosts.
                // Because the LinkedList constructor copies, later changes to the list from the
                // HTTP layer do not reach it, and the reverse also holds.
                List<String> oldHosts = GSCBaseConfig.getInstance().getLoginHosts();
                GSCBaseConfig.getInstance().reorderHosts(oldHosts, new LinkedList(newHosts));
            }

            @Override
            public void onSuccess(Request request, String str) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 5474, new Class[]{Request.class, String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // checkIsJSONObject alone decides success. A body that arrives over a working
                // connection but is not a JSON object, such as plain text, is still reported as
                // failure code -10001.
                if (!CommonTools.checkIsJSONObject(str)) {
                    List<String> oldHosts = GSCBaseConfig.getInstance().getLoginHosts();
                    // Only scheme and host, with no port or path, identify the host passed to
                    // demoteHost.
                    String host = request.url().scheme() + "://" + request.url().host();

                    GSCBaseConfig.getInstance().demoteHost(oldHosts, host);
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // onComplete runs after either branch, so shared cleanup in the caller runs
                // whether the reply passed or failed.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 5475, new Class[]{Request.class, HttpException.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // A transport error does not demote any host. The message comes from
                // networkErrorMessage, and the code is taken from the exception itself rather than
                // being fixed at -10001.
                callback.onFailure(ErrorMessages.networkErrorMessage(error), error.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5473, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // These are read from the same GSCBaseConfig source that switchLines reorders and
        // onSuccess demotes.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
