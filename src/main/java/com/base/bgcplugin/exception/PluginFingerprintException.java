package com.base.bgcplugin.exception;

/**
 * A plugin's signature is not the one it was installed with.
 */
public class PluginFingerprintException extends PluginException {

    public PluginFingerprintException(String message) {
        super(message);
    }
}
