package com.calvalio.cobbler.constant;

public class Constant {
    /** Log tag of the hot patch module. */
    public static final String TAG = "Cobbler";
}
