/*
 * Small helpers for strings and lists: an emptiness test, building a JSON object string from a map
 * using keys in the order given by a list, and removing from a list every element that also
 * appears in a filter list. filtrateList changes the list it is given and returns that same list.
 * Each method first asks PatchProxy and returns the proxy's result when isSupported is set.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(CharSequence cs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 1617, new Class[]{CharSequence.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Treats null and zero length alike, so both return true.
        return cs == null || cs.length() == 0;
    }

    /**
     * Keys come from list and values from map, e.g. map {a=1, b=2} with list [a, b] gives
     * {"a":1,"b":2}; a null map gives an empty string.
     */
    public static String getJsonString(Map map, List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, list}, null, changeQuickRedirect, true, 1618, new Class[]{Map.class, List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (map == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The loop runs map.size() times and indexes list by position, so list must hold at
            // least as many keys as map has entries.
            for (int i = 0; i < map.size(); i++) {
                jsonObject.put(list.get(i), map.get(list.get(i)));
            }
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Removes in place, e.g. list [a, b, c] with filterList [b] becomes [a, c]; list must support
     * removal through its iterator.
     */
    public static List<String> filtrateList(List<String> list, List<String> filterList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, filterList}, null, changeQuickRedirect, true, 1619, new Class[]{List.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null) {
            return new ArrayList();
        }
        if (list == null || filterList == null) {
            // A null filter leaves the list unchanged and returns it as is.
            return list;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // same list; break stops after the first match so each element is removed once.
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String next = it.next();
            for (int i = 0; i < filterList.size(); i++) {
                if (next.equals(filterList.get(i))) {
                    it.remove();
                    break;
                }
            }
        }
        return list;
    }
}
