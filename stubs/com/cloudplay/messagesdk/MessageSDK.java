/*
 * Stand-in for the message SDK of the first cloud-game platform: the channel between a game that
 * runs in the platform's cloud and the platform. Whoever plays the platform here (a test, or the
 * host example) sets platform to receive what the game sends and answers through deliver. With no
 * platform set, the game is not running in this cloud.
 */
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageSDK {

    /** The platform's end of the channel. */
    public interface Platform {
        void onMessage(String payload);
    }

    public static volatile Platform platform;
    private static MessageSDK instance;
    private static final AtomicInteger mids = new AtomicInteger();
    private volatile MessageHandler handler;
    private volatile boolean connected;

    /** Connects the app of this package; the one channel of the process. */
    public static synchronized MessageSDK getInstance(String packageName, String accessKeyId) {
        if (instance == null) {
            instance = new MessageSDK();
        }
        instance.connected = true;
        return instance;
    }

    public boolean isRunningCloud() {
        return platform != null;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        handler = messageHandler;
    }

    public void sendMessage(String message, SendListener listener) {
        Platform to = platform;
        boolean sent = connected && to != null;
        String mid = String.valueOf(mids.incrementAndGet());
        if (sent) {
            to.onMessage(message);
        }
        if (listener != null) {
            listener.sendResult(sent, mid);
        }
    }

    public void disConnect() {
        connected = false;
    }

    /** The platform sends a message to the game; false when no game is connected. */
    public static boolean deliver(String payload) {
        MessageSDK sdk = instance;
        MessageHandler to = sdk == null || !sdk.connected ? null : sdk.handler;
        if (to == null) {
            return false;
        }
        to.onReceiveMessage(new MessageInfo(String.valueOf(mids.incrementAndGet()), payload));
        return true;
    }
}
