package com.base.bgcplugin.exception;

/**
 * A hook into the framework (instrumentation, activity manager, inflater) or the ABI lookup failed.
 */
public class HookException extends InitializationException {

    public HookException(String message) {
        super(message);
    }

    public HookException(String message, Throwable cause) {
        super(message, cause);
    }
}
