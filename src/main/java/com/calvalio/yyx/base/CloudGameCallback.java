package com.calvalio.yyx.base;

/**
 * The cloud-game login events that CloudGameSdk hands on: start of the message channel, reports,
 * and the platform's login answer.
 */
public interface CloudGameCallback {

    void sdkInit(int result, String info);

    void report(int result, String info);

    void messageInitLogin(int result, String info, String token, String channel, boolean needUpdate);
}
