package sdkserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK server's endpoints of the SDK's init: the line probes, the login-host
 * config (/api/external/config/v3, signed) and the hot and CDN config, one JSON that the static
 * host serves by GET and the CDN host by POST. The switches and timeouts are the configuration
 * this server hands out; URLs point at this server.
 */
public final class InitEndpoints {

    /**
     * The login config's switches as they go out; its operator may change them:
     * config_login_realname "1" adds the login chain's real-name step, agreement_status and
     * agreement_mode "1" open the agreement page at init, before the announcements.
     */
    public final Map<String, Object> loginConfig = new ConcurrentHashMap<>(SdkServer.map("config_https", "0",
            "config_waterMark", "0", "config_realname", "0", "config_login_realname", "0", "agreement_status", "0",
            "agreement_mode", "0", "config_tourist_register", "1", "config_apple_login_switch", "0"));
    /**
     * The CDN config's dynamic block, as SdkConfig.applyDynamicStrategy reads it: dynamicState "1"
     * opens the jigsaw pages on every device that draws under androidPercent (101: all of them).
     */
    public final Map<String, Object> dynamic = new ConcurrentHashMap<>(SdkServer.map("dynamicState", "0",
            "androidPercent", 101, "strategy", Collections.emptyList()));

    public static InitEndpoints register(final SdkServer server) {
        final InitEndpoints init = new InitEndpoints();
        SdkServer.Endpoint probe = new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws java.io.IOException {
                reply.json(SdkServer.map("code", 0));
            }
        };
        for (String path : Arrays.asList("/api/client/verify_channel", "/app/verify.channel", "/api/verify_channel")) {
            server.route(path, probe);
        }
        server.route("/api/external/config/v3", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws java.io.IOException {
                if (!"3".equals(call.field("version"))) {
                    reply.json(SdkServer.map("code", "-400", "message", "version must be 3"));
                    return;
                }
                Map<String, Object> config = SdkServer.map("code", "0", "message", "", "requestId", UUID.randomUUID().toString(),
                        "timestamp", String.valueOf(System.currentTimeMillis()));
                config.putAll(init.loginConfig);
                config.put("login_option", SdkServer.json(Arrays.asList(
                        SdkServer.map("displayName", "账号密码", "level", "1", "loginType", "ACCT"),
                        SdkServer.map("displayName", "游客登录", "level", "2", "loginType", "VISITOR"),
                        SdkServer.map("displayName", "Apple", "level", "3", "loginType", "APPLE"))));
                reply.json(config);
            }
        }));
        server.route("/gamesdk/sdkHotConfig_v2.json", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws java.io.IOException {
                Map<String, Object> config = hotConfig(reply.base());
                config.put("dynamic", init.dynamic);
                reply.json(DeployEndpoints.switches(server, config));
            }
        });
        return init;
    }

    public static Map<String, Object> hotConfig(String base) {
        return SdkServer.map(
                "sdk_gray", SdkServer.map("android_gray", SdkServer.map("sdk_new_switch", "1")),
                "sdk_switch", SdkServer.map(
                        "auto_login_use_cache", 0, "config_init_timeout", 5000, "config_init_switch_times", 3,
                        "config_login_timeout", 5000, "config_activate_interval_time", 180000,
                        "config_login_switch_times", 3, "android_head_connect_timeout", 1500,
                        "android_head_so_timeout", 1500, "android_connect_timeout", 5000, "android_so_timeout", 5000,
                        "userinfo_switch_count", 3, "login_switch_nocache_count", 3, "login_switch_cache_count", 3,
                        "guest_update_realname_verified", 0, "useNewSSOLogin", 0, "oaid_switch_new", 0,
                        "enable_login_route_config", 0, "fingerprint_switch", 0, "queryOrderDelayMillis", 1000,
                        "oaid2ActivateDelayMillis", 0, "retryCount", 3, "delayMillis", 1000, "cobbler", 0, "bgc_plugin", 0,
                        "android_https_error_intercept_switch", false,
                        "licenceUrl", base + "/sdk/licence.html", "privacyUrl", base + "/sdk/privacy.html",
                        "serviceUrl", base + "/sdk/service.html", "sdkYHXYUrl", base + "/sdk/yhxy.html",
                        "realNameUrl", base + "/sdk/realname.html", "sdkYHXYJointUrl", base + "/sdk/yhxy_joint.html",
                        "android_limit_request", Collections.emptyList()),
                "channelConfig", SdkServer.map("readCache", false, "version", "1", "coverCache", false),
                "relative_apps", Collections.emptyList(),
                "disable_exit_gameid_android", Collections.emptyList(),
                "web_url_white_list", Collections.singletonList(base),
                "baseCmptConfigNew", TrackEndpoints.baseCmptConfig());
    }
}
