/*
 * Sends game-info, time-config, heartbeat and hot-config requests through HttpRequests and relays
 * each HTTP outcome to an APICallback. The constructor reads the two game-info URLs from the
 * PreDefined static data, and requestGameInfo later hands both to SchemaConfig to pick the target
 * schema. Every public method and every response handler first calls PatchProxy with its own fixed
 * number and runs its own body only when the result is not isSupported. The time-config and
 * heartbeat requests strip "appkey" from the caller's map before posting.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GameInfoConfigApi {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the result reports isSupported,
     * the local method body is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String gameInfoUrl;
    public String gameInfoUrlNet;
    public PreDefined preDefined;

    public GameInfoConfigApi(PreDefined preDefined) {
        this.preDefined = preDefined;
        // A null PreDefined, or static data that is null or empty, leaves both URLs null, and
        // requestGameInfo then passes nulls to getSchema.
        if (preDefined != null && preDefined.getStaticData() != null && !preDefined.getStaticData().isEmpty()) {
            if (preDefined.getStaticData().containsKey("GAME_INFO_URL")) {
                this.gameInfoUrl = preDefined.getStaticData().get("GAME_INFO_URL").toString();
            }
            if (preDefined.getStaticData().containsKey("GAME_INFO_URL_NET")) {
                this.gameInfoUrlNet = preDefined.getStaticData().get("GAME_INFO_URL_NET").toString();
            }
        }
    }

    public void requestGameInfo(Map<String, Object> vars, final APICallback callback) {
        if (!PatchProxy.proxy(new Object[]{vars, callback}, this, changeQuickRedirect, false, 1728, new Class[]{Map.class, APICallback.class}, Void.TYPE).isSupported) {
            // The path argument is empty, so the schema picked from the two URLs is the whole
            // target; handlers here are not routed through PatchProxy.
            HttpRequests.postToSchema(vars, SchemaConfig.getInstance().getHostList().getSchema(this.gameInfoUrl, this.gameInfoUrlNet), "", new HttpCallback() {
                @Override
                public void onSuccess(Request request, String s) {
                    // The statistics callers pass no callback; their answer is not needed.
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    if (callback != null) {
                        callback.onFail(e);
                    }
                }
            });
        }
    }

    /**
     * Unlike requestGameInfo, these handlers call callback without a null check, so callers must
     * pass a non-null callback.
     */
    public void requestTimeConfig(Map<String, Object> vars, final APICallback callback) {
        if (!PatchProxy.proxy(new Object[]{vars, callback}, this, changeQuickRedirect, false, 1729, new Class[]{Map.class, APICallback.class}, Void.TYPE).isSupported) {
            // Removes the key from the caller's own map, so the map must be non-null and mutable,
            // and the caller sees "appkey" gone after the call returns.
            if (vars.containsKey("appkey")) {
                vars.remove("appkey");
            }
            // Posts to the config host list, unlike sendHeartbeat, which uses the plain schema
            // host list.
            HttpRequests.postToHosts(vars, SchemaConfig.getInstance().getHostList().getConfigSchemaHostList(), "/app/time/conf", "/app/verify.channel", new HttpCallback() {
                public void onSuccess(Request request, String s) {
                    if (!PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 1736, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        // The base handler runs before the caller's callback sees the response.
                        super.onSuccess(request, s);
                        callback.onSuccess(s);
                    }
                }

                @Override
                public void onSuccess(Request request, Object o) {
                    // Casts the untyped result to String, so a result of any other type throws
                    // ClassCastException here.
                    if (!PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 1739, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // Untyped results are handed on to the String handler
                        onSuccess(request, (String) o);
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1737, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        super.onError(request, e);
                        callback.onFail(e);
                    }
                }

                @Override
                public void onFinish() {
                    // Only defers to the base handler; nothing reaches the caller's callback on
                    // finish.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1738, new Class[0], Void.TYPE).isSupported) {
                        super.onFinish();
                    }
                }
            });
        }
    }

    public void sendHeartbeat(Map<String, Object> params, final APICallback callback) {
        if (!PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 1730, new Class[]{Map.class, APICallback.class}, Void.TYPE).isSupported) {
            // Same removal as in requestTimeConfig: the caller's map is changed in place.
            if (params.containsKey("appkey")) {
                params.remove("appkey");
            }
            HttpRequests.postToHosts(params, SchemaConfig.getInstance().getHostList().getSchemaHostList(), "/app/v2/time/heartbeat", "/app/verify.channel", new HttpCallback() {
                public void onSuccess(Request request, String s) {
                    if (!PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 1740, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        super.onSuccess(request, s);
                        callback.onSuccess(s);
                    }
                }

                @Override
                public void onSuccess(Request request, Object o) {
                    if (!PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 1743, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // Same String cast as the time-config handler; a non-String result fails
                        // here.
                        onSuccess(request, (String) o);
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1741, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        super.onError(request, e);
                        callback.onFail(e);
                    }
                }

                @Override
                public void onFinish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1742, new Class[0], Void.TYPE).isSupported) {
                        super.onFinish();
                    }
                }
            });
        }
    }

    public void fetchHotConfig(final APICallback callback) {
        // With no PreDefined the method returns without sending anything or invoking the callback,
        // so the caller gets no result at all.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1727, new Class[]{APICallback.class}, Void.TYPE).isSupported && this.preDefined != null) {
            // The hot config is fetched from a single fixed host, with an empty parameter map.
            List<String> hosts = new ArrayList<>();
            hosts.add("https://static.sdkcdn.example");
            HttpRequests.fetchFromHosts(new HashMap(), hosts, "/gamesdk/dataSdkHotConfig.json", new HttpCallback() {
                public void onSuccess(Request request, String result) {
                    if (!PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 1732, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        super.onSuccess(request, result);
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onSuccess(Request request, Object o) {
                    if (!PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 1735, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // Untyped results are cast to String and handed to the String handler, as
                        // in the other requests.
                        onSuccess(request, (String) o);
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1733, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        super.onError(request, e);
                        // Errors go straight to the caller after the base handler has run.
                        callback.onFail(e);
                    }
                }

                @Override
                public void onFinish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1734, new Class[0], Void.TYPE).isSupported) {
                        super.onFinish();
                    }
                }
            });
        }
    }
}
