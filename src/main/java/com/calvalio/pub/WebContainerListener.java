package com.calvalio.pub;

/**
 * Told when the web container opened by GSCPubCommon.openWebContainer closes.
 */
public interface WebContainerListener {
    void onWebContainerCloseCallback();
}
