package com.base.socializelib.interfcace;

/**
 * Outcome of a share: 200 success, 201 cancel, 202 failure, with the platform name as media.
 */
public interface ShareLisener {
    void onSuccess(String media, int code);

    void onFailure(String media, int code, String msg);

    void onCancel(String media, int code);
}
