/*
 * Holds a route: a uri string, two flags for allowed failure and allowed loss, and a string map of
 * parameters, all in public fields. Builder gathers these through chained setters, and build turns
 * them into a GSRoute, or into null when no uri was set. The built route keeps the same map object
 * the builder holds, so params added to the builder after build also show up in that route.
 */
package com.calvalio.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Keep
public class GSRoute {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PARAM_ALLOW_FAILURE = "allow_failure";
    public static final String PARAM_ALLOW_LOST = "allow_lost";
    public static final String PARAM_LOGIN_TYPE = "login_type";

    public String uriStr;
    public boolean isAllowLost;
    public boolean isAllowFailure;
    public Map<String, String> params;

    /**
     * Note the order: allowFailure comes before allowLost, the reverse of the field order above.
     * The map is stored as passed, not copied.
     */
    public GSRoute(String uriStr, boolean allowFailure, boolean allowLost, Map<String, String> params) {
        this.uriStr = uriStr;
        this.isAllowFailure = allowFailure;
        this.isAllowLost = allowLost;
        this.params = params;
    }

    /**
     * Null when the builder never received a putParam call.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public String getUriStr() {
        return this.uriStr;
    }

    public boolean isAllowFailure() {
        return this.isAllowFailure;
    }

    public boolean isAllowLost() {
        return this.isAllowLost;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3596, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : "GSRoute{uriStr='" + this.uriStr + '\'' + ", isAllowFailure=" + this.isAllowFailure + ", isAllowLost=" + this.isAllowLost + ", params=" + this.params + '}';
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String uri;
        public boolean allowLost;
        public boolean allowFailure;
        public Map<String, String> params;

        // Returns null when no uri was set.
        public GSRoute build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3597, new Class[0], GSRoute.class);
            // An empty uri string also yields null, since TextUtils.isEmpty covers both null and
            // empty. The builder's params map is handed over, not copied.
            return proxyResult.isSupported ? (GSRoute) proxyResult.result : TextUtils.isEmpty(this.uri) ? null : new GSRoute(this.uri, this.allowFailure, this.allowLost, this.params);
        }

        public Builder setAllowLost(boolean allowLost) {
            this.allowLost = allowLost;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setAllowFailure(boolean allowFailure) {
            this.allowFailure = allowFailure;
            return this;
        }

        public Builder putParam(String key, String value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3598, new Class[]{String.class, String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // The map is created on the first putParam even when the key is then rejected, so
            // putParam("", "x") leaves an empty map rather than null.
            if (this.params == null) {
                this.params = new HashMap<>();
            }
            // Null or empty keys are dropped. Values are not checked, so a null value is stored as
            // it is, and a repeated key replaces the earlier value.
            if (!TextUtils.isEmpty(key)) {
                this.params.put(key, value);
            }
            return this;
        }
    }
}
