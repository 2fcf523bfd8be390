package sdkserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK server's endpoints of the core (all signed): activation, the country list,
 * role reports (createrole, notify.zone), the announcements of the game (the notices it is given,
 * none at first; {@link #sampleNotices} has a text, an image and a web page) and the free-flow
 * config and URL.
 */
public final class CoreEndpoints {

    /** The notices the announcement lists give, in order (none at first). URLs that start with "/" are on this server. */
    public final List<Map<String, Object>> notices = new CopyOnWriteArrayList<>();
    public volatile int showLimit = 3;

    /** Three notices: a text shown each time, an image twice a day and a web page once. */
    public static List<Map<String, Object>> sampleNotices() {
        return Arrays.asList(
                notice("n1", "", 1, SdkServer.map("content", "<p>Welcome to the game.</p><p>Server maintenance on Monday, 02:00 to 04:00.</p>"),
                        "title", "Notice"),
                notice("n2", "pic", 3, SdkServer.map("pic_url", "/image/notice.png?size=480", "pic_redirect_url", "/sdk/notice.html",
                        "redirect_view_by", "1")),
                notice("n3", "h5", 2, SdkServer.map("h5_url", "/sdk/notice.html")));
    }

    public static CoreEndpoints register(SdkServer server) {
        final CoreEndpoints core = new CoreEndpoints();
        SdkServer.Endpoint ok = new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(SdkServer.map("code", "0", "message", "", "requestId", UUID.randomUUID().toString()));
            }
        };
        server.route("/api/client/activate", server.signed(ok));
        server.route("/api/client/createrole", server.signed(required(ok, "role", "role_id")));
        server.route("/api/client/notify.zone", server.signed(required(ok, "server_id", "role_id", "role_name")));
        server.route("/api/client/country.list", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                List<Object> list = new ArrayList<>();
                String[] countries = {"1", "中国大陆", "86", "2", "中国香港", "852", "3", "中国澳门", "853", "4", "中国台湾", "886"};
                for (int i = 0; i < countries.length; i += 3) {
                    list.add(SdkServer.map("id", countries[i], "cname", countries[i + 1], "country_id", countries[i + 2]));
                }
                // the list travels as a JSON string inside the answer
                reply.json(SdkServer.map("code", "0", "countryList", SdkServer.json(SdkServer.map("list", list))));
            }
        }));
        SdkServer.Endpoint noticeList = new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> notice : core.notices) {
                    Map<String, Object> src = SdkServer.map();
                    for (Map.Entry<String, Object> field : ((Map<String, Object>) notice.get("template_src")).entrySet()) {
                        String value = String.valueOf(field.getValue());
                        src.put(field.getKey(), value.startsWith("/") ? reply.base() + value : value);
                    }
                    Map<String, Object> item = SdkServer.map();
                    item.putAll(notice);
                    item.put("template_src", src);
                    list.add(item);
                }
                reply.json(SdkServer.map("code", "0", "msg", "", "request_id", UUID.randomUUID().toString(),
                        "data", SdkServer.map("notices", list, "show_limit_num", core.showLimit)));
            }
        };
        server.route("/game-marketing/notice/game/list", server.signed(required(noticeList, "game_id")));
        server.route("/game-marketing/ac/notice/game/list", server.signed(required(noticeList, "game_id")));
        server.route("/sdk/notice.html", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.send(200, "text/html; charset=utf-8", ("<html><body><h3>Event</h3><p>Log in every day this week"
                        + " for a reward.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        });
        server.route("/api/config", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(SdkServer.map("code", "0", "data", SdkServer.map("free_flow_android_https", "0",
                        "free_flow_http_list", reply.base(), "free_flow_https_list", reply.base())));
            }
        }));
        server.route("/api/free_flow/unicom/product/get_free_url", server.signed(required(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                // the client encodes the source URL before the form does
                String source = URLDecoder.decode(call.field("source_url"), StandardCharsets.UTF_8);
                reply.json(SdkServer.map("code", "0", "mCode", "0", "flag", "1", "pip", call.field("pip"),
                        "target_url", reply.base() + "/free_flow/proxy?url=" + URLEncoder.encode(source, StandardCharsets.UTF_8)));
            }
        }, "source_url", "game_id")));
        return core;
    }

    static Map<String, Object> notice(String id, String template, int showRule, Map<String, Object> src, Object... more) {
        Map<String, Object> notice = SdkServer.map("notice_id", id, "template_code", template, "show_rule", showRule,
                "template_src", src);
        notice.putAll(SdkServer.map(more));
        return notice;
    }

    /** Answers code -400 when one of these fields is missing or empty. */
    static SdkServer.Endpoint required(final SdkServer.Endpoint endpoint, final String... fields) {
        return new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                for (String field : fields) {
                    String value = call.field(field);
                    if (value == null || value.isEmpty()) {
                        reply.json(SdkServer.map("code", "-400", "message", field + " is required"));
                        return;
                    }
                }
                endpoint.answer(call, reply);
            }
        };
    }
}
