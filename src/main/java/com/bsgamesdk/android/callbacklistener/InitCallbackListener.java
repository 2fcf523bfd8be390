package com.bsgamesdk.android.callbacklistener;

/**
 * The game's listener for init.
 */
public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
