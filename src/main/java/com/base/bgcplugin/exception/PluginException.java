package com.base.bgcplugin.exception;

/**
 * Failure of a step of the plugin framework: init, download, install, load or the local store.
 */
public class PluginException extends Exception {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The throwable itself when it is a PluginException, else one that wraps it. */
    public static PluginException convert(Throwable throwable) {
        return throwable instanceof PluginException ? (PluginException) throwable : new PluginException(throwable);
    }
}
