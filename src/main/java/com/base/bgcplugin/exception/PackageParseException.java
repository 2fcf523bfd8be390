package com.base.bgcplugin.exception;

/**
 * A plugin's APK could not be parsed.
 */
public class PackageParseException extends PluginException {

    public PackageParseException(Throwable cause) {
        super(cause);
    }
}
