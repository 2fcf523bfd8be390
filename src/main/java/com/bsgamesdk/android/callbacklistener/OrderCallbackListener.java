package com.bsgamesdk.android.callbacklistener;

/**
 * The game's listener for a payment, keyed by the game's own order number.
 */
public interface OrderCallbackListener {
    void onSuccess(String outTradeNo, String tradeNo);

    void onFailed(String outTradeNo, BSGameSdkError error);

    void onError(String outTradeNo, BSGameSdkError error);
}
