/*
 * Fetches the notice list for the current game and passes the raw response body to a
 * RequestCallback. The constructor flag picks between two endpoint paths. A body that is not a
 * JSON object becomes a failure with code -10001. Network errors become failures carrying the
 * exception's code. In both cases onComplete follows, but only when a callback was given.
 * getBaseUrls supplies the default API hosts the parent RequestPresenter uses.
 */
package com.calvalio.announcement.model;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import unnamed.HttpCallback;

public class AnnouncementInfoData extends RequestPresenter {

    public boolean isAcNotice;

    public AnnouncementInfoData(boolean isAcNotice) {
        this.isAcNotice = isAcNotice;
    }

    public void requestNotices(final RequestCallback<String> callback) {
        // The only request parameter is the game id, which is read when the request is built.
        HashMap<String, Object> params = new HashMap<String, Object>(){
            {
                put ("game_id", UpDataModel.getGame_id());
            }
        };
        requestWithTimestamp(params, isAcNotice ? "/game-marketing/ac/notice/game/list" : "/game-marketing/notice/game/list", 1000L, 0, new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                super.onSuccess(request, response);
                if (callback != null) {
                    // A 2xx response can still carry a non-object body; such a body is turned into
                    // the -10001 failure instead of being passed on.
                    if (CommonTools.checkIsJSONObject(response)) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                    }
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Request request, HttpException exp) {
                super.onError(request, exp);
                if (callback != null) {
                    callback.onFailure(ErrorMessages.networkErrorMessage(exp), exp.getErrorCode());
                    callback.onComplete();
                }

            }

        });
    }

    @Override
    public List<String> getBaseUrls() {
        return GSCBaseConfig.defaultApiHosts;
    }

}
