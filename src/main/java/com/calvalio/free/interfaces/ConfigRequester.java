/*
 * Fetches the remote config as a JSON string and reports it through a RequestCallback, while
 * keeping the shared app API host list in order. fetchConfig sends the request with an anonymous
 * HttpCallback whose onSuccess and onError both end by calling onComplete; FreeManager.loadConfig
 * relies on that call to release its latch. A body that is not a JSON object becomes failure
 * -10001, and both that case and switchLines adjust the host list that getBaseUrls returns.
 */
package com.calvalio.free.interfaces;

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

public class ConfigRequester extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When PatchProxy reports the call as supported, the method returns before its body runs;
     * every method here follows this pattern. The params map is sent as given, and FreeManager
     * passes an empty one.
     */
    public void fetchConfig(Map<String, Object> params, RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 4549,
                new Class[]{Map.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        requestWithTag(params,
                "/api/config",
                "/api/verify_channel",
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Request request, String res) {
                        if (PatchProxy.proxy(new Object[]{request, res}, this, changeQuickRedirect, false, 4551,
                                new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // Only a body that passes checkIsJSONObject reaches onSuccess unchanged;
                        // every other body is turned into failure code -10001.
                        if (CommonTools.checkIsJSONObject(res)) {
                            callback.onSuccess(res);
                        } else {
                            // The host that answered is passed to demoteHost before the failure
                            // is reported. The string is scheme and host joined by "://", with no
                            // port or path.
                            GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getAppApiHosts(), request.url().scheme() + "://" + request.url().host());
                            callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                        }
                        // onComplete runs after both branches, so a caller waiting for completion
                        // is released whether or not the body was accepted.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4552,
                                new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        // A network error is reported with the exception's own code and a message
                        // built from it, then onComplete follows, as on the success path.
                        callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                        callback.onComplete();
                    }

                    @Override
                    public void switchLines(List<String> origin, SwitchState switchState) {
                        if (PatchProxy.proxy(new Object[]{origin, switchState}, this, changeQuickRedirect, false, 4553,
                                new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                            return;
                        }
                        // The origin list is copied into a new LinkedList before reorderHosts
                        // receives it.
                        GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getAppApiHosts(),
                                new LinkedList<>(origin));
                    }
                });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4550,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // The hosts come from GSCBaseConfig, from the same getter that demoteHost and reorderHosts
        // are given above.
        return GSCBaseConfig.getInstance().getAppApiHosts();
    }
}
