package com.base.oaid;

/**
 * The answer of IdsManager.getIds: code 0 with the OAID, or -1 with the reason in msg and the OAID
 * known before. nanos is the time the lookup took.
 */
public interface OaidCallback {
    void onResult(int code, String msg, String oaid, long nanos);
}
