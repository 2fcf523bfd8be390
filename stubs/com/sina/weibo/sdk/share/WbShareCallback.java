/*
 * Stand-in for the Weibo SDK (share service): the outcome of a post.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
