package sdkserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the server's web pages and dynamic page configs: the agreement page
 * (/sdk/yhxy.html and /sdkyhxy/h5/, answering through BiliJsObject.finishWithJson), the licence, privacy and service
 * documents, the pre-login page (/sdk/pre.html, answering through BiliJsObject.finishWithResult),
 * a test page for the web container's JS bridge (/web/container.html), and the jigsaw page config
 * (/sdk-hot-deploy/dynamicPackage/client/config). The page texts and the jigsaw page are this
 * server's own content.
 */
public final class WebEndpoints {

    public static final String STYLE = "<meta name='viewport' content='width=device-width'><style>body{font:15px sans-serif;"
            + "margin:16px;color:#333}button{display:block;width:100%;margin:8px 0;padding:10px}pre{white-space:pre-wrap}</style>";

    public static void register(SdkServer server) {
        SdkServer.Endpoint agreement = new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                html(reply, agreementPage(call.field("type"), "yes".equals(call.field("newUser"))));
            }
        };
        // the config's address, and the SDK's own before the config arrives
        server.route("/sdk/yhxy.html", agreement);
        server.route("/sdkyhxy/h5/", agreement);
        for (final String name : Arrays.asList("licence", "privacy", "service")) {
            server.route("/sdk/" + name + ".html", new SdkServer.Endpoint() {
                @Override
                public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                    html(reply, "<title>" + name + "</title><h3>" + name + "</h3><p>The " + name + " document of the game SDK.</p>");
                }
            });
        }
        server.route("/sdk/pre.html", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                html(reply, "<h3>登录提示</h3><p>请阅读以下提示后继续登录。</p>"
                        + "<button onclick='BiliJsObject.finishWithResult()'>继续登录</button>");
            }
        });
        server.route("/web/container.html", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                html(reply, containerPage());
            }
        });
        server.route("/sdk-hot-deploy/dynamicPackage/client/config", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                String pageName = call.field("pageName");
                if (!"forget".equals(pageName)) {
                    reply.json(SdkServer.map("code", 0, "message", "no page " + pageName, "data", null));
                    return;
                }
                reply.json(SdkServer.map("code", 0, "data", SdkServer.map("packageId", Math.abs(pageName.hashCode()),
                        "dynamicJson", SdkServer.json(forgetPage(reply.base())))));
            }
        });
    }

    public static void html(SdkServer.Reply reply, String body) throws IOException {
        reply.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>" + STYLE + "</head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The agreement, by the SDK's types: type 2 is the user licence, 1 the privacy policy, 0 the
     * updated terms. A new user (type 1) reads the privacy policy and then the licence; agreeing
     * answers the type last agreed.
     */
    public static String agreementPage(String type, boolean newUser) {
        return "<h3 id='title'></h3><p id='text'></p><button id='agree'>同意</button><button id='refuse'>不同意</button><script>"
                + "var type='" + ("1".equals(type) || "2".equals(type) ? type : "0") + "',newUser=" + newUser + ";"
                + "var docs={'0':['协议更新','用户协议与隐私政策已更新，请阅读后确认。'],'1':['隐私政策','这是游戏SDK的隐私政策。'],"
                + "'2':['用户协议','这是游戏SDK的用户协议。']};"
                + "function show(){title.textContent=docs[type][0];text.textContent=docs[type][1];}"
                + "function answer(status){BiliJsObject.finishWithJson(JSON.stringify({status:status,type:type,event:status}));}"
                + "agree.onclick=function(){if(newUser&&type==='1'){type='2';show();}else answer('1');};"
                + "refuse.onclick=function(){answer('0');};show();</script>";
    }

    /** Calls each handler of the container's bridge and shows the answers. */
    public static String containerPage() {
        String[][] calls = {{"toast", "'hello from the page'"}, {"getDeviceInfo", "''"}, {"getGameInfo", "''"},
                {"getUserInfo", "''"}, {"report_event", "{page_name:'web_test',event_id:'click',model_name:'web',log_level:'1',extra:{}}"},
                {"native_scheme", "'biligame://portal/gsc_common_web_library/CommonWebActivity?url='+encodeURIComponent(doc('licence'))"},
                {"openUri", "{uri:'biligame://portal/common/web?url='+encodeURIComponent(doc('privacy'))}"},
                {"confirm", "''"}, {"cancel", "''"}};
        StringBuilder page = new StringBuilder("<h3>JS bridge</h3><script>function doc(n){return location.origin+'/sdk/'+n+'.html';}</script>");
        for (String[] c : calls) {
            page.append("<button onclick=\"JSBridge.call('").append(c[0]).append("',").append(c[1])
                    .append(",function(r){out.textContent='").append(c[0]).append(": '+r})\">").append(c[0]).append("</button>");
        }
        return page.append("<pre id='out'></pre>").toString();
    }

    /** The forgot-password page: a title, a hint, a picture, and items that jump, report and close. */
    public static Map<String, Object> forgetPage(String base) {
        return SdkServer.map("id", "forget",
                "trackData", track("jigsaw_page_show", "forget"),
                "attr", SdkServer.map("width", -1, "height", -1),
                "option", SdkServer.map("layout", "linearLayout", "finishOnTouchOutside", "false"),
                "children", Arrays.asList(
                        item("title", "找回密码", null, null),
                        SdkServer.map("id", "hint", "componentName", "text", "attr", box(48),
                                "option", SdkServer.map("fontContent", "请选择找回密码的方式", "fontSize", "14", "fontColor", "#FF666666")),
                        SdkServer.map("id", "picture", "componentName", "image",
                                "attr", SdkServer.map("width", 64, "height", 64, "left", 16, "top", 8),
                                "option", SdkServer.map("src", base + "/image/jigsaw.png")),
                        SdkServer.map("id", "line", "componentName", "view", "attr", SdkServer.map("width", 288, "height", 1, "left", 16, "top", 8),
                                "option", SdkServer.map("bgColor", "#FFDDDDDD")),
                        item("phone", "通过手机找回", "jumpEvent", "/gsc_pwd_forgot_library/ForgotPwdSelectActivity"),
                        item("help", "帮助", "jumpEvent",
                                "biligame://portal/gsc_common_web_library/CommonWebActivity?url=" + encode(base + "/sdk/service.html")),
                        item("report", "遇到问题", "reportEvent", null),
                        item("close", "关闭", "closeEvent", null),
                        item("closeAll", "取消登录", "closeAllEvent", null)));
    }

    /** A "gsText" item; one with a method runs it on a click. */
    public static Map<String, Object> item(String id, String text, String method, String parameters) {
        return SdkServer.map("id", id, "componentName", "gsText", "attr", box(64),
                "option", SdkServer.map("fontContent", text, "fontSize", "15", "fontColor", "#FF333333",
                        "corner", "8", "drawableLeft", "gsc_jigsaw_icon", "horAlignment", 0, "eventType", method == null ? 0 : 1),
                "method", method == null ? null : SdkServer.map("name", method, "parameters", parameters),
                "trackData", track("jigsaw_click_" + id, "forget"));
    }

    public static String encode(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static Map<String, Object> box(int height) {
        return SdkServer.map("width", 288, "height", height, "left", 16, "top", 8, "right", 16, "bottom", 0);
    }

    public static Map<String, Object> track(String eventId, String pageName) {
        return SdkServer.map("eventId", eventId, "pageName", pageName, "module", "jigsaw", "log_level", "1",
                "extra", Collections.emptyMap());
    }
}
