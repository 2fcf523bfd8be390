/*
 * Holds one process-wide store of server-driven settings: host lists, HTTPS and free-flow
 * switches, the exact-switch flag and time, request and session ids, and per-day traffic counters.
 * init must run before parseSwitch or parseHostList, because both write into the host list that
 * init creates. The parse methods take fields from a response JSON and change state only for keys
 * that are present, except parseClientRequestId, which clears the id when its key is missing. The
 * traffic getters use the server-adjusted clock: each one zeroes its own counter when the current
 * day number is later than lastResetDate.
 */
package unnamed;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.SchemaHostList;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SchemaConfig - Server configuration and state management
 * 
 * Singleton that manages server configuration from API responses,
 * including host lists, switch flags, and traffic counters.
 * 
 * Features:
 *    - Host list management via SchemaHostList
 *    - Server time synchronization
 *    - HTTPS/HTTP switch settings
 *    - Daily traffic counters
 */
public class SchemaConfig {

    // Hot-patch hook: when a loaded patch supports a method, its result is used instead
    public static ChangeQuickRedirect changeQuickRedirect;
    
    // Singleton instance
    public static volatile SchemaConfig instance;
    
    // Server configuration
    public SchemaHostList hostList;
    /**
     * Empty until parsed; parseClientRequestId sets it back to empty when the key is missing.
     */
    public String clientRequestId = "";
    public String sessionId = "";
    
    // Switch levels and mode
    public int mode = 0;
    /**
     * Changed only through the setters; reset puts both levels back to 0.
     */
    public int httpsSwitchLevel = 0;
    public int freeFlowSwitchLevel = 0;
    /**
     * Filled by init from the predefined configuration; getEffectiveIntervalTime never returns
     * less than the IntervalDefaults floor.
     */
    public long minimumIntervalTime = 0;
    
    // Traffic counters
    public long httpsTraffic = 0;
    /**
     * Grows through the add methods and is zeroed by reset or by its getter on a new day.
     */
    public long httpTraffic = 0;
    public long freeTraffic = 0;
    /**
     * Compared as a yyyyMMdd number against the current server-adjusted day; it changes only
     * through setLastResetDate, and while it is 0 every day counts as later.
     */
    public long lastResetDate = 0;
    
    // Server time sync
    public static long serverTimeOffset = 0;
    /**
     * Static and filled by init from the DEFAULT_RELATIVE_APPS static-data entry through its
     * toString.
     */
    public static String relativeApps;
    
