package com.base.bgcplugin.exception;

/**
 * A downloaded plugin's MD5 is not the one its config names.
 */
public class PluginMd5Exception extends PluginException {

    public PluginMd5Exception() {
        super("plugin md5 not match");
    }
}
