/*
 * Requests the free URL for the params FreeTask built and reports the raw JSON string through a
 * RequestCallback, which in this flow is FreeTaskCallback. A body that is not a JSON object
 * becomes failure -10001 after its host is passed to demoteHost. A network error passes on the
 * exception's code, and both outcomes end with onComplete. switchLines and getBaseUrls both work
 * on the app API host list held by GSCBaseConfig.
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

public class FreeUrlRequester extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When PatchProxy reports the call as supported, nothing is sent and the callback is never
     * called, so FreeTask's ConfigCallback gets no answer.
     */
    public void fetchFreeUrl(Map<String, Object> params, RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 4555,
                new Class[]{Map.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        requestWithTag(params,
                "/api/free_flow/unicom/product/get_free_url",
                "/api/verify_channel",
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Request request, String res) {
                        if (PatchProxy.proxy(new Object[]{request, res}, this, changeQuickRedirect, false, 4557,
                                new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // Non-JSON-object bodies are reported as failure code -10001, after the
                        // responding host is handed to demoteHost.
                        if (CommonTools.checkIsJSONObject(res)) {
                            callback.onSuccess(res);
                        } else {
                            GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getAppApiHosts(), request.url().scheme() + "://" + request.url().host());
                            callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                        }
                        // onComplete follows both branches; FreeTaskCallback does nothing with it,
                        // having already answered through onSuccess or onFailure.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4558,
                                new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        // FreeTaskCallback logs this code and message, then still answers with the
                        // fallback URL.
                        callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                        callback.onComplete();
                    }

                    @Override
                    public void switchLines(List<String> origin, SwitchState switchState) {
                        if (PatchProxy.proxy(new Object[]{origin, switchState}, this, changeQuickRedirect, false, 4559,
                                new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                            return;
                        }
                        // The origin list is copied into a new LinkedList before reorderHosts gets
                        // it.
                        GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getAppApiHosts(),
                                new LinkedList<>(origin));
                    }
                });

    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4556,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // Reads the same GSCBaseConfig getter as ConfigRequester, so both requesters draw on one
        // host source.
        return GSCBaseConfig.getInstance().getAppApiHosts();
    }
}
