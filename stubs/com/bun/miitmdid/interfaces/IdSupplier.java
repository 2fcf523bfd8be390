/* Stand-in for the device-id SDK (com.bun.miitmdid): the ids it hands to the listener. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
