package com.http.lib.model;

/**
 * Why switchLines reports a new host order: the first host failed and a later one answered.
 */
public enum SwitchState {
    SWITCHED
}
