package com.calvalio.yyx.base;

/**
 * The cloud-game pay events that CloudGameSdk hands on.
 */
public interface PayCallback {

    void messageInit(int result, String info, String errorMsg);

    void messagePayStart(int result, String info, String errorMsg);

    void messagePayFinish(int result, String info, String errorMsg);

    void report(int result, String info);
}
