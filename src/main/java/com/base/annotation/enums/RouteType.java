package com.base.annotation.enums;

/** What a route leads to. */
public enum RouteType {
    ACTIVITY,
    PROVIDER,
    UNKNOWN
}