    // Exact switch configuration
    public boolean exactSwitch = false;
    public long exactSwitchTime = 0;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static SchemaConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1713,
                new Class[0], SchemaConfig.class);
        if (result.isSupported) {
            return (SchemaConfig) result.result;
        }
        if (instance == null) {
            synchronized (SchemaConfig.class) {
                if (instance == null) {
                    instance = new SchemaConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Initialize with pre-defined configuration
     */
    public void init(PreDefined preDefined) {
        if (PatchProxy.proxy(new Object[]{preDefined}, this, changeQuickRedirect, false, 1714,
                new Class[]{PreDefined.class}, void.class).isSupported) {
            return;
        }
        // The four default lists are passed in the order plain HTTP, HTTPS, free-flow HTTP,
        // free-flow HTTPS.
        hostList = new SchemaHostList(
                preDefined.getDefaultHttpList(),
                preDefined.getDefaultHttpsList(),
                preDefined.getDefaultFreeHttpList(),
                preDefined.getDefaultFreeHttpsList()
        );
        
        minimumIntervalTime = preDefined.getMinimumIntervalTime();
        
        // The relative apps value is copied only when static data is present, non-empty and holds
        // the key; otherwise the earlier value stays.
        if (preDefined != null && preDefined.getStaticData() != null
                && !preDefined.getStaticData().isEmpty()) {
            if (preDefined.getStaticData().containsKey("DEFAULT_RELATIVE_APPS")) {
                relativeApps = preDefined.getStaticData().get("DEFAULT_RELATIVE_APPS").toString();
            }
        }
    }

    /**
     * Parse disable exit gameids
     */
    public void parseDisableExitGameIds(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1717,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            JSONArray array = jsonObject.optJSONArray("disable_exit_gameid_android");
            if (array != null && !array.toString().equals("[]")
                    && !TextUtils.isEmpty(array.toString())) {
                array.toString();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Parse client request ID
     */
    public void parseClientRequestId(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1721,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            // getString throws when the key is missing, and the catch then clears the id.
            clientRequestId = jsonObject.getString("clientRequestId");
        } catch (Throwable e) {
            clientRequestId = "";
        }
    }

    /**
     * Parse server time for synchronization
     */
    public void parseServerTime(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1719,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            // getLong throws when timestamp is missing or not numeric, leaving the previous offset
            // in place.
            long timestamp = jsonObject.getLong("timestamp");
            // For example, a local clock of 1000 and a server timestamp of 900 give an offset of
            // 100.
            serverTimeOffset = System.currentTimeMillis() - timestamp;
        } catch (JSONException e) {
        }
    }

    // Getters
    public String getClientRequestId() { return clientRequestId; }
    public String getSessionId() { return sessionId; }
    public long getExactSwitchTime() { return exactSwitchTime; }
    public boolean isExactSwitch() { return exactSwitch; }
    public int getHttpsSwitchLevel() { return httpsSwitchLevel; }
    public int getFreeFlowSwitchLevel() { return freeFlowSwitchLevel; }
    public long getMinimumIntervalTime() { return minimumIntervalTime; }
    public SchemaHostList getHostList() { return hostList; }
    
    public long getElapsedSinceServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1720,
                new Class[0], long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Gives an estimate of current server time: with offset 100 and a later local time of
        // 1500, the result is 1400.
        return System.currentTimeMillis() - serverTimeOffset;
    }
    
    public long getLastResetDate() { return lastResetDate; }
    
    /**
     * Get effective interval time with minimum constraint
     */
    public long getEffectiveIntervalTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1726,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // If the configured interval is below the IntervalDefaults floor, the floor is returned;
        // otherwise the configured value is returned unchanged.
        long intervalTime = SchemaConfig.getInstance().getMinimumIntervalTime();
        if (intervalTime < IntervalDefaults.minimumIntervalTime) {
            intervalTime = IntervalDefaults.minimumIntervalTime;
        }
        return intervalTime;
    }
    
    public int getMode() { return mode; }
    
    public long getFreeTraffic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1724,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long currentDateTime = SchemaConfig.getInstance().getElapsedSinceServerTime();
        // The yyyyMMdd text parsed as a long grows with the calendar date, so a plain numeric
        // comparison detects a later day.
        long nowDate = Long.parseLong(EventReporter.formatDate(currentDateTime, "yyyyMMdd"));
        // Only this counter is zeroed here; lastResetDate is left as it is.
        if (nowDate > getLastResetDate()) {
            resetFreeTraffic();
        }
        return freeTraffic;
    }
    
    public long getHttpTraffic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1723,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long currentDateTime = SchemaConfig.getInstance().getElapsedSinceServerTime();
        long nowDate = Long.parseLong(EventReporter.formatDate(currentDateTime, "yyyyMMdd"));
        if (nowDate > getLastResetDate()) {
            resetHttpTraffic();
        }
        return httpTraffic;
    }
    
    public long getHttpsTraffic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1722,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long currentDateTime = SchemaConfig.getInstance().getElapsedSinceServerTime();
        long nowDate = Long.parseLong(EventReporter.formatDate(currentDateTime, "yyyyMMdd"));
        if (nowDate > getLastResetDate()) {
            resetHttpsTraffic();
        }
        return httpsTraffic;
    }

    // Traffic counter setters
    public void addHttpTraffic(long http) { httpTraffic += http; }
    public void addHttpsTraffic(long https) { httpsTraffic += https; }
    public void setMode(int mode) { this.mode = mode; }
    public void setHttpsSwitchLevel(int httpsLevel) { this.httpsSwitchLevel = httpsLevel; }
    public void setFreeFlowSwitchLevel(int freeFlowLevel) { this.freeFlowSwitchLevel = freeFlowLevel; }
    public void resetHttpsTraffic() { httpsTraffic = 0; }
    public void setMinimumIntervalTime(long minTime) { minimumIntervalTime = minTime; }
    public void resetHttpTraffic() { httpTraffic = 0; }
    public void addFreeTraffic(long free) { freeTraffic += free; }
    
    /**
     * Parse switch settings
     */
    public void parseSwitch(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1715,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        JSONObject switchs = jsonObject.optJSONObject("switch");
        if (switchs != null) {
            switchs.optInt("android_connect_timeout");
            switchs.optInt("android_read_timeout");
            switchs.optInt("android_verify_connect_timeout");
            switchs.optInt("android_verify_read_timeout");

            // -1 marks a missing key, so only switches the server actually sent are applied.
            int httpsSwitch = switchs.optInt("android_switch_https_v2", -1);
            int exactSwitch = switchs.optInt("android_switch_exact", -1);
            // The exact-switch time arrives as an int and is widened to the long field by the
            // setter.
            int exactSwitchTime = switchs.optInt("android_switch_exact_time", -1);

            if (httpsSwitch != -1) {
                // hostList is dereferenced here, so init must have run first.
                hostList.setHttpsToggle(httpsSwitch);
            }
            if (exactSwitch != -1) {
                setExactSwitch(exactSwitch);
            }
            if (exactSwitchTime != -1) {
                setExactSwitchTime(exactSwitchTime);
            }
        }
        
        JSONArray array = jsonObject.optJSONArray("relative_apps");
        if (array != null && !array.toString().equals("[]")
                && !TextUtils.isEmpty(array.toString())) {
            array.toString();
        }
        
        // The same response object is handed on so the disabled exit game ids are read in the same
        // pass.
        parseDisableExitGameIds(jsonObject);
    }
    
    /**
     * Parse host list from server response
     * 
     * @param jsonObject Response JSON
     * @param flowType the HTTPS toggle is only applied when this is 0
     */
    public void parseHostList(JSONObject jsonObject, int flowType) {
        if (PatchProxy.proxy(new Object[]{jsonObject, new Integer(flowType)}, this, changeQuickRedirect, false, 1716,
                new Class[]{JSONObject.class, int.class}, void.class).isSupported) {
            return;
        }
        // optString returns an empty string for missing keys, so an absent list keeps whatever the
        // host list already holds.
        String httpList = jsonObject.optString("config_android_http_list");
        String httpsList = jsonObject.optString("config_android_https_list");
        String freeHttpList = jsonObject.optString("free_flow_http_list");
        String freeHttpsList = jsonObject.optString("free_flow_https_list");
        int httpsSwitch = jsonObject.optInt("android_https_switch", -1);
        
        if (!TextUtils.isEmpty(httpList)) {
            // The second argument is 0 for the regular lists and 1 for the free-flow lists.
            hostList.setHttpList(httpList, 0);
        }
        if (!TextUtils.isEmpty(httpsList)) {
            hostList.setHttpsList(httpsList, 0);
        }
        if (!TextUtils.isEmpty(freeHttpList)) {
            hostList.setHttpList(freeHttpList, 1);
        }
        if (!TextUtils.isEmpty(freeHttpsList)) {
            hostList.setHttpsList(freeHttpsList, 1);
        }
        // The HTTPS toggle is applied only for flow type 0, even when the key is present.
        if (httpsSwitch != -1 && flowType == 0) {
            hostList.setHttpsToggle(httpsSwitch);
        }
    }

    // Setters
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    
    /**
     * Reset all counters and levels
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1725,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Switch levels and all three traffic counters are cleared; mode, lastResetDate and the
        // exact-switch settings are left as they are.
        setHttpsSwitchLevel(0);
        setFreeFlowSwitchLevel(0);
        resetFreeTraffic();
        resetHttpTraffic();
        resetHttpsTraffic();
    }
    
    public void setExactSwitch(int exactSwitch) {
        // Only the value 1 turns the flag on; 0, 2 or any other value turns it off.
        this.exactSwitch = (exactSwitch == 1);
    }

    public void setExactSwitchTime(long exactSwitchTime) {
        this.exactSwitchTime = exactSwitchTime;
    }

    public void resetFreeTraffic() { freeTraffic = 0; }
    public void setLastResetDate(long lastResetDate) { this.lastResetDate = lastResetDate; }

}
