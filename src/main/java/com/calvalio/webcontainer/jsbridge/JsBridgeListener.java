package com.calvalio.webcontainer.jsbridge;

/**
 * Events and messages of a page's bridge; a container takes those it needs.
 */
public interface JsBridgeListener {

    default void onEvent(String event) {
    }

    default void onMessage(String message) {
    }
}
