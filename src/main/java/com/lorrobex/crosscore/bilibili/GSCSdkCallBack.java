package com.lorrobex.crosscore.bilibili;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands every result of GSCSdkCenter to the Unity game: the game object GSCSdkCallBack gets its
 * method callback with a JSON message {event, code, data}.
 */
public class GSCSdkCallBack {
    public static final String GAME_OBJECT = "GSCSdkCallBack";
    public static final String METHOD = "callback";

    public static void callback(String event, int code, String data) {
        send(event, code, data);
    }

    public static void callback(String event, int code, boolean data) {
        send(event, code, data);
    }

    private static void send(String event, int code, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("event", event);
            message.put("code", code);
            message.put("data", data);
        } catch (JSONException e) {
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, message.toString());
    }
}
