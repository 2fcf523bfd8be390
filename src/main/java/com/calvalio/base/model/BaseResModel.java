package com.calvalio.base.model;

/**
 * The fields every SDK server response carries. custom_message is filled on the client with the
 * text shown to the user.
 */
public class BaseResModel {
    public String code;
    public String message;
    public String server_message;
    public String custom_message;
    public String timestamp;
    public String requestId;
}
