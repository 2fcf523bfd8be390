package com.calvalio.pub;

/**
 * Told when the user has chosen to leave the game.
 */
public interface ExitListener {
    void onExit();
}
