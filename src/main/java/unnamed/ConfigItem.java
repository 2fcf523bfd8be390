package unnamed;

import java.util.List;

/**
 * One item of the storage config: "domain" (the API hosts) or "ping" (the ping URL).
 */
public class ConfigItem {
    public String key;
    public List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}
