package com.base.bgcplugin.exception;

/**
 * The local record of installed plugins could not be read or written.
 */
public class LocalStoreException extends PluginException {

    public LocalStoreException(String operation, Throwable cause) {
        super(operation, cause);
    }
}
