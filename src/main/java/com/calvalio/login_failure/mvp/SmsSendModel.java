/*
 * Posts the given parameters to the OTP send path and turns the HTTP result into ResultCallback
 * calls. It shares the login host list from GSCBaseConfig. request, inherited from
 * RequestPresenter, picks hosts from getBaseUrls, a non-JSON success body demotes the host that
 * sent it, and switchLines lets the HTTP layer reorder the list. Unless PatchProxy takes over,
 * each success or error path calls onComplete after onSuccess or onFailure.
 */
package com.calvalio.login_failure.mvp;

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

public class SmsSendModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getBaseUrls() {
        // Uses the login hosts rather than a separate list, so demotions and reorders made here
        // also change the list LoginModel requests use.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4654, new Class[0], List.class);
        return proxyResult.isSupported ? (List) proxyResult.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    /**
     * callback gets the raw JSON text on success, and otherwise a message and a numeric code.
     */
    public void sendOtp(Map<String, Object> map, final ResultCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 4653, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            request(map, "/api/external/otp/send/v3", new HttpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4655, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        // A body that is not a JSON object is blamed on the host. The scheme,
                        // "://" and host are joined and that host is demoted. The caller receives
                        // code -10001 with its resolved message instead of the body.
                        if (!CommonTools.checkIsJSONObject(response)) {
                            GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                            callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                        } else {
                            callback.onSuccess(response);
                        }
                        // Runs after both branches, so callers can release progress state here
                        // whether or not the body was accepted.
                        callback.onComplete();
                    }
                }

                public void switchLines(List<String> list, SwitchState switchState) {
                    if (!PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 4657, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                        // The list is copied into a new LinkedList before reorderHosts receives
                        // it.
                        GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList(list));
                    }
                }

                public void onSuccess(Request request, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 4658, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // Forwards the untyped result to the String overload; a value that is not
                        // a String would raise ClassCastException.
                        onSuccess(request, (String) obj);
                    }
                }

                public void onError(Request request, HttpException httpException) {
                    if (!PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 4656, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        // Network errors keep the exception's own code and do not demote any host.
                        callback.onFailure(ErrorMessages.networkErrorMessage(httpException), httpException.getErrorCode());
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
