// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the app's
// /api/syn/video/... calls from the in-memory state in Store (start/stop/reset for tests).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stub.backend.Store.ApiError;
import stub.backend.Store.Order;
import stub.backend.Store.Record;
import stub.backend.Store.Task;
import stub.backend.Store.User;
import stub.backend.Store.VipItem;

/**
 * Settings (system properties, read on every request; the setters override them until reset()):
 * stub.backend.port (default 18080), stub.backend.marketAuditing ("0"/"1", default "0"),
 * stub.backend.currentVersion (default "1.0.0"), stub.backend.configInterval (minutes, default 5),
 * stub.backend.log ("true" prints one line per request to stderr).
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;
    private static final String API_PREFIX = "/api/syn/video/";
    private static final long MAX_AWARD_PER_CALL = 100_000L;
    private static final String WX_APP_ID = "wxstub0000000001";
    private static final String WX_PARTNER_ID = "1900000001";
    private static final String WX_SIGN_KEY = "stub-backend-wechat-sign-key-000";
    private static final String ALIPAY_APP_ID = "2021000000000001";

    private static final Store STORE = new Store();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static volatile Boolean marketAuditingOverride;
    private static volatile String currentVersionOverride;

    private StubServer() {
    }

    /** A running server; stop() frees the port. */
    public record Handle(HttpServer server, ExecutorService pool) implements AutoCloseable {
        public int port() {
            return server.getAddress().getPort();
        }

        public void stop() {
            server.stop(0);
            pool.shutdownNow();
        }

        @Override
        public void close() {
            stop();
        }
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port (see Handle.port()). */
    public static Handle start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", StubServer::handle);
        server.start();
        return new Handle(server, pool);
    }

    /** Forgets every user, order and record, and drops setting overrides and the test clock. */
    public static void reset() {
        synchronized (STORE) {
            STORE.clear();
            STORE.clock = Clock.systemDefaultZone();
        }
        marketAuditingOverride = null;
        currentVersionOverride = null;
    }

    public static void setMarketAuditing(boolean on) {
        marketAuditingOverride = on;
    }

    public static void setCurrentVersion(String version) {
        currentVersionOverride = version;
    }

    /** Lets tests move "today" (sign-in cycle, daily tasks, VIP expiry). */
    public static void setClock(Clock clock) {
        synchronized (STORE) {
            STORE.clock = clock;
        }
    }

    /** Test hook: makes an existing user a member (payments themselves never complete). */
    public static void grantVip(long userId, int days, boolean autoRenew) {
        synchronized (STORE) {
            STORE.grantVip(STORE.user(userId), days, autoRenew);
        }
    }

    public static void main(String[] args) throws Exception {
        String portText = args.length > 0 ? args[0] : System.getProperty("stub.backend.port", "" + DEFAULT_PORT);
        Handle running = start(Integer.parseInt(portText.trim()));
        Runtime.getRuntime().addShutdownHook(new Thread(running::stop));
        System.out.println("stub backend listening on http://127.0.0.1:" + running.port());
        new CountDownLatch(1).await();
    }

    // ---- settings ----

    static boolean marketAuditing() {
        Boolean override = marketAuditingOverride;
        String value = System.getProperty("stub.backend.marketAuditing", "0").trim();
        return override != null ? override : value.equals("1") || value.equalsIgnoreCase("true");
    }

    static String currentVersion() {
        String override = currentVersionOverride;
        return override != null ? override : System.getProperty("stub.backend.currentVersion", "1.0.0");
    }

    static int configInterval() {
        return Integer.parseInt(System.getProperty("stub.backend.configInterval", "5").trim());
    }

    // ---- HTTP plumbing ----

    /** One request: its JSON body plus where it arrived. */
    record Call(JsonObject body, int port) {
        long num(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return 0;
            }
            try {
                return e.getAsLong();
            } catch (RuntimeException ex) {
                throw new ApiError(Store.ERR_GENERAL, "参数 " + key + " 不是数字");
            }
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        /** The key's value, or the fallback when it is missing or empty. */
        String str(String key, String fallback) {
            return str(key).isEmpty() ? fallback : str(key);
        }

        User user() {
            return STORE.user(num("userId"));
        }

        String link(String path) {
            return "http://localhost:" + port + path;
        }
    }

    interface Endpoint {
        Object handle(Call call);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (Boolean.getBoolean("stub.backend.log")) {
                System.err.println("stub backend: " + method + " " + path);
            }
            if (method.equals("GET") && path.startsWith("/service/")) {
                String name = path.substring("/service/".length());
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + name + "</title></head><body><h1>" + name + "</h1><p>stand-in service page</p></body></html>");
            } else if (method.equals("GET") && path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in package " + path.substring(10));
            } else if (method.equals("POST") && ROUTES.containsKey(path)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                int port = ex.getLocalAddress().getPort();
                if (path.equals(API_PREFIX + "config/controlConfig")) {
                    controlConfig(ex, body, port);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", dispatch(ROUTES.get(path), body, port));
                }
            } else {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(error(404, "no such endpoint: " + method + " " + path)));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs an endpoint under the store lock and wraps its result in the BaseModel envelope. */
    private static String dispatch(Endpoint endpoint, String body, int port) {
        JsonObject reply;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!parsed.isJsonObject()) {
                throw new ApiError(Store.ERR_GENERAL, "请求体必须是JSON对象");
            }
            synchronized (STORE) {
                reply = ok(json(endpoint.handle(new Call(parsed.getAsJsonObject(), port))));
            }
        } catch (ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(Store.ERR_GENERAL, "请求无法处理: " + e.getMessage());
        }
        return GSON.toJson(reply);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = obj("Code", 0, "Msg", "success");
        o.add("Data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        return obj("Code", code, "Msg", msg);
    }

    /** Builds a JSON object from alternating keys and values (see json()). */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return o;
    }

    /** Numbers, booleans, strings, lists and JSON trees, as Gson writes them. */
    static JsonElement json(Object value) {
        return GSON.toJsonTree(value);
    }

    // ---- encryption used by controlConfig ----

    static String encrypt(String plain, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] raw = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
    }

    /** Body {"requestData": AES(JSON)} keyed by the token header; the reply is AES(BaseModel JSON). */
    private static void controlConfig(HttpExchange ex, String body, int port) throws IOException {
        String key = ex.getRequestHeaders().getFirst("token");
        int keyLength = key == null ? 0 : key.getBytes(StandardCharsets.UTF_8).length;
        if (keyLength != 16 && keyLength != 24 && keyLength != 32) {
            send(ex, 400, "application/json; charset=utf-8", GSON.toJson(error(Store.ERR_GENERAL, "token请求头缺失或长度无效")));
            return;
        }
        String plainReply;
        try {
            JsonObject outer = JsonParser.parseString(body).getAsJsonObject();
            String inner = decrypt(outer.get("requestData").getAsString(), key);
            plainReply = dispatch(StubServer::controlConfigData, inner, port);
        } catch (RuntimeException | GeneralSecurityException e) {
            plainReply = GSON.toJson(error(Store.ERR_GENERAL, "requestData无法解密"));
        }
        try {
            send(ex, 200, "text/plain; charset=utf-8", encrypt(plainReply, key));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Object controlConfigData(Call c) {
        if (c.str("appId").isEmpty() || c.str("appV").isEmpty()) {
            throw new ApiError(Store.ERR_GENERAL, "缺少appId或appV");
        }
        List<JsonObject> conf = new ArrayList<>();
        for (String name : List.of("reward_service_link", "fans_service_link", "universal_service_link", "join_platform_link")) {
            String page = name.replace("_service_link", "").replace("_link", "").replace('_', '-');
            conf.add(obj("name", name, "e1", c.link("/service/" + page), "e2", ""));
        }
        String auditing = marketAuditing() ? "1" : "0";
        conf.add(obj("name", "market_auditing", "e1", auditing, "e2", auditing));
        return obj("interval", configInterval(), "conf", conf);
    }

    // ---- endpoints ----

    static {
        route("shortVideo/init", StubServer::init);
        route("shortVideo/info", c -> userInfo(c.user(), c));
        route("shortVideo/getAward", StubServer::getAward);
        route("shortVideo/querySignInfo", StubServer::querySignInfo);
        route("shortVideo/sign", StubServer::sign);
        route("shortVideo/queryIsSigned", c -> STORE.signedToday(c.user()) ? 1 : 0);
        route("shortVideo/getTaskList", c -> Store.TASKS.stream().map(t -> taskJson(c.user(), t, c)).toList());
        route("shortVideo/addUserTaskRecord", StubServer::addUserTaskRecord);
        route("shortVideoVip/queryPayItemList", StubServer::queryPayItemList);
        route("shortVideoVip/openMember", StubServer::openMember);
        route("shortVideoVip/pay", StubServer::payDrama);
        route("shortVideo/queryPayRecordList", StubServer::queryPayRecordList);
        route("shortVideoVip/unsign", StubServer::unsign);
        route("shortVideoVip/getUnlockConfig", StubServer::getUnlockConfig);
        route("shortVideoVip/getVideoStatus", StubServer::getVideoStatus);
        route("shortVideoVip/unlockVideoDetail", StubServer::unlockVideoDetail);
        route("shortVideoVip/getWithdrawConfigList", c -> Store.WITHDRAW_OPTIONS.stream()
                .map(o -> obj("id", o.id(), "amount", new BigDecimal(o.amount()))).toList());
        route("shortVideoVip/withdraw", StubServer::withdraw);
        route("shortVideo/withdraw/list", StubServer::withdrawList);
        route("shortVideo/record/list", StubServer::recordList);
        route("shortVideo/cancel", StubServer::cancel);
        route("shortVideo/config/appUpdateInfo", StubServer::appUpdateInfo);
        route("shortVideo/wxLogin", StubServer::wxLogin);
        route("config/controlConfig", StubServer::controlConfigData);
    }

    private static void route(String path, Endpoint endpoint) {
        ROUTES.put(API_PREFIX + path, endpoint);
    }

    private static String deviceId(Call c) {
        for (String key : List.of("androidid", "oaid", "imei", "mac")) {
            String value = c.str(key);
            if (!value.isEmpty() && !value.equals("null")) {
                return key + ":" + value;
            }
        }
        return "unknown-device";
    }

    private static String day(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(java.util.TimeZone.getTimeZone(STORE.clock.getZone()));
        return format.format(new Date(millis));
    }

    private static Object init(Call c) {
        String device = deviceId(c);
        User known = STORE.findByDevice(device);
        User u = known != null ? known : STORE.createUser(device);
        u.imei = c.str("imei", u.imei);
        u.oaid = c.str("oaid", u.oaid);
        u.channel = c.str("channal", u.channel);
        u.version = c.str("version", u.version);
        return obj("userId", u.id, "id", String.valueOf(u.id), "appId", c.str("appId"), "award", u.gold,
                "historyAward", u.historyGold, "isVip", STORE.isVip(u), "expireTime", u.vipExpireAt,
                "imei", u.imei, "oaid", u.oaid, "version", u.version, "wxOpenId", u.wxOpenId,
                "createdAt", u.createdAt, "createDate", Long.parseLong(day(u.createdAt, "yyyyMMdd")),
                "updatedAt", STORE.now());
    }

    private static Object userInfo(User u, Call c) {
        String expire = u.vipExpireAt == 0 ? "" : day(u.vipExpireAt, "yyyy-MM-dd");
        return obj("userId", u.id, "id", String.valueOf(u.id), "appId", c.str("appId"), "award", u.gold,
                "historyAward", u.historyGold, "shortVideoAmount", Store.yuanOfGold(u.gold),
                "isVip", STORE.isVip(u), "expireTime", u.vipExpireAt, "expireDate", expire, "expireDateStr", expire,
                "withdrawTotalAmount", BigDecimal.valueOf(u.withdrawnFen, 2).doubleValue(),
                "isBindWeiXin", u.wxBound, "signStatus", u.autoRenew ? 1 : 0, "wxOpenId", u.wxOpenId,
                "imei", u.imei, "oaid", u.oaid, "channel", u.channel, "version", u.version,
                "createdAt", u.createdAt, "createDate", Integer.parseInt(day(u.createdAt, "yyyyMMdd")),
                "updatedAt", STORE.now());
    }

    private static Object getAward(Call c) {
        User u = c.user();
        int type = (int) c.num("awardType");
        Task task = null;
        if (type == 3) {
            task = STORE.claimTask(u, c.num("taskId"));
        } else {
            long award = c.num("award");
            if (award <= 0 || award > MAX_AWARD_PER_CALL) {
                throw new ApiError(Store.ERR_GENERAL, "奖励数值无效");
            }
            STORE.addGold(u, award, type == 1 ? "开宝箱奖励" : type == 2 ? "红包奖励" : "观看奖励");
        }
        Record r = u.income.get(u.income.size() - 1);
        JsonObject bean = obj("appId", c.str("appId"), "award", u.gold, "awardType", type, "createUserId", u.id,
                "createdAt", r.createdAt, "updatedAt", r.createdAt, "id", String.valueOf(r.id), "recordId", r.id,
                "shortVideoAmount", Store.yuanOfGold(u.gold), "isVip", STORE.isVip(u));
        if (task != null) {
            taskJson(u, task, c).entrySet().forEach(e -> bean.add(e.getKey(), e.getValue()));
            bean.addProperty("award", u.gold);
            bean.addProperty("id", String.valueOf(r.id));
        }
        return bean;
    }

    private static Object querySignInfo(Call c) {
        User u = c.user();
        int signed = STORE.signedInCycle(u);
        int today = STORE.todayInCycle(u);
        return IntStream.rangeClosed(1, Store.SIGN_AWARDS.length).mapToObj(d -> obj("id", d,
                "award", Store.SIGN_AWARDS[d - 1], "currentSigned", d <= signed ? 1 : 0, "isToDay", d == today ? 1 : 0)).toList();
    }

    private static Object sign(Call c) {
        User u = c.user();
        long award = STORE.sign(u);
        Record r = award < 0 ? null : u.income.get(u.income.size() - 1);
        return obj("id", r == null ? "" : String.valueOf(r.id), "appId", c.str("appId"), "userId", u.id,
                "createUserId", u.id, "award", Math.max(award, 0), "signStatus", award < 0 ? 2 : 1,
                "continuousSignDay", u.signStreak, "createdAt", STORE.now(), "updatedAt", STORE.now(),
                "createdDate", Long.parseLong(day(STORE.now(), "yyyyMMdd")));
    }

    private static JsonObject taskJson(User u, Task t, Call c) {
        return obj("taskId", t.id(), "id", String.valueOf(t.id()), "appId", c.str("appId"), "taskName", t.name(),
                "taskDesc", t.desc(), "award", t.award(), "dayMaxTaskNums", t.dayMax(),
                "userDayTaskNums", STORE.taskCounts(u, t)[0], "userTaskStatus", STORE.taskStatus(u, t),
                "sort", Store.TASKS.indexOf(t) + 1, "taskType", 1);
    }

    private static Object addUserTaskRecord(Call c) {
        User u = c.user();
        Task t = Store.task(c.num("taskId"));
        STORE.recordTask(u, t);
        return taskJson(u, t, c);
    }

    private static Object queryPayItemList(Call c) {
        User u = c.user();
        List<VipItem> offered = STORE.vipItemsFor(u);
        double monthly = new BigDecimal(Store.vipItem("2").amount()).doubleValue();
        List<JsonObject> items = offered.stream().map(item -> obj("id", item.id(), "appId", c.str("appId"),
                "itemTitle", item.title(), "orderType", item.orderType(), "isContinuePay", item.continuous() ? 1 : 0,
                "isRecommend", item.recommend() ? 1 : 0, "amount", new BigDecimal(item.amount()).doubleValue(),
                "originAmount", new BigDecimal(item.originAmount()).doubleValue(),
                "discountAmount", new BigDecimal(item.originAmount()).subtract(new BigDecimal(item.amount())).doubleValue(),
                "effectTime", item.days(), "sort", Store.VIP_ITEMS.indexOf(item) + 1, "description", item.description(),
                "nextPayOrderType", item.continuous() ? item.orderType() : 0, "nextPayAmount", item.continuous() ? monthly : 0,
                "nextPayContinueDesc", item.nextDesc(), "payTypeList", List.of(1, 2))).toList();
        String newUserAmount = offered.stream().filter(item -> item.orderType() == 1).map(VipItem::amount).findFirst().orElse("0");
        return obj("newUserAmount", new BigDecimal(newUserAmount).doubleValue(), "isMember", STORE.isVip(u) ? 1 : 0,
                "itemModelList", items);
    }

    private static Object openMember(Call c) {
        User u = c.user();
        VipItem item = Store.vipItem(c.str("itemId"));
        if (!STORE.vipItemsFor(u).contains(item)) {
            throw new ApiError(Store.ERR_GENERAL, "该套餐仅限新用户首次开通");
        }
        Order o = STORE.createOrder(u, item.orderType(), (int) c.num("payType"), item.amount(), "会员-" + item.title(), 0);
        return payment(o);
    }

    private static Object payDrama(Call c) {
        User u = c.user();
        long videoId = videoId(c);
        Order o = STORE.createOrder(u, Store.ORDER_TYPE_DRAMA, (int) c.num("payType"), Store.DRAMA_PRICE,
                "解锁短剧-" + videoId, videoId);
        return payment(o);
    }

    /** Alipay (payType 1) gets an order string, WeChat a payment request bean; both stay unpaid. */
    private static Object payment(Order o) {
        if (o.payType == 1) {
            String biz = GSON.toJson(obj("out_trade_no", o.outTradeNo, "total_amount", o.amount.toPlainString(),
                    "subject", o.subject, "product_code", "QUICK_MSECURITY_PAY"));
            return "app_id=" + ALIPAY_APP_ID + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + o.outTradeNo
                    + "&timestamp=" + URLEncoder.encode(day(o.createdAt, "yyyy-MM-dd HH:mm:ss"), StandardCharsets.UTF_8)
                    + "&version=1.0";
        }
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        String nonceStr = HexFormat.of().formatHex(nonce);
        String timestamp = String.valueOf(o.createdAt / 1000);
        String prepayId = "wx" + o.outTradeNo;
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid="
                + WX_PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + timestamp;
        String sign;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(WX_SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            sign = HexFormat.of().withUpperCase().formatHex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return obj("appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", prepayId, "noncestr", nonceStr,
                "timestamp", timestamp, "sign", sign, "package", "Sign=WXPay", "packageValue", "Sign=WXPay");
    }

    private static Object queryPayRecordList(Call c) {
        User u = c.user();
        int size = c.num("pageSize") > 0 ? (int) c.num("pageSize") : 10;
        List<JsonObject> rows = Store.page(u.orders, (int) c.num("current"), size).stream().map(o -> obj("id", o.id,
                "appId", c.str("appId"), "userId", u.id, "createUserId", u.id, "outTradeNo", o.outTradeNo,
                "orderType", o.orderType, "payType", o.payType, "payStatus", 0, "msg", "待支付",
                "aliPayStatus", o.payType == 1 ? "WAIT_BUYER_PAY" : "", "totalAmount", o.amount.doubleValue(),
                "createdAt", o.createdAt, "updatedAt", o.createdAt, "payDateStr", day(o.createdAt, "yyyy-MM-dd HH:mm:ss"),
                "expirationDateStr", "", "expirationDate", "")).toList();
        return obj("total", u.orders.size(), "data", rows);
    }

    private static Object unsign(Call c) {
        User u = c.user();
        if (!u.autoRenew) {
            throw new ApiError(Store.ERR_NOT_SIGNED, "当前未开通自动续费");
        }
        u.autoRenew = false;
        return "已关闭自动续费";
    }

    private static Object getUnlockConfig(Call c) {
        BigDecimal monthly = new BigDecimal(Store.vipItem("2").amount());
        return List.of(
                obj("configType", 1, "amount", new BigDecimal(Store.DRAMA_PRICE), "unlockDetailNums", 0, "payTypeList", List.of(1, 2)),
                obj("configType", 2, "amount", monthly, "unlockDetailNums", 0, "payTypeList", List.of(1, 2)),
                obj("configType", 3, "amount", 0, "unlockDetailNums", Store.AD_UNLOCK_EPISODES, "payTypeList", List.of()));
    }

    private static long videoId(Call c) {
        long videoId = c.num("videoId");
        if (videoId <= 0) {
            throw new ApiError(Store.ERR_GENERAL, "videoId无效");
        }
        return videoId;
    }

    private static Object getVideoStatus(Call c) {
        User u = c.user();
        long videoId = videoId(c);
        return obj("videoId", videoId, "videoDetailId", STORE.unlockedEpisodes(u, videoId),
                "unlockType", STORE.unlockType(u, videoId));
    }

    private static Object unlockVideoDetail(Call c) {
        User u = c.user();
        long videoId = videoId(c);
        int unlocked = STORE.unlockByAd(u, videoId);
        return obj("dramaId", videoId, "videoId", videoId, "unlockedNums", unlocked, "videoDetailId", unlocked,
                "unlockType", STORE.unlockType(u, videoId));
    }

    private static Object withdraw(Call c) {
        User u = c.user();
        STORE.withdraw(u, Store.withdrawOption(c.str("configId", c.str("id"))));
        return "提现成功";
    }

    private static Object withdrawList(Call c) {
        User u = c.user();
        return Store.page(u.withdrawals, (int) c.num("current"), pageSize(c)).stream()
                .map(r -> obj("id", String.valueOf(r.id), "appId", c.str("appId"), "userId", u.id, "title", r.title,
                        "price", r.priceFen, "coin", r.coin, "createTimestamp", r.createdAt, "withdrawStatus", 2,
                        "withdrawStatusDesc", "提现成功", "failNotes", "", "recordType", 0)).toList();
    }

    private static Object recordList(Call c) {
        User u = c.user();
        return Store.page(u.income, (int) c.num("current"), pageSize(c)).stream()
                .map(r -> obj("id", String.valueOf(r.id), "appId", c.str("appId"), "userId", u.id, "title", r.title,
                        "coin", r.coin, "price", 0, "createTimestamp", r.createdAt, "recordType", 1, "incomeCardPrice", 0))
                .toList();
    }

    private static int pageSize(Call c) {
        return c.num("pageSize") > 0 ? (int) Math.min(c.num("pageSize"), 100) : 20;
    }

    private static Object cancel(Call c) {
        STORE.delete(c.user());
        return "注销成功";
    }

    private static Object appUpdateInfo(Call c) {
        String current = currentVersion();
        String appV = c.str("appV");
        if (appV.isEmpty()) {
            throw new ApiError(Store.ERR_GENERAL, "缺少appV");
        }
        if (compareVersions(appV, current) >= 0) {
            return obj("updateType", 0, "notes", "", "downLink", "");
        }
        return obj("updateType", 1, "notes", "发现新版本 " + current + "（当前 " + appV + "），建议立即更新。",
                "downLink", c.link("/download/drama-" + current + ".apk"));
    }

    /** Compares dotted versions number by number; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? leadingNumber(x[i]) : 0, i < y.length ? leadingNumber(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static Object wxLogin(Call c) {
        if (c.str("code").isEmpty()) {
            throw new ApiError(Store.ERR_GENERAL, "微信授权码不能为空");
        }
        String device = deviceId(c);
        User known = STORE.findByDevice(device);
        User u = known != null ? known : STORE.createUser(device);
        u.wxBound = true;
        u.wxOpenId = "wxstub-" + u.id;
        u.token = UUID.randomUUID().toString().replace("-", "");
        return obj("token", u.token, "userId", u.id, "nickName", "微信用户" + u.id, "avatarUrl", "",
                "isActive", 1, "newUser", known != null ? 0 : 1, "isSigned", STORE.signedToday(u) ? 1 : 0,
                "coin", u.gold, "createdDate", Integer.parseInt(day(u.createdAt, "yyyyMMdd")), "gender", 0);
    }
}
