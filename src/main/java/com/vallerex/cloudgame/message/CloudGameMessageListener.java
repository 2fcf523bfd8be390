package com.vallerex.cloudgame.message;

/**
 * What the cloud-game message handlers report while starting and logging in. Codes are 0 for
 * success and -1 for failure.
 */
public interface CloudGameMessageListener {

    void report(int code, String message);

    void sdkInit(int code, String message);

    /**
     * The login answer of the cloud platform: its access key, buvid and whether pay is enabled.
     */
    void messageInitLogin(int code, String message, String accessKey, String buvid, boolean enablePay);
}
