package com.calvalio.base.model;

import android.os.Parcelable;

/**
 * A response whose payload sits under data, with the server's trace id.
 */
public class BaseResPayModel<T extends Parcelable> extends BaseResModel {
    public String trace_id;
    public T data;
}
