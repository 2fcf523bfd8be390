package com.calvalio.base.model;

/**
 * What an agreement page answers through cb_web: status "1" agreed, "0" refused.
 */
public class JSResModel {
    public String status;
    public String type;
    public String event;
}
