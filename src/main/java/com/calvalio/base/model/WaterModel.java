package com.calvalio.base.model;

/**
 * The watermark key the server issues.
 */
public class WaterModel {
    public String key;
}
