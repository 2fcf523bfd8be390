/* Stand-in for the device-id SDK (com.bun.miitmdid): the listener that InitSdk answers through. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
