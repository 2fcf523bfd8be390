package com.dorrelix.net;

/**
 * Paths on the share CDN hosts.
 */
public class ShareConstant {
    /** The share config (panel title, platform order, each platform's app id, icon and name), by GET. */
    public static final String SHARE = "/api/client/share";
    /** The host config, posted with version=3. */
    public static final String CONFIG = "/api/external/config/v3";
    /** The older host config, posted without parameters. */
    public static final String CONFIG_OLD = "/api/config";
}
