package com.bilibili.bplus.followingshare;

/**
 * Outcome of a share to the video app's dynamic feed.
 */
public interface DynamicShareListener {
    void onShareSuccess();

    void onShareCancel();

    void onShareFailed(int code, String message);
}
