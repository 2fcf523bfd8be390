package sdkserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics collector (/collector/admin/config, /collector/api/report) and the
 * data service of heartbeats and online statistics (/app/time/conf, /app/v2/time/heartbeat, the
 * statistics post to the game-info host's "/"). The tracking switches, the collector settings and
 * the heartbeat rate are the configuration this server hands out. Uploaded logs count only when
 * L-Sign is base64(sha256(body)). Heartbeats add up each uid's play time; a uid with a play
 * limit in {@link Heartbeat#limits} gets an anti-addiction event (action 2) once the limit is
 * reached, with tour_mark 1 for the uids in {@link Heartbeat#tourists}.
 */
public final class TrackEndpoints {

    /** The heartbeat rate the data service is given, in seconds. */
    public static final int REC_RATE = 90;

    public static void register(SdkServer server) {
        server.route("/collector/admin/config", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                if (empty(call.field("game_id")) || empty(call.field("sdk_ver"))) {
                    reply.json(SdkServer.map("code", -400, "message", "game_id and sdk_ver are required"));
                    return;
                }
                reply.json(SdkServer.map("code", 0, "data", SdkServer.json(SdkServer.map(
                        "batchCount", "10", "cacheThreshold", "40", "interval", "30", "localFactor", "2",
                        "logEnable", "true", "logStale", "86400000", "localMaxCount", "300000", "wifiOnly", "false",
                        "logLevel", "1", "maxinterval", "300"))));
            }
        });
        server.route("/collector/api/report", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                String sign = call.headers.get("L-Sign");
                if (empty(call.headers.get("L-App-Id")) || empty(call.headers.get("L-Topic-Id"))
                        || sign == null || !sign.equals(sign(call.body))) {
                    reply.send(403, "application/json", "{\"code\":-403,\"message\":\"bad sign\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (!call.body.startsWith("{\"logs\":[")) {
                    reply.send(400, "application/json", "{\"code\":-400,\"message\":\"no logs\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.json(SdkServer.map("code", 0, "count", call.body.split("\"log_id\"", -1).length - 1));
            }
        });
        server.route("/app/time/conf", new Conf());
        server.route("/app/v2/time/heartbeat", new Heartbeat());
        server.route("/", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                boolean state = "dataState".equals(call.field("actionname")) && !empty(call.field("message"));
                reply.json(state ? SdkServer.map("code", 0) : SdkServer.map("code", -400, "message", "unknown action"));
            }
        });
    }

    /**
     * The tracking part of the CDN config (baseCmptConfigNew): heartbeat logs kept, no encryption,
     * tracking on for every device (the roll is 1-100 and must stay below androidPercent).
     */
    public static Map<String, Object> baseCmptConfig() {
        return SdkServer.map("heartbeats", 1, "isEncrypt", "0", "trackData", SdkServer.json(SdkServer.map(
                "logState", "1", "androidPercent", 101, "strategy", Collections.emptyList())));
    }

    /** Answers the data service's config; while {@link #down} is set the service is down and refuses it. */
    public static final class Conf implements SdkServer.Endpoint {
        public volatile boolean down;

        @Override
        public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
            if (down) {
                reply.json(SdkServer.map("code", -500, "message", "service unavailable"));
                return;
            }
            if (!"config".equals(call.field("action_name")) || empty(call.field("uid"))) {
                reply.json(SdkServer.map("code", -400, "message", "action_name config and uid are required"));
                return;
            }
            reply.json(SdkServer.map("code", 0, "recEnable", true, "recRate", REC_RATE,
                    "timestamp", System.currentTimeMillis()));
        }
    }

    /** Answers heartbeats; adds up the seconds each uid played (interval_time of each heartbeat). */
    public static final class Heartbeat implements SdkServer.Endpoint {
        /** Play limit in seconds per uid; uids not listed play without limit. */
        public final Map<String, Long> limits = new ConcurrentHashMap<>();
        public final Set<String> tourists = ConcurrentHashMap.newKeySet();
        public final Map<String, Long> played = new ConcurrentHashMap<>();

        @Override
        public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
            String uid = call.field("uid");
            if (!"heartbeat".equals(call.field("action_name")) || empty(uid) || empty(call.field("interval_time"))) {
                reply.json(SdkServer.map("code", "-400", "message", "action_name heartbeat, uid and interval_time are required"));
                return;
            }
            long total = played.merge(uid, Long.parseLong(call.field("interval_time")), Long::sum);
            Long limit = limits.get(uid);
            boolean tourist = tourists.contains(uid);
            Object events = limit != null && total >= limit
                    ? Collections.singletonList(SdkServer.map("view", "今日游戏时间已用完，请注意休息", "action", 2,
                    "touristMark", tourist ? 1 : 0))
                    : Collections.emptyList();
            reply.json(SdkServer.map("code", "0", "recRate", REC_RATE, "timestamp", System.currentTimeMillis(),
                    "clientRequestId", UUID.randomUUID().toString(),
                    "data", SdkServer.map("event_list", events, "user_info", SdkServer.map("tour_mark", tourist ? 1 : 0))));
        }
    }

    public static String sign(String body) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
