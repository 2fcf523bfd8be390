/*
 * Stand-in for the Unity engine's UnityPlayer: the game's current activity, and the message call
 * that hands a result to a game object's script. The message is logged under the tag
 * "UnityPlayer" as "object.method: message".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + ": " + message);
    }
}
