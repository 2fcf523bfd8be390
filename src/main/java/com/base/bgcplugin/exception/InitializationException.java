package com.base.bgcplugin.exception;

/**
 * The framework or a plugin's work directory could not be set up.
 */
public class InitializationException extends PluginException {

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
