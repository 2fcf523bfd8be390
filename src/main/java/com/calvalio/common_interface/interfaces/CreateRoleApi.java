/*
 * Submits create-role parameters to /api/client/createrole and forwards the result to a
 * ResultCallback<String>. The anonymous HttpCallback given to request turns a transport error into
 * onFailure and accepts only a JSON-object body as success. On any other body it demotes the
 * responding host, and it closes each path with onComplete. switchLines hands a new URL order to
 * the HTTP host list in the GSCBaseConfig singleton, and getBaseUrls reads that list back. Every
 * method defers to PatchProxy first and returns early when its result isSupported.
 */
package com.calvalio.common_interface.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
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

/**
 * Create-role request, on the HTTP host list. getBaseUrls, demoteHost and reorderHosts must keep
 * pointing at the same list.
 */
public class CreateRoleApi extends RequestPresenter {
    /**
     * Used only by the outer class's proxy calls; inside the anonymous callback, the identically
     * named static field shadows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void createRole(Map<String, Object> params, final com.calvalio.base.mvp.ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 4472,
                new Class[]{Map.class, com.calvalio.base.mvp.ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        request(params, "/api/client/createrole", new HttpCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4475,
                        new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No host is demoted here; only a non-JSON body in onSuccess moves a host down the
                // list.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String content) {
                if (PatchProxy.proxy(new Object[]{request, content}, this, changeQuickRedirect, false, 4474,
                        new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object counts as failure. The request's scheme + "://"
                // + host (no port or path) goes to demoteHost, and -10001 is both message key and
                // error code.
                if (!CommonTools.checkIsJSONObject(content)) {
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getHttpHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(content);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 4476,
                        new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copying urls into a new LinkedList keeps the list passed to reorderHosts
                // separate from the caller's list; state plays no part.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getHttpHosts(), new LinkedList<>(urls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4473, new Class[0],
                List.class);
        // The proxy result is cast to a raw List without checking its element type; otherwise the
        // current HTTP host list is returned.
        return result.isSupported ? (List) result.result : GSCBaseConfig.getInstance().getHttpHosts();
    }
}
