/*
 * Wraps the attribute config in a data field.
 */
package com.base.commonlib.config;

public class AttriConfigResponse {
    public AttriConfig data;
}
