/*
 * Posts the activation bind to "/api/client/seal.bind" through RequestPresenter.request and adapts
 * the HttpCallback result to a RequestCallback. An HTTP error becomes onFailure with a network
 * message and the error's code. A body that is a JSON object goes to onSuccess, and any other body
 * becomes failure -10001. In each of these three outcomes onComplete is called afterwards.
 * Requests target the login host list, which switchLines reorders and a bad body demotes.
 */
package com.calvalio.activate.mvp;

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

public class SealBindModel extends RequestPresenter
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * map becomes the request parameters; callback receives either onSuccess or onFailure,
     * followed by onComplete.
     */
    public void requestBind(Map<String, Object> map, RequestCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 3186, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            this.request(map, "/api/client/seal.bind", new HttpCallback() {

                @Override
                public void onError(Request request, HttpException error) {
                    if (!PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 3189, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        // Failure is reported before onComplete, so the presenter shows the error
                        // before it hides loading.
                        callback.onFailure(ErrorMessages.networkErrorMessage(error), error.getErrorCode());
                        callback.onComplete();
                    }

                }

                @Override
                public void onSuccess(Request request, Object response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3191, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // The cast selects the more specific (Request, String) overload; without
                        // it the call would resolve to this same method and recurse.
                        onSuccess(request, (String) response);
                    }

                }

                @Override
                public void switchLines(List<String> hosts, SwitchState switchState) {
                    if (!PatchProxy.proxy(new Object[]{hosts, switchState}, this, changeQuickRedirect, false, 3190, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                        // A copy goes to reorderHosts, so the list passed in by the caller is left
                        // untouched.
                        List<String> all = new LinkedList<>(hosts);
                        // The login host list is reordered according to the hosts supplied by the
                        // switch.
                        GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), all);
                    }

                }

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3188, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        // A body that is not a JSON object counts as failure with code -10001. The
                        // host that served it, rebuilt as scheme plus "://" plus host, goes to
                        // demoteHost on the login host list.
                        if (!CommonTools.checkIsJSONObject(response)) {
                            GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                            callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                        } else {
                            callback.onSuccess(response);
                        }

                        // Runs after both branches, so the caller always gets its end signal after
                        // a reply.
                        callback.onComplete();
                    }

                }
            });
        }
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3187, new Class[0], List.class);
        // The base URLs are the same login host list that switchLines and demoteHost change, so
        // those changes steer later requests.
        return proxyResult.isSupported ? (List<String>)proxyResult.result : GSCBaseConfig.getInstance().getLoginHosts();
    }


}
