/*
 * Keeps ordered host lists for plain and secure schemes, each split into a main list and a free
 * list, plus a switch that picks which scheme callers get. The head of each list acts as its
 * preferred host: bestSchemaHost reads index 0, the sort methods rotate a named host to the head,
 * and the set methods push given hosts to the front. httpLists is a combined https-then-http copy
 * built by getConfigSchemaHostList, first from the constructor, and read by bestConfigSchemaHost.
 * Most public methods are synchronized on the instance, and most consult PatchProxy first,
 * returning its result when supported.
 */
package com.base.gsc_data.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

public class SchemaHostList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinkedList<String> httpFreeList;
    public LinkedList<String> httpList;
    /**
     * Combined copy rebuilt by getConfigSchemaHostList. Later changes to the other lists appear
     * here only after that method runs again.
     */
    public ArrayList<String> httpLists;
    public LinkedList<String> httpsFreeList;
    public LinkedList<String> httpsList;
    //true 用https，false 用http
    public boolean isHttps;
    /**
     * Type codes. bestSchemaHost sends any value other than 1 to the main lists. The set methods
     * act on 0 and 1 only and ignore other values.
     */
    public static final int TYPE_HEART_BEAT  = 0;
    public static final int TYPE_REPORT_DATA = 1;
    /**
     * Each array must be non-null, since Arrays.asList on a null array throws. Entries are copied
     * in order, so the first element of each array starts as that list's preferred host.
     */
    public SchemaHostList(String[] httpHosts, String[] httpsHosts, String[] httpFreeHosts, String[] httpsFreeHosts) {
        this.isHttps = true;
        this.httpLists = new ArrayList<>();
        this.httpList = new LinkedList<>();
        this.httpsList = new LinkedList<>();
        this.httpList.addAll(Arrays.asList(httpHosts));
        this.httpsList.addAll(Arrays.asList(httpsHosts));
        this.httpFreeList = new LinkedList<>();
        this.httpsFreeList = new LinkedList<>();
        this.httpFreeList.addAll(Arrays.asList(httpFreeHosts));
        this.httpsFreeList.addAll(Arrays.asList(httpsFreeHosts));
        // Must run after the lists are filled, so that httpLists holds the https hosts followed by
        // the http hosts.
        getConfigSchemaHostList();
    }

    public synchronized void setHttpsToggle(int toggle) {
        // Only 1 selects https. 0 or any other value selects http.
        this.isHttps = toggle == 1;
    }

    public synchronized String getSchema(String httpValue, String httpsValue) {
        return !this.isHttps ? httpValue : httpsValue;
    }

    public synchronized ArrayList<String> getSchemaHostList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // Returns a new list, so callers can change it without touching the stored order.
        return this.isHttps ? new ArrayList<>(this.httpsList) : new ArrayList<>(this.httpList);
    }

    public synchronized String bestSchemaHost(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1800, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the head with no empty check, so an empty selected list makes LinkedList.get(0)
        // throw IndexOutOfBoundsException. Example: type 1 with isHttps false returns the head of
        // httpFreeList.
        return type != TYPE_REPORT_DATA ?
                this.isHttps ? this.httpsList.get(0) : this.httpList.get(0) :
                this.isHttps ? this.httpsFreeList.get(0) : this.httpFreeList.get(0);
    }

    public synchronized ArrayList<String> getSchemaFreeHostList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        return this.isHttps ? new ArrayList<>(this.httpsFreeList) : new ArrayList<>(this.httpFreeList);
    }

    public synchronized String bestConfigSchemaHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1796, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (this.httpLists != null && this.httpLists.size() > 0) {
            return this.httpLists.get(0);
        }
        // Returns an empty string, not null, when httpLists has no hosts.
        return "";
    }

    public synchronized SchemaHostList setHttpsList(String host, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, new Integer(type)}, this, changeQuickRedirect, false, 1792, new Class[]{String.class, Integer.TYPE}, SchemaHostList.class);
        if (proxyResult.isSupported) {
            return (SchemaHostList) proxyResult.result;
        }
        // Other type values fall through and leave the lists unchanged. this is returned either
        // way, so calls can be chained.
        switch (type){
            case 0:
                prependHosts(httpsList, host);
                break;
            case 1:
                prependHosts(httpsFreeList, host);
                break;
        }
        return this;
    }

    public synchronized SchemaHostList setHttpList(String host, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, new Integer(type)}, this, changeQuickRedirect, false, 1791, new Class[]{String.class, Integer.TYPE}, SchemaHostList.class);
        if (proxyResult.isSupported) {
            return (SchemaHostList) proxyResult.result;
        }
        switch (type){
            case 0:
                prependHosts(httpList, host);
                break;
            case 1:
                prependHosts(httpFreeList, host);
                break;
        }
        return this;
    }

    public synchronized ArrayList<String> getConfigSchemaHostList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // Cleared and refilled in place, and the same list object is returned, so a caller holding
        // it sees later rebuilds.
        this.httpLists.clear();
        if (this.httpsList != null && this.httpsList.size() > 0) {
            this.httpLists.addAll(this.httpsList);
        }
        if (this.httpList != null && this.httpList.size() > 0) {
            this.httpLists.addAll(this.httpList);
        }
        return this.httpLists;
    }

    public synchronized void sortSchemaHosts(String schema, String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{schema, host}, this, changeQuickRedirect, false, 1797, new Class[]{String.class, String.class}, Void.TYPE);
        // Does nothing when the proxy handled the call or when either argument is null or empty.
        if (!proxyResult.isSupported && !TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host)) {
            LinkedList<String> linkedList = null;
            String schemaHost = schema + "://" + host;
            if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "http")) {
                linkedList = this.httpList;
            } else if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "https")) {
                linkedList = this.httpsList;
            }
            rotateListToHost(linkedList, schemaHost);
        }
    }

    public synchronized void sortSchemaFreeHosts(String schema, String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{schema, host}, this, changeQuickRedirect, false, 1798, new Class[]{String.class, String.class}, Void.TYPE);
        if (!proxyResult.isSupported && !TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host)) {
            LinkedList<String> linkedList = null;
            String schemaHost = schema + "://" + host;
            if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "http")) {
                linkedList = this.httpFreeList;
            } else if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "https")) {
                linkedList = this.httpsFreeList;
            }
            // Same matching rules as sortSchemaHosts, applied to the free lists instead.
            rotateListToHost(linkedList, schemaHost);
        }
    }

    // Rotates the list until targetHost is at its head; leaves it unchanged if absent.
    public final void rotateListToHost(LinkedList<String> linkedList, String targetHost) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{linkedList, targetHost}, this, changeQuickRedirect, false, 1799, new Class[]{LinkedList.class, String.class}, Void.TYPE);
        if (!proxyResult.isSupported && linkedList != null) {
            // The loop runs at most size times, so a host that is absent brings the list back to
            // its starting order, and an empty list skips the loop. Example: [a, b, c] with target
            // c becomes [b, c, a], then [c, a, b], and returns.
            int size = linkedList.size();
            for (int i = 0; i < size; i++) {
                String first = linkedList.getFirst();
                if (TextUtils.equals(first, targetHost)) {
                    return;
                }
                linkedList.addLast(first);
                linkedList.removeFirst();
            }
        }
    }

    // Moves the comma-separated hosts to the front of the list, keeping their given order.
    public final void prependHosts(LinkedList<String> linkedList, String hosts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{linkedList, hosts}, this, changeQuickRedirect, false, 1801, new Class[]{LinkedList.class, String.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // hosts must be non-null. Walking the parts from last to first and adding each at the
            // head leaves them in their given order. Example: list [y, z] with "x,y": y is removed
            // and re-added first, giving [y, z], then x gives [x, y, z].
            String[] split = hosts.split(",");
            for (int index = split.length - 1; index >= 0; index--) {
                String host = split[index];
                // Removing the host before adding it keeps it in the list once, so a host already
                // present moves to the front rather than appearing twice.
                if (linkedList.contains(host)) {
                    linkedList.remove(host);
                }
                linkedList.addFirst(host);
            }
        }
    }
}
