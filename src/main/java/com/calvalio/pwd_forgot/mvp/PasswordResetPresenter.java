/*
 * Sends an OTP login request with caller-supplied parameters to a fixed login endpoint and relays
 * the result to a RequestCallback. The request goes through the inherited request method. Its
 * anonymous HttpCallback turns a body that is not a JSON object into failure -10001 and demotes
 * that host. It forwards transport errors with the exception's own message and code, and reorders
 * the shared login host list when lines switch. getBaseUrls supplies the same login hosts, so
 * those changes steer later requests. Each method defers to PatchProxy first.
 */
package com.calvalio.pwd_forgot.mvp;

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

public class PasswordResetPresenter extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * params passes straight to request with the fixed path, and this method does not read or
     * change it.
     */
    public void resetPassword(Map<String, Object> params, final RequestCallback<String> callback) {
        // When PatchProxy reports the call as supported, the request is not sent and callback gets
        // no result from here.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5421, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        request(params, "/api/external/reset/pwd/v3", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String s) {
                if (PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 5423, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 判断JSON
                if (!CommonTools.checkIsJSONObject(s)) {
                    // 数据返回非法，非JSON模式
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // An empty message and type with code -10001 are handed to
                    // ErrorMessages.resolveMessage, and the same -10001 goes back as the failure
                    // code.
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    // 请求成功回调
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5424, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The raw exception message is passed on unchanged together with its error code.
                callback.onFailure(e.getMessage(), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{list, state}, this, changeQuickRedirect, false, 5425, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The new LinkedList gives reorderHosts a copy of the line order, and onComplete
                // is not called on this path.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5422, new Class[0], List.class);
        return result.isSupported ? (List) result.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

}
