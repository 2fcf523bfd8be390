/*
 * Asks the server to send an OTP through /api/external/otp/send/v3 and reports the outcome to a
 * ResultCallback<String>. The model uses the login hosts from GSCBaseConfig as its base URLs. Its
 * HttpCallback updates those hosts in two ways: the HTTP layer's new order is passed to
 * reorderHosts, and a non-JSON reply demotes the answering host. Unless a patch takes the call,
 * onComplete always comes after exactly one onSuccess or onFailure.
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
 * Each method lets PatchProxy take the call first. The method's body runs only when the returned
 * isSupported is false.
 */
public class SendOtpModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The parameters in map go to request untouched. callback is only ever invoked from the
     * HttpCallback defined inline below, so a patched call leaves it unanswered.
     */
    public void sendOtp(Map<String, Object> map, final ResultCallback<String> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 5466, new Class[]{Map.class, ResultCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        request(map, "/api/external/otp/send/v3", new HttpCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(final List<String> newHosts, SwitchState state) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newHosts, state}, this, changeQuickRedirect, false, 5470, new Class[]{List.class, SwitchState.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // reorderHosts receives a fresh LinkedList built from newHosts, so it never works
                // on the list object the HTTP layer supplied.
                List<String> oldHosts = GSCBaseConfig.getInstance().getLoginHosts();
                GSCBaseConfig.getInstance().reorderHosts(oldHosts, new LinkedList(newHosts));
            }

            @Override
            public void onSuccess(Request request, String str) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 5468, new Class[]{Request.class, String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // A reply that is not a JSON object counts as a failure. The host that answered
                // goes to demoteHost, and the callback gets code -10001.
                if (!CommonTools.checkIsJSONObject(str)) {
                    List<String> oldHosts = GSCBaseConfig.getInstance().getLoginHosts();
                    String host = request.url().scheme() + "://" + request.url().host();
                    GSCBaseConfig.getInstance().demoteHost(oldHosts, host);
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // This runs on both branches, so onComplete follows onFailure as well as
                // onSuccess.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 5469, new Class[]{Request.class, HttpException.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // Unlike the non-JSON case, a network error leaves host order alone. The error
                // code is the one carried by the HttpException.
                callback.onFailure(ErrorMessages.networkErrorMessage(error), error.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5467, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // This is the same GSCBaseConfig login-host source that the callbacks above read before
        // changing host order.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
