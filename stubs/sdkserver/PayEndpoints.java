package sdkserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK server's pay endpoints, all signed: the minors' pay check
 * (/api/client/can_pay), orders (/api/client/add.pay.order, /api/client/query_pay_order,
 * /api/client/paypal_verify), the order list (/api/client/v2/purchase/resume), and the cashier
 * page (/sdk/cashier.html) with the links and script calls the SDK's cashier handles, and WeChat's
 * web pay (/sdk/wechat_h5.html), which leads on to the WeChat app's weixin: link. Orders are
 * kept in memory with numbers this server issues. Nothing here takes money: every order stays
 * unpaid, and no PayPal payment is ever confirmed. Visitors not bound to a phone can't pay (-15);
 * paying needs a verified identity (200003); the limits of minors are those of the anti-addiction
 * rules (amounts in fen): none under 8, from 8 a single payment up to 5000 and 20000 a month,
 * from 16 up to 10000 and 40000.
 */
public final class PayEndpoints {

    private static final Map<SdkServer, PayEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<SdkServer, PayEndpoints>());

    /** One order. */
    public static final class Order {
        public final String orderNo;
        public final String uid;
        public final Map<String, String> fields;
        public final long created = System.currentTimeMillis();
        public final String payStatus = "0";

        public Order(String orderNo, String uid, Map<String, String> fields) {
            this.orderNo = orderNo;
            this.uid = uid;
            this.fields = fields;
        }
    }

    /** The price in fen of each product a game sells by product id. */
    public final Map<String, Integer> products = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong numbers = new AtomicLong();
    private RealNameEndpoints realNames;
    private SdkServer server;

    public static PayEndpoints of(SdkServer server) {
        return OF.get(server);
    }

    public static void register(final SdkServer server) {
        final PayEndpoints pay = new PayEndpoints();
        OF.put(server, pay);
        pay.realNames = RealNameEndpoints.of(server);
        pay.server = server;
        pay.products.put("gsc.product.6", 600);
        pay.products.put("gsc.product.30", 3000);
        server.route("/api/client/can_pay", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(pay.canPay(call));
            }
        }));
        server.route("/api/client/add.pay.order", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(pay.addOrder(call, reply.base()));
            }
        }));
        server.route("/api/client/query_pay_order", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Order order = pay.order(call.field("order_no"), call.field("uid"));
                reply.json(order == null ? LoginEndpoints.error("-404", "订单不存在")
                        : SdkServer.map("code", "0", "order_no", order.orderNo, "pay_status", order.payStatus));
            }
        }));
        server.route("/api/client/paypal_verify", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Order order = pay.order(call.field("bsOrder"), call.field("uid"));
                // no PayPal payment is made here, so none is ever confirmed
                reply.json(order == null ? LoginEndpoints.error("-404", "订单不存在")
                        : SdkServer.map("code", "0", "paypal_status", "1"));
            }
        }));
        server.route("/api/client/v2/purchase/resume", server.signed(new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(pay.resume(call));
            }
        }));
        server.route("/sdk/cashier.html", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Order order = pay.orders.get(String.valueOf(call.field("order_no")));
                RealNameEndpoints.html(reply, order == null ? "<p>订单不存在</p>" : cashierPage(order, reply.base()));
            }
        });
        server.route("/sdk/wechat_h5.html", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Order order = pay.orders.get(String.valueOf(call.field("order_no")));
                RealNameEndpoints.html(reply, order == null ? "<p>订单不存在</p>" : weChatPage(order));
            }
        });
    }

    /** The minors' check before the cashier opens. */
    public Map<String, Object> canPay(SdkServer.Call call) {
        if (!RealNameEndpoints.signedIn(server, call.field("uid"), call.field("access_key"))) {
            return LoginEndpoints.error("-101", "登录已失效，请重新登录");
        }
        String productId = call.field("product_id");
        if (!RealNameEndpoints.empty(productId) && !products.containsKey(productId)) {
            return LoginEndpoints.error("720002", "游戏商品不存在");
        }
        RealNameEndpoints.Identity identity = realNames.identities.get(call.field("uid"));
        Map<String, Object> limit = limit(call.field("uid"), amount(call));
        if (limit != null) {
            return SdkServer.map("code", limit.get("code"), "message", limit.get("message"), "is_adult", "0",
                    "limit_message", "<p>" + limit.get("message") + "</p>", "requestId", UUID.randomUUID().toString());
        }
        return SdkServer.map("code", "0", "message", "", "limit_message", "",
                "is_adult", identity != null && realNames.age(identity) >= 18 ? "1" : "0", "requestId", UUID.randomUUID().toString());
    }

    public Map<String, Object> addOrder(SdkServer.Call call, String base) {
        String uid = call.field("uid");
        String requestId = UUID.randomUUID().toString();
        if (!RealNameEndpoints.signedIn(server, uid, call.field("access_key"))) {
            return error("-101", "登录已失效，请重新登录", requestId);
        }
        String productId = call.field("product_id");
        if (!RealNameEndpoints.empty(productId) && !products.containsKey(productId)) {
            return error("720002", "游戏商品不存在", requestId);
        }
        int amount = amount(call);
        if (amount <= 0 || RealNameEndpoints.empty(call.field("role"))) {
            return error("-5", "订单参数异常", requestId);
        }
        if (server.visitor.tourists.contains(uid) && server.login.users.get(uid).tel == null) {
            return error("-15", "游客不能充值", requestId);
        }
        if (!realNames.identities.containsKey(uid)) {
            return error("200003", "需要进行实名认证", requestId);
        }
        Map<String, Object> limit = limit(uid, amount);
        if (limit != null) {
            return error("-410", String.valueOf(limit.get("message")), requestId);
        }
        Map<String, String> fields = call.fields();
        fields.put("money", String.valueOf(amount));
        Order order = new Order("GSC" + System.currentTimeMillis() + numbers.incrementAndGet(), uid, fields);
        orders.put(order.orderNo, order);
        return SdkServer.map("code", "0", "message", "", "requestId", requestId, "order_no", order.orderNo,
                "cashier_url", base + "/sdk/cashier.html?order_no=" + order.orderNo, "wx_appid", "");
    }

    /**
     * The uid's orders, newest first: those of the last query_period days (1 to 365, all when
     * empty), after the order page_token names.
     */
    public Map<String, Object> resume(SdkServer.Call call) {
        String uid = call.field("uid");
        if (!RealNameEndpoints.signedIn(server, uid, call.field("access_key"))) {
            return LoginEndpoints.error("-101", "登录已失效，请重新登录");
        }
        String period = call.field("query_period");
        long since = 0;
        if (!RealNameEndpoints.empty(period)) {
            int days = period.matches("\\d{1,3}") ? Integer.parseInt(period) : 0;
            if (days < 1 || days > 365) {
                return LoginEndpoints.error("-400", "query_period 不合法");
            }
            since = System.currentTimeMillis() - days * 86400000L;
        }
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.uid.equals(uid) && order.created >= since) {
                mine.add(order);
            }
        }
        mine.sort(Comparator.comparingLong((Order o) -> o.created).thenComparing(o -> o.orderNo).reversed());
        List<Object> list = new ArrayList<>();
        boolean after = RealNameEndpoints.empty(call.field("page_token"));
        for (Order order : mine) {
            if (after) {
                list.add(SdkServer.map("order_no", order.orderNo, "out_trade_no", order.fields.get("out_trade_no"),
                        "product_id", order.fields.get("product_id"), "money", order.fields.get("money"),
                        "pay_status", order.payStatus, "create_time", order.created));
            }
            after |= order.orderNo.equals(call.field("page_token"));
        }
        return SdkServer.map("code", "0", "message", "", "data", list);
    }

    public static Map<String, Object> error(String code, String message, String requestId) {
        Map<String, Object> error = LoginEndpoints.error(code, message);
        error.put("requestId", requestId);
        return error;
    }

    public Order order(String orderNo, String uid) {
        Order order = orderNo == null ? null : orders.get(orderNo);
        return order != null && order.uid.equals(uid) ? order : null;
    }

    /** The amount of a request: its money, else the price of its product. */
    public int amount(SdkServer.Call call) {
        Integer price = call.field("product_id") == null ? null : products.get(call.field("product_id"));
        try {
            int money = Integer.parseInt(String.valueOf(call.field("money")));
            return money > 0 || price == null ? money : price;
        } catch (NumberFormatException e) {
            return price != null ? price : 0;
        }
    }

    /** The limit a minor's payment breaks, as code (500027 single, 500030 month) and message; null if none. */
    public Map<String, Object> limit(String uid, int amount) {
        RealNameEndpoints.Identity identity = realNames.identities.get(uid);
        int age = identity == null ? 18 : realNames.age(identity);
        if (age >= 18) {
            return null;
        }
        if (age < 8) {
            return SdkServer.map("code", "500027", "message", "根据防沉迷规定，未满8周岁的用户不能充值。");
        }
        int single = age < 16 ? 5000 : 10000;
        int month = age < 16 ? 20000 : 40000;
        if (amount > single) {
            return SdkServer.map("code", "500027", "message", "根据防沉迷规定，您单次充值不能超过" + single / 100 + "元。");
        }
        long spent = 0;
        LocalDate today = LocalDate.now(realNames.clock);
        for (Order order : orders.values()) {
            LocalDate day = Instant.ofEpochMilli(order.created).atZone(realNames.clock.getZone()).toLocalDate();
            // paid orders of this month count; none is ever paid here
            if (order.uid.equals(uid) && "1".equals(order.payStatus) && day.withDayOfMonth(1).equals(today.withDayOfMonth(1))) {
                spent += Integer.parseInt(order.fields.get("money"));
            }
        }
        if (spent + amount > month) {
            return SdkServer.map("code", "500030", "message", "根据防沉迷规定，您本月充值不能超过" + month / 100 + "元。");
        }
        return null;
    }

    /**
     * The cashier: the order, and a choice of payment as the SDK's cashier takes it: the Alipay
     * app (a link and a script call with the order string), WeChat's web pay (no WeChat app id is
     * given out, so not its app), PayPal, and giving up.
     */
    public static String cashierPage(Order order, String base) {
        String subject = RealNameEndpoints.empty(order.fields.get("product_name")) ? String.valueOf(order.fields.get("product_id"))
                : order.fields.get("product_name");
        String yuan = String.format("%.2f", Integer.parseInt(order.fields.get("money")) / 100.0);
        String alipay = Base64.getEncoder().encodeToString(("out_trade_no=" + order.orderNo + "&total_amount=" + yuan
                + "&subject=" + subject).getBytes(StandardCharsets.UTF_8));
        return "<h3>" + subject + "</h3><p>" + yuan + " 元</p>"
                + "<a id='alipay' href='http://quickpay_alipay/?" + alipay + "'>支付宝</a>"
                + "<button onclick=\"android.startPaySdk('alipay','',atob('" + alipay + "'))\">支付宝客户端</button>"
                + "<a id='wechat' href='http://quickpay_wechath5/mweb_url=" + encode(base + "/sdk/wechat_h5.html?order_no="
                + order.orderNo) + "'>微信支付</a>"
                + "<a id='paypal' href='http://quickpay_paypal/amount=" + yuan + "&cry=" + order.fields.get("currency")
                + "&subject=" + encode(subject) + "&clientId=gsc-paypal-client&rechargeOrderNo=" + order.orderNo + "'>PayPal</a>"
                + "<a id='cancel' href='http://bilipaymentresult/failure?error_msg=" + encode("用户取消支付") + "'>放弃支付</a>";
    }

    /**
     * WeChat's web pay, which stands in here: it leads on to the WeChat app's link for the order,
     * as WeChat's page does, and takes no money.
     */
    public static String weChatPage(Order order) {
        String query = "prepayid%3Dwx" + SdkServer.md5(order.orderNo).substring(0, 24) + "&package=" + order.created
                + "&noncestr=" + UUID.randomUUID().toString().replace("-", "");
        return "<p>微信支付：订单 " + order.orderNo + " 未支付。</p><a id='weixin' href='weixin://wap/pay?" + query
                + "&sign=" + SdkServer.md5(query) + "'>打开微信</a><script>location.href=weixin.href;</script>";
    }

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
