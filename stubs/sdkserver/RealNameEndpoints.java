package sdkserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK server's real-name verification and anti-addiction rules, all signed but
 * the page: /api/external/real.name/v3, the real-name page (/sdk/realname.html) and its form
 * (/sdk/realname/submit), /api/client/confirm_auth, and the real-name state and anti-addiction
 * answer of the account endpoints' login answers. An ID number counts when its 17 digits, its birth date and its check character (ISO
 * 7064 MOD 11-2) do; its birth date tells minors from adults. The rules are those the server
 * enforces: minors play only from Friday to Sunday, 20:00 to 21:00 Beijing time, by {@link
 * #clock}; outside those hours a minor's login or verification is refused with a ban (500051), and
 * inside them it gets a reminder (friendly_reminder).
 */
public final class RealNameEndpoints {

    public static final String BAN = "根据防沉迷规定，未成年人仅可在周五、周六、周日20时至21时进行游戏，当前时段无法进入游戏。";
    public static final String REMINDER = "您是未成年人，每日仅可在20时至21时游戏，单次充值与每月充值有限额。";
    private static final Map<SdkServer, RealNameEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<SdkServer, RealNameEndpoints>());

    /** One verified person. */
    public static final class Identity {
        public final String name;
        public final String idNumber;
        public final LocalDate birth;

        public Identity(String name, String idNumber) {
            this.name = name;
            this.idNumber = idNumber;
            this.birth = birthOf(idNumber);
        }
    }

    /** The verified identity of each uid. */
    public final Map<String, Identity> identities = new ConcurrentHashMap<>();
    /** The server's time, which the play hours of minors are read on. */
    public Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));

    /** This server's real-name records. */
    public static RealNameEndpoints of(SdkServer server) {
        return OF.get(server);
    }

    public static void register(final SdkServer server) {
        final RealNameEndpoints records = new RealNameEndpoints();
        OF.put(server, records);
        server.route("/api/external/real.name/v3", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(records.realName(server.login, call));
            }
        }));
        server.route("/sdk/realname.html", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                html(reply, page(call.field("uid"), call.field("user_token")));
            }
        });
        server.route("/sdk/realname/submit", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(signedIn(server, call.field("uid"), call.field("user_token"))
                        ? records.verify(call.field("uid"), call.field("real_name"), call.field("id_card"))
                        : LoginEndpoints.error("-101", "登录已失效，请重新登录"));
            }
        });
        server.route("/api/client/confirm_auth", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                String uid = call.field("uid");
                if (!signedIn(server, uid, call.field("access_key"))) {
                    reply.json(LoginEndpoints.error("-101", "登录已失效，请重新登录"));
                    return;
                }
                Map<String, Object> answer = records.admit(uid);
                reply.json(answer != null ? answer : SdkServer.map("code", "0", "friendly_reminder", ""));
            }
        }));
    }

    /**
     * A login answer with the real-name state recorded here and, for a minor when the answer is a
     * login, the ban or the reminder.
     */
    public Map<String, Object> withRealName(String uid, Map<String, Object> answer) {
        answer.put("realname_verified", identities.containsKey(uid) ? "1" : "0");
        Map<String, Object> admission = admit(uid);
        if (admission != null && "0".equals(answer.get("code"))) {
            answer.putAll(admission);
        }
        return answer;
    }

    /**
     * /api/external/real.name/v3: the name in Base64, the ID number encrypted with the key the
     * cipher endpoint issued (its hash in front). A number the key can't open gets -662 with a new
     * key and hash, as the SDK expects.
     */
    public Map<String, Object> realName(LoginEndpoints login, SdkServer.Call call) {
        if (!signedIn(login.server, call.field("uid"), call.field("access_key"))) {
            return LoginEndpoints.error("-101", "登录已失效，请重新登录");
        }
        String idNumber = call.field("id_card") == null ? null : login.decrypt(call.field("id_card"), true);
        if (idNumber == null) {
            String hash = login.hex(8);
            login.hashes.add(hash);
            String key = Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(LoginEndpoints.KEYS.getPublic().getEncoded());
            return SdkServer.map("code", "-662", "message", "", "hash", hash,
                    "cipher_key", "-----BEGIN PUBLIC KEY-----\n" + key + "\n-----END PUBLIC KEY-----\n");
        }
        String name;
        try {
            name = new String(Base64.getDecoder().decode(String.valueOf(call.field("real_name"))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            name = null;
        }
        return verify(call.field("uid"), name, idNumber);
    }

    /**
     * Verifies a person for a signed-in uid: an invalid name or ID number is refused (-400); a valid
     * one is recorded, and the answer is the uid's admission under the rules.
     */
    public Map<String, Object> verify(String uid, String name, String idNumber) {
        if (empty(name) || name.trim().length() < 2) {
            return LoginEndpoints.error("-400", "姓名不合法");
        }
        if (birthOf(idNumber) == null) {
            return LoginEndpoints.error("-400", "身份证号不合法");
        }
        identities.put(uid, new Identity(name.trim(), idNumber.toUpperCase()));
        Map<String, Object> answer = admit(uid);
        return answer != null ? answer : SdkServer.map("code", "0", "message", "", "friendly_reminder", "");
    }

    /**
     * The anti-addiction answer for a uid that logs in or plays: null for adults and unverified
     * users, a ban (500051) for a minor outside the hours, else code 0 with the reminder.
     */
    public Map<String, Object> admit(String uid) {
        Identity identity = identities.get(uid);
        if (identity == null || age(identity) >= 18) {
            return null;
        }
        LocalDateTime now = LocalDateTime.now(clock);
        DayOfWeek day = now.getDayOfWeek();
        boolean open = (day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) && now.getHour() == 20;
        return open ? SdkServer.map("code", "0", "message", "", "friendly_reminder", REMINDER)
                : LoginEndpoints.error("500051", BAN);
    }

    /** Full years of the identity's holder today, by the server's clock. */
    public int age(Identity identity) {
        return Period.between(identity.birth, LocalDate.now(clock)).getYears();
    }

    /** The birth date of a valid 18-character ID number, else null. */
    public static LocalDate birthOf(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNumber.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.getYear() >= 1900 && !birth.isAfter(LocalDate.now()) ? birth : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The real-name page: a form that posts to /sdk/realname/submit and hands the outcome to the
     * SDK through BiliJsObject.finishWithResult: type 0 verified, 1 cancelled, 2 banned.
     */
    public static String page(String uid, String token) {
        return "<h3>实名认证</h3><p id='msg'></p><input id='name' placeholder='真实姓名'><input id='card' placeholder='身份证号'>"
                + "<button id='ok'>提交</button><button id='cancel'>取消</button><script>"
                + "function done(t,c,m){BiliJsObject.finishWithResult(JSON.stringify({type:t,code:c,message:m}));}"
                + "ok.onclick=function(){var f=new URLSearchParams({uid:" + js(uid) + ",user_token:" + js(token)
                + ",real_name:name.value,id_card:card.value});"
                + "fetch('/sdk/realname/submit',{method:'POST',body:f}).then(function(r){return r.json();}).then(function(a){"
                + "if(a.code==='0')done('0','0',a.friendly_reminder);else if(a.code==='500051')done('2',a.code,a.message);"
                + "else msg.textContent=a.message;});};cancel.onclick=function(){done('1','','');};</script>";
    }

    /** Whether the access key is one this server issued to the uid, and still valid. */
    public static boolean signedIn(SdkServer server, String uid, String accessKey) {
        LoginEndpoints.User user = server.login.byToken(accessKey);
        return user != null && user.uid.equals(uid);
    }

    public static String js(String value) {
        return SdkServer.json(value == null ? "" : value);
    }

    public static void html(SdkServer.Reply reply, String body) throws IOException {
        reply.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta name='viewport' "
                + "content='width=device-width'></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    public static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
