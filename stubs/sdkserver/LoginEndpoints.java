package sdkserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Stand-in for the SDK server's account endpoints: verification codes by SMS and mail (/otp/send,
 * kept in memory, "sent" into {@link #outbox} and printed when the server is verbose), OTP login
 * (which opens an account for a phone it does not know: that is the register path), the RSA cipher
 * (a real key pair; passwords are decrypted and checked), password login, the stored users' token
 * login and renewal (500031 for an account that must bind a safe phone), the notice switch
 * (open_login, {@link #openLogin}), a login sent to the pre-login page ({@link #dispatchPath}),
 * closed beta ({@link #closedBeta}: users not yet activated get 500001 until /api/client/seal.bind
 * takes one of {@link #betaCodes}), account info, password reset and change (which end every
 * token of the account), and the web cookies of a login. Accounts with a password are this
 * server's own data: {@link #addUser}.
 */
public final class LoginEndpoints {

    /** One account. tel is "+&lt;country code&gt; &lt;number&gt;". */
    public static final class User {
        public String uid, username, uname, tel, email, password;
        /** An account the server lets in only to bind a safe phone (500031) while it has none. */
        public boolean threeNo;
    }

    /** One verification code as sent, under its captcha_key. */
    public static final class Otp {
        public String type, channel, code, verifyTkt, uid;
        public long expiresAt;
    }

    public static final KeyPair KEYS = newKeys();
    public static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Otp> otps = new ConcurrentHashMap<>();
    /** The last code sent to each phone or mail address. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** access_key to uid, and access_key to its expiry (ms). */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Long> expiries = new ConcurrentHashMap<>();
    public final Set<String> hashes = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public final Set<String> betaCodes = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public final Set<String> activated = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public volatile boolean closedBeta;
    public volatile String openLogin = "1";
    /**
     * While set (a path of this server, such as /sdk/pre.html, or a whole address), the next login
     * is answered with code "" and this dispatch_path, which opens the SDK's pre-login page.
     */
    public volatile String dispatchPath;
    public volatile long codeLifetime = 5 * 60 * 1000;
    public final SdkServer server;
    public final SecureRandom random = new SecureRandom();

    public LoginEndpoints(SdkServer server) {
        this.server = server;
    }

    public static LoginEndpoints register(SdkServer server) {
        final LoginEndpoints login = new LoginEndpoints(server);
        for (String path : new String[]{"/api/external/otp/send/v3", "/api/external/login/otp/v3", "/api/external/issue/cipher/v3",
                "/api/external/login/v3", "/api/external/user.token.oauth.login/v3", "/api/external/token.renewal/v3",
                "/api/client/notice.list", "/api/client/seal.bind", "/api/external/user/acct/info/v3",
                "/api/external/reset/msg/check/v3", "/api/external/reset/pwd/v3", "/api/external/modify/pwd/v3",
                "/api/external/user/cookie/v3"}) {
            server.route(path, server.signed(new SdkServer.Endpoint() {
                @Override
                public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                    reply.json(login.answer(call, reply));
                }
            }));
        }
        return login;
    }

    /** An account with a password; its uid comes back. */
    public User addUser(String username, String password, String tel, String email) {
        User user = newUser(tel);
        user.username = username;
        user.password = password;
        user.email = email;
        return user;
    }

    public Map<String, Object> answer(SdkServer.Call call, SdkServer.Reply reply) {
        String path = call.path;
        String dispatch = dispatchPath;
        if (dispatch != null && (path.endsWith("/login/otp/v3") || path.endsWith("/external/login/v3")
                || path.endsWith("/user.token.oauth.login/v3"))) {
            dispatchPath = null;
            return SdkServer.map("code", "", "message", "", "dispatch_path",
                    dispatch.startsWith("/") ? reply.base() + dispatch : dispatch);
        }
        if (path.endsWith("/otp/send/v3")) {
            return sendOtp(call);
        } else if (path.endsWith("/login/otp/v3")) {
            Otp otp = otps.get(String.valueOf(call.field("captcha_key")));
            Map<String, Object> error = check(otp, "login", call.field("otp"));
            if (error == null && !otp.channel.equals(tel(call.field("country_code"), call.field("mobile")))) {
                error = error("-105", "验证码无效");
            }
            if (error != null) {
                return error;
            }
            otps.values().remove(otp);
            User user = byName(otp.channel);
            return loginReply(user != null ? user : newUser(otp.channel));
        } else if (path.endsWith("/issue/cipher/v3")) {
            String hash = hex(8);
            hashes.add(hash);
            String key = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(KEYS.getPublic().getEncoded());
            return SdkServer.map("code", "0", "message", "", "hash", hash,
                    "cipher_key", "-----BEGIN PUBLIC KEY-----\n" + key + "\n-----END PUBLIC KEY-----\n");
        } else if (path.endsWith("/external/login/v3")) {
            User user = byName(call.field("user_id"));
            if (user == null) {
                return error("500003", "不存在此用户");
            }
            String pwd = decrypt(call.field("pwd"), true);
            if (pwd == null || !pwd.equals(user.password)) {
                return error("500002", "密码错误");
            }
            return loginReply(user);
        } else if (path.endsWith("/user.token.oauth.login/v3")) {
            User user = byToken(call.field("access_key"));
            return user == null ? error("-101", "登录已失效，请重新登录") : loginReply(user);
        } else if (path.endsWith("/token.renewal/v3")) {
            if (byToken(call.field("access_key")) == null) {
                return error("-101", "登录已失效，请重新登录");
            }
            long expires = System.currentTimeMillis() + TOKEN_LIFETIME;
            expiries.put(call.field("access_key"), expires);
            return SdkServer.map("code", "0", "message", "", "expires", String.valueOf(expires));
        } else if (path.endsWith("/notice.list")) {
            return SdkServer.map("code", "0", "message", "", "open_login", openLogin, "has_notice", "0");
        } else if (path.endsWith("/seal.bind")) {
            User user = byToken(call.field("access_key"));
            if (user == null || !user.uid.equals(call.field("uid"))) {
                return error("-101", "登录已失效，请重新登录");
            }
            if (!betaCodes.remove(String.valueOf(call.field("code")))) {
                return error("500010", "无效的激活码");
            }
            activated.add(user.uid);
            return SdkServer.map("code", "0", "message", "");
        } else if (path.endsWith("/acct/info/v3")) {
            User user = users.get(String.valueOf(call.field("uid")));
            if (user == null) {
                return error("500003", "不存在此用户");
            }
            return SdkServer.map("code", "0", "message", "", "acct_tel", user.tel == null ? "" : user.tel,
                    "acct_email", user.email == null ? "" : user.email, "acct_pwd", user.password == null ? "" : "1");
        } else if (path.endsWith("/reset/msg/check/v3") || path.endsWith("/reset/pwd/v3") || path.endsWith("/modify/pwd/v3")) {
            return changePassword(call);
        }
        User user = byToken(call.field("access_key"));
        if (user == null) {
            return SdkServer.map("code", -101, "request_id", UUID.randomUUID().toString(), "ts", System.currentTimeMillis() / 1000);
        }
        String host = reply.exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        return SdkServer.map("code", 0, "request_id", UUID.randomUUID().toString(), "ts", System.currentTimeMillis() / 1000,
                "data", SdkServer.map("cookie_info", SdkServer.map(
                        "cookies", Collections.singletonList(SdkServer.map("name", "SESSDATA", "value", SdkServer.md5(call.field("access_key")),
                                "expires", expiries.get(call.field("access_key")) / 1000, "http_only", 1)),
                        "domains", Collections.singletonList(host))));
    }

    public Map<String, Object> sendOtp(SdkServer.Call call) {
        String type = String.valueOf(call.field("otp_type"));
        boolean mail = "mail".equals(call.field("otp_channel_category"));
        Otp otp = new Otp();
        if ("modify_pwd".equals(type)) {
            User user = users.get(String.valueOf(call.field("uid")));
            if (user == null) {
                return error("500003", "不存在此用户");
            }
            otp.uid = user.uid;
            otp.channel = mail ? user.email : user.tel;
        } else {
            String number = call.field("otp_channel_no");
            otp.channel = number == null || number.isEmpty() ? null : mail ? number : tel(call.field("country_code"), number);
            if ("reset_pwd".equals(type) && otp.channel != null && byName(otp.channel) == null) {
                return error("500003", "不存在此用户");
            }
        }
        if (otp.channel == null || otp.channel.isEmpty()) {
            return error("-400", "请输入手机号或邮箱");
        }
        otp.type = type;
        otp.code = String.format("%06d", random.nextInt(1000000));
        otp.verifyTkt = hex(16);
        otp.expiresAt = System.currentTimeMillis() + codeLifetime;
        String captchaKey = hex(16);
        otps.put(captchaKey, otp);
        outbox.put(otp.channel, otp.code);
        if (server.verbose) {
            System.out.println("code for " + otp.channel + " (" + type + "): " + otp.code);
        }
        return SdkServer.map("code", "0", "message", "", "captcha_key", captchaKey, "verify_tkt", otp.verifyTkt,
                "verify_tkt_type", mail ? "mail" : "sms");
    }

    /** Checks the code of a reset or change; the reset and the change then set the new password. */
    public Map<String, Object> changePassword(SdkServer.Call call) {
        boolean modify = call.path.endsWith("/modify/pwd/v3");
        Otp otp = otps.get(String.valueOf(call.field("captcha_key")));
        Map<String, Object> error = check(otp, modify ? "modify_pwd" : "reset_pwd", call.field("verify_code"));
        if (error == null && (modify ? !otp.uid.equals(call.field("uid")) : !otp.verifyTkt.equals(call.field("verify_tkt")))) {
            error = error("-105", "验证码无效");
        }
        if (error != null || call.path.endsWith("/msg/check/v3")) {
            return error != null ? error : SdkServer.map("code", "0", "message", "");
        }
        String pwd = decrypt(call.field("pwd"), modify);
        String confirm = !modify ? decrypt(call.field("confirm_pwd"), false)
                : String.valueOf(call.field("pwd")).equals(call.field("confirm_pwd")) ? pwd : null;
        if (pwd == null || pwd.isEmpty() || !pwd.equals(confirm)) {
            return error("-400", "两次输入的密码不一致");
        }
        User user = modify ? users.get(otp.uid) : byName(otp.channel);
        user.password = pwd;
        otps.values().remove(otp);
        tokens.values().removeAll(Collections.singleton(user.uid));
        return SdkServer.map("code", "0", "message", "");
    }

    public Map<String, Object> check(Otp otp, String type, String code) {
        if (otp == null || !otp.type.equals(type)) {
            return error("-105", "验证码无效");
        }
        if (otp.expiresAt < System.currentTimeMillis()) {
            return error("-105", "验证码已过期");
        }
        return otp.code.equals(code) ? null : error("-105", "与验证码不匹配");
    }

    /** The user JSON of a login, with a new access_key; 500001 while closed beta keeps the user out. */
    public Map<String, Object> loginReply(User user) {
        String token = hex(16);
        long expires = System.currentTimeMillis() + TOKEN_LIFETIME;
        tokens.put(token, user.uid);
        expiries.put(token, expires);
        boolean locked = closedBeta && !activated.contains(user.uid);
        boolean threeNo = !locked && user.threeNo && user.tel == null;
        String face = server.baseUrl() + "/image/face_" + user.uid + ".png";
        // the real-name state and a minor's anti-addiction answer are the real-name records'
        return RealNameEndpoints.of(server).withRealName(user.uid, SdkServer.map("code", locked ? "500001" : threeNo ? "500031" : "0",
                "message", locked ? "游戏还未激活" : threeNo ? "请绑定安全手机" : "", "server_message", "",
                "requestId", UUID.randomUUID().toString(), "timestamp", String.valueOf(System.currentTimeMillis()),
                "uid", user.uid, "access_key", token, "expires", String.valueOf(expires), "uname", user.uname,
                "username", user.username, "face", face, "s_face", face));
    }

    public User newUser(String tel) {
        User user = new User();
        user.uid = String.valueOf(10000 + users.size() + 1);
        user.tel = tel;
        user.username = tel;
        user.uname = "user" + user.uid;
        users.put(user.uid, user);
        return user;
    }

    /** The account of this user name, phone ("+86 138..." or the number alone) or mail address. */
    public User byName(String name) {
        for (User user : users.values()) {
            if (name != null && (name.equals(user.username) || name.equals(user.tel) || name.equals(user.email)
                    || (user.tel != null && user.tel.endsWith(" " + name)))) {
                return user;
            }
        }
        return null;
    }

    public User byToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null || expiries.get(token) < System.currentTimeMillis() ? null : users.get(uid);
    }

    /** The password the client encrypted: URL-encoded Base64 of RSA/PKCS1, with an issued hash in front when withHash. */
    public String decrypt(String value, boolean withHash) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            String text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(URLDecoder.decode(value, StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            if (!withHash) {
                return text;
            }
            for (String hash : hashes) {
                if (text.startsWith(hash)) {
                    hashes.remove(hash);
                    return text.substring(hash.length());
                }
            }
        } catch (Exception e) {
            // not a password this server's key encrypted
        }
        return null;
    }

    public static String tel(String countryCode, String number) {
        return "+" + countryCode + " " + number;
    }

    public static Map<String, Object> error(String code, String message) {
        return SdkServer.map("code", code, "message", message, "server_message", message);
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    public static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
