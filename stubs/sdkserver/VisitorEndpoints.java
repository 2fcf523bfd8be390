package sdkserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK server's endpoints of visitors, safe phones, Apple and client-app sign-in
 * and captchas, on the accounts, codes and tokens of {@link LoginEndpoints}:
 * <ul>
 * <li>visitor login (a new visitor account each time) and its bind to a phone; the heartbeat
 * marks visitors (tour_mark);</li>
 * <li>the bind of a safe phone to an account that must have one ({@link LoginEndpoints.User#threeNo});</li>
 * <li>the Apple sign-in config, and the sign-in page itself (the sign-in service's part): it
 * takes an Apple ID and redirects to the redirect URL with an id token it made for that ID, as
 * #code=; the Apple login takes the token once, and an Apple ID that no account is linked to gets
 * 500065 until it is bound to a phone;</li>
 * <li>the token exchange of the client app, which holds a token of the same accounts;</li>
 * <li>captchas: a request on the OTP and login endpoints that names a value of {@link #risky}
 * (a phone number, a user name) is answered 200000 until it comes back with a solved captcha
 * (200001 for a wrong one). start_captcha hands out a challenge of {@link #captchaType}:
 * "geetest" is solved on the captcha page (/sdk/geetest/ and the others), which asks
 * /sdk/captcha/check and answers through BiliJsObject; "img" is an image of four digits drawn
 * at the captcha image URL, whose code the user types.</li>
 * </ul>
 */
public final class VisitorEndpoints {

    public static final String APPLE_CLIENT = "gsc.stand-in.web";

    public final LoginEndpoints login;
    public final Set<String> tourists = ConcurrentHashMap.newKeySet();
    /** Apple ID of each id token not used yet, and the account uid each Apple ID is linked to. */
    public final Map<String, String> appleTokens = new ConcurrentHashMap<>();
    public final Map<String, String> appleLinks = new ConcurrentHashMap<>();
    public final Set<String> appleIds = ConcurrentHashMap.newKeySet();
    public final Set<String> risky = ConcurrentHashMap.newKeySet();
    public volatile String captchaType = "geetest";
    /** validate of each solved challenge, and the code of each image captcha, until used. */
    public final Map<String, String> solved = new ConcurrentHashMap<>();
    public final Map<String, String> imageCodes = new ConcurrentHashMap<>();

    public VisitorEndpoints(LoginEndpoints login) {
        this.login = login;
    }

    public static VisitorEndpoints register(final SdkServer server) {
        final VisitorEndpoints v = new VisitorEndpoints(server.login);
        for (String path : new String[]{"/api/external/otp/send/v3", "/api/external/login/v3", "/api/external/login/otp/v3"}) {
            final SdkServer.Endpoint guarded = server.routes.get(path);
            server.route(path, new SdkServer.Endpoint() {
                @Override
                public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                    String code = v.captchaNeeded(call);
                    if (code == null) {
                        guarded.answer(call, reply);
                    } else {
                        reply.json(LoginEndpoints.error(code, "200000".equals(code) ? "请完成安全验证" : "验证失败，请重试"));
                    }
                }
            });
        }
        for (String path : new String[]{"/api/external/tourist.login/v3", "/api/external/tourist/bind/tel.pwd/v3",
                "/api/external/bind/tel/v3", "/api/external/third/config/v3", "/api/external/third/login/v3",
                "/api/external/third/login/mobile/bind/v3", "/api/external/token.exchange/v3", "/api/client/start_captcha"}) {
            server.route(path, server.signed(new SdkServer.Endpoint() {
                @Override
                public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                    reply.json(v.answer(server, call, reply));
                }
            }));
        }
        server.route("/auth/authorize", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                v.appleSignIn(call, reply);
            }
        });
        SdkServer.Endpoint page = new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                WebEndpoints.html(reply, CAPTCHA_PAGE);
            }
        };
        for (String path : new String[]{"/sdk/geetest/", "/sdk/geetest_v2/", "/sdk/gamepay"}) {
            server.route(path, page);
        }
        server.route("/sdk/captcha/check", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                String challenge = String.valueOf(call.field("challenge"));
                if (!v.solved.containsKey(challenge)) {
                    reply.json(LoginEndpoints.error("-400", "no such challenge"));
                    return;
                }
                String validate = v.login.hex(16);
                v.solved.put(challenge, validate);
                reply.json(SdkServer.map("challenge", challenge, "validate", validate, "seccode", validate + "|jordan"));
            }
        });
        server.route("/x/recaptcha/img", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                String token = String.valueOf(call.field("token"));
                if (!v.imageCodes.containsKey(token)) {
                    reply.send(404, "text/plain", new byte[0]);
                    return;
                }
                String code = String.format("%04d", v.login.random.nextInt(10000));
                v.imageCodes.put(token, code);
                reply.send(200, "image/png", digits(code));
            }
        });
        return v;
    }

    public Map<String, Object> answer(SdkServer server, SdkServer.Call call, SdkServer.Reply reply) {
        String path = call.path;
        if (path.endsWith("/tourist.login/v3")) {
            LoginEndpoints.User user = login.newUser(null);
            user.uname = "游客" + user.uid;
            tourists.add(user.uid);
            SdkServer.Endpoint heartbeat = server.routes.get("/app/v2/time/heartbeat");
            if (heartbeat instanceof TrackEndpoints.Heartbeat) {
                ((TrackEndpoints.Heartbeat) heartbeat).tourists.add(user.uid);
            }
            return login.loginReply(user);
        } else if (path.endsWith("/tourist/bind/tel.pwd/v3") || path.endsWith("/bind/tel/v3")) {
            boolean tourist = path.contains("/tourist/");
            LoginEndpoints.User user = login.byToken(call.field("access_key"));
            if (user == null || (tourist ? !tourists.contains(user.uid) : !user.uid.equals(call.field("uid")))) {
                return LoginEndpoints.error("-101", "登录已失效，请重新登录");
            }
            String tel = LoginEndpoints.tel(call.field(tourist ? "country_id" : "country_code"), call.field("tel"));
            Map<String, Object> error = bindCode(call, tourist ? "tourist_bind" : "bind_tel", tel);
            if (error != null) {
                return error;
            }
            user.tel = tel;
            return SdkServer.map("code", "0", "message", "");
        } else if (path.endsWith("/third/config/v3")) {
            return SdkServer.map("code", "0", "message", "", "apple_client_id", "gsc.stand-in",
                    "apple_web_client_id", APPLE_CLIENT, "redirect_url", reply.base() + "/apple/callback");
        } else if (path.endsWith("/third/login/v3")) {
            String appleId = appleTokens.remove(String.valueOf(call.field("id_token")));
            if (appleId == null || !"2".equals(call.field("apple_type"))) {
                return LoginEndpoints.error("-400", "Apple 授权无效");
            }
            String uid = appleLinks.get(appleId);
            if (uid == null) {
                Map<String, Object> unbound = LoginEndpoints.error("500065", "请绑定手机号");
                unbound.put("openId", appleId);
                return unbound;
            }
            return login.loginReply(login.users.get(uid));
        } else if (path.endsWith("/mobile/bind/v3")) {
            String tel = LoginEndpoints.tel(call.field("country_code"), call.field("mobile"));
            String appleId = call.field("open_id");
            if (!appleIds.contains(String.valueOf(appleId))) {
                return LoginEndpoints.error("-400", "Apple 授权无效");
            }
            Map<String, Object> error = bindCode(call, "login", tel);
            if (error != null) {
                return error;
            }
            LoginEndpoints.User user = login.byName(tel);
            user = user != null ? user : login.newUser(tel);
            appleLinks.put(appleId, user.uid);
            return login.loginReply(user);
        } else if (path.endsWith("/token.exchange/v3")) {
            LoginEndpoints.User user = login.byToken(call.field("access_key"));
            return user == null ? LoginEndpoints.error("-101", "授权已失效，请重新授权") : login.loginReply(user);
        }
        String challenge = login.hex(16);
        if ("img".equals(captchaType)) {
            imageCodes.put(challenge, "");
            return SdkServer.map("code", "0", "message", "", "captcha_type", "img", "ctoken", challenge);
        }
        solved.put(challenge, "");
        return SdkServer.map("code", "0", "message", "", "captcha_type", captchaType, "challenge", challenge,
                "gt", "gsc-stand-in", "ctoken", login.hex(8));
    }

    /** Checks the SMS code of a bind to this phone; a phone that another account has is refused. */
    public Map<String, Object> bindCode(SdkServer.Call call, String type, String tel) {
        LoginEndpoints.Otp otp = login.otps.get(String.valueOf(call.field("captcha_key")));
        Map<String, Object> error = login.check(otp, type, call.field("otp"));
        if (error == null && !otp.channel.equals(tel)) {
            error = LoginEndpoints.error("-105", "验证码无效");
        }
        if (error != null) {
            return error;
        }
        login.otps.values().remove(otp);
        LoginEndpoints.User owner = login.byName(tel);
        return owner != null && !"login".equals(type) ? LoginEndpoints.error("500013", "该手机号已绑定其他账号") : null;
    }

    /**
     * null when the request may pass: it names no risky value, or it carries a captcha this server
     * handed out and saw solved (used up here); else 200000, or 200001 for a wrong answer.
     */
    public String captchaNeeded(SdkServer.Call call) {
        boolean risk = false;
        for (String value : call.form.values()) {
            risk |= risky.contains(value);
        }
        if (!risk) {
            return null;
        }
        String type = call.field("captcha_type");
        if (type == null || type.isEmpty()) {
            return "200000";
        }
        boolean image = "img".equals(type);
        String key = String.valueOf(call.field(image ? "ctoken" : "challenge"));
        String answer = (image ? imageCodes : solved).get(key);
        if (answer == null || answer.isEmpty() || !answer.equals(call.field(image ? "img_code" : "validate"))) {
            return "200001";
        }
        (image ? imageCodes : solved).remove(key);
        return null;
    }

    /**
     * The sign-in page: an Apple ID to sign in with; the sign-in redirects to redirect_uri with a
     * new id token (#code=), a cancel with #error=user_cancelled_authorize.
     */
    public void appleSignIn(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
        String redirect = call.field("redirect_uri");
        if (!APPLE_CLIENT.equals(call.field("client_id")) || redirect == null || redirect.isEmpty()) {
            reply.send(400, "text/plain", "invalid_client".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String appleId = call.field("apple_id");
        if (appleId == null || appleId.isEmpty()) {
            WebEndpoints.html(reply, "<h3>Apple ID</h3><form><input type='hidden' name='client_id' value='" + APPLE_CLIENT
                    + "'><input type='hidden' name='redirect_uri' value='" + redirect.replace("'", "&#39;")
                    + "'><input name='apple_id' type='email' placeholder='Apple ID'><button>登录</button></form>"
                    + "<a href='" + redirect.replace("'", "&#39;") + "#error=user_cancelled_authorize'>取消</a>");
            return;
        }
        String token = login.hex(24);
        appleIds.add(appleId);
        appleTokens.put(token, appleId);
        reply.exchange.getResponseHeaders().set("Location", redirect + "#code=" + token);
        reply.send(302, "text/plain", new byte[0]);
    }

    public static final String CAPTCHA_PAGE = "<h3>安全验证</h3><p>请点击按钮完成验证</p><button id='ok'>点击完成验证</button>"
            + "<button id='no'>取消</button><script>var q=new URLSearchParams(location.search);"
            + "ok.onclick=function(){fetch('/sdk/captcha/check?challenge='+encodeURIComponent(q.get('challenge')))"
            + ".then(function(r){return r.json();}).then(function(r){BiliJsObject.finishWithResult(JSON.stringify(r));});};"
            + "no.onclick=function(){BiliJsObject.goBackWithResult('');};</script>";

    /** The code as seven-segment digits, dark on light, 30 px a digit. */
    public static byte[] digits(String code) throws IOException {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        // a, b, c, d, e, f, g as x, y, width, height in a 20 x 36 cell
        int[][] shape = {{2, 0, 16, 3}, {17, 2, 3, 15}, {17, 19, 3, 15}, {2, 33, 16, 3}, {0, 19, 3, 15}, {0, 2, 3, 15}, {2, 16, 16, 3}};
        BufferedImage image = new BufferedImage(30 * code.length() + 10, 48, BufferedImage.TYPE_INT_RGB);
        int[] light = new int[image.getWidth() * image.getHeight()];
        Arrays.fill(light, 0xf0f0f0);
        image.setRGB(0, 0, image.getWidth(), image.getHeight(), light, 0, image.getWidth());
        for (int i = 0; i < code.length(); i++) {
            int mask = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 1) {
                    for (int y = 0; y < shape[s][3]; y++) {
                        for (int x = 0; x < shape[s][2]; x++) {
                            image.setRGB(10 + 30 * i + shape[s][0] + x, 6 + shape[s][1] + y, 0x202020);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
