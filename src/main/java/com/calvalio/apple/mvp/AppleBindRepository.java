/*
 * Posts a third-party mobile bind request and turns the HTTP callbacks into calls on a
 * RequestCallback<String>. Its hosts are GSCBaseConfig's login host list, the same list
 * getBaseUrls returns. The callback demotes a host that answered with something other than a JSON
 * object, and reorders the list when the HTTP layer reports switched lines. On a response or an
 * HTTP error, the caller gets one onSuccess or onFailure, then onComplete.
 */
package com.calvalio.apple.mvp;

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

public class AppleBindRepository extends RequestPresenter {
    /**
     * Passed to every PatchProxy.proxy call here; when that call reports isSupported, the method
     * returns at once (with the proxied value where it returns one) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3453, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // This is the shared login host list, so demoteHost and reorderHosts below change what
        // this returns for later requests.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void bindMobile(Map<String, Object> pm, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{pm, callback}, this, changeQuickRedirect, false, 3452, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        request(pm, "/api/external/third/login/mobile/bind/v3", new HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 3454, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object counts against its host: the host is rebuilt as
                // scheme + "://" + host from the request URL and demoted in the login host list,
                // and the caller gets code -10001 with the message ErrorMessages resolves for it.
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("","", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Runs after either branch, so a response always ends in onComplete.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 3457, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Object overload casts and routes through the String overload, so both entry
                // points share the JSON check.
                onSuccess(request, (String) obj);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 3455, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors pass the HttpException's own code through unchanged; no host is demoted
                // on this path.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> success, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{success, switchState}, this, changeQuickRedirect, false, 3456, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The successful lines are copied into a new LinkedList before the shared login
                // host list is reordered by them.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(success));
            }
        });
    }
}
