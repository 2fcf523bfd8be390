package com.bsgamesdk.android.callbacklistener;

/**
 * Told when the logged-in account is no longer valid.
 */
public interface AccountCallBackListener {
    void onAccountInvalid();
}
