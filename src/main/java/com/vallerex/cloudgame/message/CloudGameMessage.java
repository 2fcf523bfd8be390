/*
 * Singleton front for the cloud-game message channel: init detects the platform, builds the
 * matching handler and passes the listener to it, and pay and appDestroy forward to that handler.
 * Until an init has found a platform, pay answers its listener with a failed pay start.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;

import com.vallerex.cloudgame.message.handler.AlyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.HmyCloudGameMessageHandler;

/**
 * The game's side of the messages with the cloud-game platform it runs on: picks the handler of
 * that platform and hands init, pay and destroy to it.
 */
public class CloudGameMessage {

    public static final int PLATFORM_NONE = 0;
    public static final int PLATFORM_HMY = 1;
    public static final int PLATFORM_ALY = 2;

    private static volatile CloudGameMessage instance;
    public BaseCloudGameMessageHandler handler;

    /**
     * Double-checked locking: the volatile field makes the built instance visible to other
     * threads.
     */
    public static CloudGameMessage getInstance() {
        if (instance == null) {
            synchronized (CloudGameMessage.class) {
                if (instance == null) {
                    instance = new CloudGameMessage();
                }
            }
        }
        return instance;
    }

    /** The platform the game runs on, sent to the server as cloudgame_platform. */
    public static int getCloudGamePlatform(Context context) {
        // HMY is checked first, so a context that passes both checks counts as HMY.
        if (HmyCloudGameMessageHandler.isRunningHmyCloud(context)) {
            return PLATFORM_HMY;
        }
        if (AlyCloudGameMessageHandler.isRunningAlCloud(context)) {
            return PLATFORM_ALY;
        }
        return PLATFORM_NONE;
    }

    public void init(Context context, CloudGameMessageListener listener) {
        // The handler is built only on the first init that finds a platform; later calls reuse it
        // and just replace its listener.
        if (handler == null) {
            int platform = getCloudGamePlatform(context);
            // With no platform nothing is stored, so a later init tries detection again.
            if (platform == PLATFORM_NONE) {
                if (listener != null) {
                    listener.sdkInit(-1, "not running on a cloud-game platform");
                }
                return;
            }
            handler = platform == PLATFORM_HMY ? new HmyCloudGameMessageHandler(context) : new AlyCloudGameMessageHandler(context);
        }
        handler.init(listener);
    }

    public void pay(String data, String payType, CloudGamePayMessageListener listener) {
        if (handler != null) {
            handler.pay(data, payType, listener);
        } else if (listener != null) {
            listener.messagePayStart(-1, "cloud-game messages not started", null);
        }
    }

    public void appDestroy() {
        if (handler != null) {
            handler.appDestroy();
            // Clearing the handler lets the next init detect the platform again and build a new
            // handler.
            handler = null;
        }
    }
}
