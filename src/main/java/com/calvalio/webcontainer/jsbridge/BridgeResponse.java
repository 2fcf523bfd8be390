package com.calvalio.webcontainer.jsbridge;

/**
 * Sends one answer of a bridge call back to the page.
 */
public interface BridgeResponse {

    void respond(String data);
}
