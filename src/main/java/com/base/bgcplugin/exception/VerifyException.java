package com.base.bgcplugin.exception;

/**
 * An installed plugin failed a check and has to be installed again.
 */
public class VerifyException extends PluginException {

    public VerifyException(String message) {
        super(message);
    }
}
