/*
 * Fetches announcements and turns the raw string reply into an AnnouncementResModel before passing
 * it to the caller's callback. loadAnnouncement builds an AnnouncementInfoData, flagged by whether
 * UpDataModel holds a non-empty uid, and gives it a wrapping RequestCallback. The wrapper's
 * onSuccess casts the payload to String and parses it with Gson. Its onFailure and onComplete are
 * forwarded unchanged, but only when the caller's callback is not null.
 */
package com.calvalio.announcement.presenter;

import android.text.TextUtils;

import com.calvalio.announcement.model.AnnouncementInfoData;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.RequestCallback;

import com.google.gson.Gson;

/**
 * description: 公告presenter
 */
public class AnnouncementPresenter {
    public void loadAnnouncement(final RequestCallback callback) {
        AnnouncementInfoData infoData = new AnnouncementInfoData(!TextUtils.isEmpty(UpDataModel.getUid()));
        infoData.requestNotices(new RequestCallback() {
            public void parseResponse(String response) {
                // With no caller callback the reply is not parsed at all.
                if (null == callback) {
                    return;
                }
                try {
                    AnnouncementResModel responseModel = new Gson().fromJson(response, AnnouncementResModel.class);
                    if (null != responseModel) {
                        // Only code "0" counts as success. Any other code goes through
                        // Integer.valueOf, so a non-numeric code such as "E1" throws
                        // NumberFormatException and ends in the catch below, which reports -1
                        // instead.
                        if ("0".equals(responseModel.code)) {
                            // 数据获取成功
                            callback.onSuccess(responseModel);
                        } else {
                            // 接口失败
                            callback.onFailure(responseModel.msg, Integer.valueOf(responseModel.code));
                        }
                    } else {
                        // 数据解析失败
                        callback.onFailure("responseModel null", -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 数据解析异常
                    callback.onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String str, int code) {
                if (callback != null) {
                    callback.onFailure(str, code);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The success payload must be a String. The cast happens outside parseResponse's
                // try block, so a ClassCastException here is not turned into onFailure.
                parseResponse((String) o);
            }
        });
    }
}
