package com.base.commonlib.device;

/**
 * Where an attribute is sent: analytics reports or business requests. Each scene has its own name
 * for the same attribute code.
 */
public enum Scene {
    REPORT, BUSINESS
}
