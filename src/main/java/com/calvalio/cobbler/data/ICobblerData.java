package com.calvalio.cobbler.data;

import java.util.Map;

/**
 * Where the hot patch module's tracking events go, as the host sets it.
 */
public interface ICobblerData {

    void trackData(String category, String name, String module, Map<String, String> info);
}
