/*
 * A checked PluginException for load failures, built from a message, a cause or both, as
 * makeApplication does.
 */
package com.base.bgcplugin.exception;

/**
 * An installed plugin could not be loaded.
 */
public class LoadException extends PluginException {

    public LoadException(String message) {
        super(message);
    }

    public LoadException(Throwable cause) {
        super(cause);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
