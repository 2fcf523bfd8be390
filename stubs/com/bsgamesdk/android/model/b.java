/* Stand-in for the former SDK's device id holder: no id was made. */
package com.bsgamesdk.android.model;

public class b {
    public static String o_2;
}
