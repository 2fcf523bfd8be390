/*
 * Fetches an RSA cipher from the login hosts and turns the HTTP outcome into ResultCallback calls.
 * requestCipher posts the parameters to the cipher endpoint through the inherited request method.
 * The anonymous HttpCallback sends a JSON body to onSuccess, and a non-JSON body or an HTTP error
 * to onFailure. Host-switch signals become a reorder of the shared login host list. getBaseUrls
 * returns that same list, which the callback also demotes entries in.
 */
package com.calvalio.security.interfaces;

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

public class CipherIssuer  extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void requestCipher(Map<String, Object> params, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5722, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each success and error path below ends with callback.onComplete(). RsaEncryptor waits on
        // that call, so a new path that skips it leaves its caller blocked forever.
        request(params, "/api/external/issue/cipher/v3", new HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request response, String result) {
                if (PatchProxy.proxy(new Object[]{response, result}, this, changeQuickRedirect, false, 5724, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object is treated as a bad host. Its origin is demoted
                // in the login host list; the origin is the scheme, "://" and the host, so path
                // and port are dropped. The caller then gets code -10001 with its resolved
                // message.
                if (!CommonTools.checkIsJSONObject(result)) {
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), response.url().scheme() + "://" + response.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                    callback.onComplete();
                } else {
                    callback.onSuccess(result);
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(Request response, Object result) {
                if (PatchProxy.proxy(new Object[]{response, result}, this, changeQuickRedirect, false, 5727, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(response, (String) result);
            }

            @Override
            public void onError(Request response, HttpException e) {
                if (PatchProxy.proxy(new Object[]{response, e}, this, changeQuickRedirect, false, 5725, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HttpException supplies both the user-facing message and the numeric code
                // passed on.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 5726, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // urls is copied into a new LinkedList before it is used to reorder the shared
                // login host list.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList(urls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5723, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
