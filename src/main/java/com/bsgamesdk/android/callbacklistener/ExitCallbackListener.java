package com.bsgamesdk.android.callbacklistener;

/**
 * Told when the user leaves the game.
 */
public interface ExitCallbackListener {
    void onExit();
}
