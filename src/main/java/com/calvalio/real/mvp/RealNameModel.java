/*
 * Sends the real-name form to "/api/external/real.name/v3" against the login host list and turns
 * each HTTP outcome into RequestCallback calls. A JSON-object body goes to onSuccess, and a
 * non-JSON body or a transport error goes to onFailure; onComplete follows in every case. When the
 * HTTP layer switches lines, the new order is written back to the login hosts. A host that answers
 * with non-JSON is demoted.
 */
package com.calvalio.real.mvp;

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

public class RealNameModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5600, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Real-name calls use the login host list, the same list that demoteHost and reorderHosts
        // adjust below.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    /**
     * The params map is forwarded unchanged. For each response the callback gets one of onSuccess
     * or onFailure, followed by onComplete. Every path dereferences callback, so it must not be
     * null.
     */
    public void submitRealName(Map<String, Object> params, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5599, new Class[]{Map.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        request(params, "/api/external/real.name/v3", new HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Reached through the Object overload below, which casts the body to String.
            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 5601, new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A body that is not a JSON object is reported as code -10001. The host that
                // answered is still passed to demoteHost as scheme plus host, with no port or
                // path.
                if (!CommonTools.checkIsJSONObject(result)) {
                    // 返回内容不是 JSON，按数据格式错误处理
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // Empty server and message strings are passed, so the resulting text depends
                    // only on the code -10001.
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                // Runs after both branches so the caller can hide its loading state whichever
                // branch was taken.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 5604, new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                // The cast assumes the HTTP layer delivers a String body; any other type throws
                // ClassCastException here.
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5602, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Unlike the non-JSON case, the code reported here is the HttpException's own
                // error code, and no host is demoted.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 5603, new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // The list is copied into a new LinkedList before reorderHosts receives it, so the
                // host config does not hold the HTTP layer's list object.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }
}
