/*
 * Submits the encrypted real-name data to the external real.name v3 path and reports the result
 * through a RequestCallback. It uses GSCBaseConfig's login host list, not the general HTTP list:
 * getBaseUrls returns it, switchLines reorders it and a bad reply demotes a host in it. Transport
 * errors and bodies that are not JSON objects become onFailure. JSON objects reach onSuccess
 * unparsed. Either way onComplete comes last, and the presenter uses it to hide loading.
 */
package com.calvalio.real_modify.mvp;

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

public class RealNameAuthModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.calvalio.base.mvp.RequestPresenter
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5664, new Class[0], List.class);
        // These are login hosts. getBaseUrls, switchLines and demoteHost must all name this same
        // list to stay in step.
        return result.isSupported ? (List) result.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void verifyRealName(Map<String, Object> params, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5663, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        request(params, "/api/external/real.name/v3", new HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5666, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // networkErrorMessage gives the text, and getErrorCode gives the numeric code that
                // is passed on.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> newBaseUrls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{newBaseUrls, state}, this, changeQuickRedirect, false, 5667, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the stored host order changes here. The caller's callback is not invoked
                // for a line switch.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(newBaseUrls));
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5665, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(response)) {
                    // The host key is scheme plus "://" plus host, taken from the request that
                    // returned a non-object body.
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    // The raw JSON string is passed through, and the presenter does the parsing.
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5668, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the body and delegates to the String overload above.
                onSuccess(request, (String) response);
            }
        });
    }
}
