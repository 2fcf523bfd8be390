/*
 * Decides whether a config strategy applies to the running device. parse reads the strategy's
 * patch id, its optional game, app version, model and brand lists, and an optional OS rule.
 * matchPatchIds then requires every present, non-empty list to contain the device's value, and the
 * OS rule, if any, to accept its API level.
 */
package com.calvalio.cobbler.bean;

import com.calvalio.cobbler.utils.JSONUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Strategy {
    public String patchId;
    public List<String> gameIdList;
    public List<String> appVerList;
    public List<String> modelList;
    public List<String> brandList;
    public OSStrategy osStrategy;

    /**
     * A null or empty list is a wildcard; otherwise the value must equal an entry exactly, so
     * appVerList ["1.2"] rejects "1.2.0".
     */
    private boolean stringListMatch(List<String> lst, String p) {
        return lst == null || lst.isEmpty() || lst.contains(p);
    }

    public boolean matchPatchIds(String gameId, String appVer, int sysVer, String brand, String model) {
        return stringListMatch(gameIdList, gameId)
                && stringListMatch(modelList, model)
                && stringListMatch(brandList, brand)
                && stringListMatch(appVerList, appVer)
                && (osStrategy == null || osStrategy.match(sysVer));
    }

    public void parse(JSONObject o) throws JSONException {
        patchId = o.getString("patchId");
        gameIdList = JSONUtil.optJSONArray(o.optJSONArray("gameIdList"), String.class);
        appVerList = JSONUtil.optJSONArray(o.optJSONArray("appVerList"), String.class);
        modelList = JSONUtil.optJSONArray(o.optJSONArray("modelList"), String.class);
        brandList = JSONUtil.optJSONArray(o.optJSONArray("brandList"), String.class);
        // Without an osStrategy object osStrategy stays null, and matchPatchIds accepts any system
        // version.
        JSONObject os = o.optJSONObject("osStrategy");
        if (os != null) {
            osStrategy = new OSStrategy();
            osStrategy.parse(os);
        }
    }

    public static class OSStrategy {
        public String op;
        public List<Integer> version;

        /**
         * An absent or empty version list accepts any level. ">" passes when sysVer exceeds at
         * least one listed version, so only the smallest counts; "<" passes when sysVer is below
         * at least one, so only the largest counts. Example: with version [21, 26] and sysVer 23,
         * ">" is true since 23 > 21, "<" is true since 23 < 26, and "=" is false.
         */
        public boolean match(int sysVer) {
            if (version == null || version.isEmpty()) {
                return true;
            } else {
                switch (op) {
                    case ">":
                        for (int i : version) {
                            if (sysVer > i) {
                                return true;
                            }
                        }
                        return false;
                    case "<":
                        for (int i : version) {
                            if (sysVer < i) {
                                return true;
                            }
                        }
                        return false;
                    case "=":
                    // Any operator other than ">" and "<" is treated as an exact match against the
                    // list.
                    default:
                        return version.contains(sysVer);
                }
            }
        }

        /**
         * op is required and throws JSONException when missing, which fails the whole strategy
         * entry in parseConfig; version is optional.
         */
        public void parse(JSONObject o) throws JSONException {
            version = JSONUtil.optJSONArray(o.optJSONArray("version"), Integer.class);
            op = o.getString("op");
        }
    }
}
