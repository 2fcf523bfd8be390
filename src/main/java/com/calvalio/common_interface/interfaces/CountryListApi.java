/*
 * Requests the country list from /api/client/country.list and passes the raw response string to a
 * ResultCallback<String>. countryList hands an anonymous HttpCallback to the inherited request
 * method. That callback reports failure or success and then onComplete, and demotes the responding
 * host when the body is not a JSON object. It also reorders the HTTP host list in the
 * GSCBaseConfig singleton when switchLines arrives. getBaseUrls returns that list unless
 * PatchProxy supplies a result, and every method here returns early when the proxy result
 * isSupported.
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
 * Country list request. It uses the HTTP host list for getBaseUrls, demoteHost and reorderHosts;
 * changing one means changing all three.
 */
public class CountryListApi extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void countryList(Map<String, Object> params, final com.calvalio.base.mvp.ResultCallback<String> callback) {
        // A supported proxy result ends the call before request runs, so callback then gets none
        // of its methods from here.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 4466,
                new Class[]{Map.class, com.calvalio.base.mvp.ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        request(params, "/api/client/country.list", new HttpCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4469,
                        new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onFailure precedes onComplete; the message comes from the exception and the code
                // is its getErrorCode value.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String content) {
                if (PatchProxy.proxy(new Object[]{request, content}, this, changeQuickRedirect, false, 4468,
                        new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Content that is not a JSON object is a failure. The request's scheme + "://" +
                // host (no port or path) goes to demoteHost, and -10001 is both message key and
                // error code.
                if (!CommonTools.checkIsJSONObject(content)) {
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getHttpHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(content);
                }
                // Shared by both branches, so a response handled here ends with one onComplete
                // whether it was accepted or rejected.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 4470,
                        new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The SwitchState argument is ignored; only the order of urls, copied into a fresh
                // LinkedList, is passed on.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getHttpHosts(), new LinkedList<>(urls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0],
                List.class);
        return result.isSupported ? (List) result.result : GSCBaseConfig.getInstance().getHttpHosts();
    }
}
