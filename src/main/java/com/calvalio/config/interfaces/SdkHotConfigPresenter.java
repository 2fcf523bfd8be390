/*
 * Reads the SDK hot config file from a fixed CDN base and hands the raw text to a ResultCallback,
 * failing with -10001 when it is not a JSON object. It does not override switchLines and changes
 * no shared host list; onComplete follows every success or failure.
 */
package com.calvalio.config.interfaces;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

public class SdkHotConfigPresenter extends RequestPresenter {

    public void requestHotConfig(Map<String, Object> params, final ResultCallback<String> callback) {
        // requestRaw fetches a static .json path rather than an API endpoint like the other
        // presenters.
        requestRaw(params, "/gamesdk/sdkHotConfig_v2.json", new HttpCallback<String>() {

            @Override
            public void onSuccess(Request request, String response) {

                // A non-JSON reply fails with -10001, and no host is moved to the end here.
                if (!CommonTools.checkIsJSONObject(response)) { //不是json对象报错
                    int code = -10001;
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(code)), code);
                } else {
                    callback.onSuccess(response);
                }

                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {

        // A new single-entry list is built on each call, so there is one base URL to try and each
        // caller gets its own list.
        List<String> cdns = new ArrayList<>();
        cdns.add("https://assets.sdk.example");
        return cdns;
    }


}
