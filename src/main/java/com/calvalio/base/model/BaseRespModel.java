package com.calvalio.base.model;

import com.google.gson.JsonObject;

/**
 * A config service response: its payload is read as a JSON object.
 */
public class BaseRespModel {
    public JsonObject data;
}
