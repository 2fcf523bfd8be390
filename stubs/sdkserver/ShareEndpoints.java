package sdkserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK server's share config (GET /api/client/share, signed): the panel's title and
 * cancel text, the platforms in panel order, and for each platform the app id the game shares with
 * (made from the request's app_id), its icon (an /image/ URL of this server) and its name. A game
 * whose app_id is in SWITCHED_OFF gets that code (500068, 500069 or 500070: sharing is off) and
 * nothing else. The platform order and names are the configuration this server hands out.
 */
public final class ShareEndpoints {

    /** app_id to the code that switches sharing off for that game. */
    public static final Map<String, Integer> SWITCHED_OFF = new ConcurrentHashMap<>();

    public static void register(SdkServer server) {
        server.route("/api/client/share", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws java.io.IOException {
                String appId = call.field("app_id");
                Integer off = SWITCHED_OFF.get(appId);
                if (off != null) {
                    reply.json(SdkServer.map("code", off, "message", "share is switched off"));
                    return;
                }
                String base = reply.base();
                reply.json(SdkServer.map("code", 0, "message", "",
                        "share_title", "分享到", "share_cancel_content", "取消",
                        "channel_seq", "bili,wechat,qq,qqzone,weibo,friendcircle",
                        "bili_content", channel(base, "bili", "动态", ""),
                        "wechat_content", channel(base, "wechat", "微信", "wx" + SdkServer.md5("wechat:" + appId).substring(0, 16)),
                        "friendcircle_content", channel(base, "friendcircle", "朋友圈", "wx" + SdkServer.md5("wechat:" + appId).substring(0, 16)),
                        "qq_content", channel(base, "qq", "QQ", number("qq:" + appId)),
                        "qqzone_content", channel(base, "qqzone", "QQ空间", number("qq:" + appId)),
                        "weibo_content", channel(base, "weibo", "微博", number("weibo:" + appId))));
            }
        }));
    }

    static Map<String, Object> channel(String base, String name, String title, String appId) {
        return SdkServer.map("channel_app_id", appId, "channel_icon", base + "/image/share_" + name + ".png",
                "channel_name", title);
    }

    static String number(String seed) {
        return String.valueOf(Long.parseLong(SdkServer.md5(seed).substring(0, 8), 16));
    }
}
