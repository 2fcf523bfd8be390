/*
 * Stand-in for the data channel of the second cloud-game platform, between a game that runs in
 * its cloud and the platform. Whoever plays the platform here (a test, or the host example) sets
 * platform to receive what the game sends and answers through deliver. With no platform set, the
 * game is not running in this cloud.
 */
package com.alibaba.cloudgame;

import android.content.Context;

public class RemoteData {

    public interface RemoteDataListener {
        void onRemoteData(byte[] bytes);
    }

    /** The platform's end of the channel. */
    public interface Platform {
        void onRemoteData(byte[] bytes);
    }

    public static volatile Platform platform;
    private static volatile RemoteDataListener listener;

    public RemoteData(Context context) {
    }

    public void setRemoteDataListener(RemoteDataListener remoteDataListener) {
        listener = remoteDataListener;
    }

    public void sendRemoteData(byte[] bytes) {
        Platform to = platform;
        if (to != null) {
            to.onRemoteData(bytes);
        }
    }

    public boolean isAliCloudGameEnv() {
        return platform != null;
    }

    /** The platform sends data to the game; false when the game listens to none. */
    public static boolean deliver(byte[] bytes) {
        RemoteDataListener to = listener;
        if (to == null) {
            return false;
        }
        to.onRemoteData(bytes);
        return true;
    }
}
