// Stand-in for the app's own shop server (its JSON API, OSS upload target and images), for tests and local runs.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * In-memory shop server. Start with {@link #start(int)}; every answer is computed from the state
 * loaded from seed.json and the requests seen since. Envelope {code, msg, data}; code 0 = success,
 * 501 = no user, 1200 = not enough coins (data.leftCoins). The user is the one whose token comes in
 * the "token" header or in the "sid" (or "token") cookie. Test hooks: {@link #log()},
 * {@link #lastCode(String)}, {@link #markPaid(long)}, {@link #lastOrderId()}, {@link #expire(long)}, {@link #saleOf(long)}.
 */
public final class ShopServer {
    static final class Settings { int newUserCoins, priceStepFen = 10, pageSize = 10, inviteAward, deliverFeeFen; String bucket, otherDir; }
    static final class Goods {
        long id; String name; int catalog; double marketPriceYuan; int coins = 1, duration = 3600, countdown = 30, bids;
        boolean recommend; int free, freeCount, limitCount, status = 1; String freeBeginTime = "";
        List<String> photos = new ArrayList<>(), details = new ArrayList<>();
    }
    static final class User {
        long uid; String nick, mobile, wx, portraitUrl, provinceName = "", cityName = ""; long coins, invitedBy; int awardCoins;
        Set<Long> favs = new LinkedHashSet<>(); Map<Long, Long> spent = new HashMap<>(); Map<Long, Integer> times = new HashMap<>();
        Map<Long, Integer> left = new HashMap<>();
    }
    static final class Sale {
        long id, goodsId, priceFen, startAt, endAt, leaderUid, updateTime; int auctionCount, status = 1; boolean finished;
        String leaderName = "", leaderPortrait = ""; List<Bid> bids = new ArrayList<>();
    }
    static final class Bid { long id, saleId, uid, priceFen, time; }
    static final class Order { long id, uid, saleId, moneyFen, coins, aid, created; int status, paytype; boolean coin, payCreated; String remark = ""; }
    static final class Share { long id, uid, goodsId, saleId, time; int evaluation, hoursAgo; String content; List<String> photos = new ArrayList<>(); }
    static final class Address {
        long id, uid; int defaultAddress, province, city, district;
        String realName, mobile, address, provinceName = "", cityName = "", districtName = "", detailAddress;
    }
    static final class Msg { long id, uid, time; int hoursAgo; String title, content, url, extra; }
    static final class Rec { long uid, coins, time; boolean plus; String typeStr; }
    static final class Hist { long goodsId, leader; double priceYuan; int hoursAgo; }
    static final class Seed {
        Settings settings; Map<String, String> texts; JsonArray catalogs, banners; List<Goods> goods; List<User> users;
        List<Hist> history; List<Share> shares; List<String> hotwords; JsonObject version, dialogs, charge, invite, pages; List<Msg> messages;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> NEED_USER = new HashSet<>(Arrays.asList(
            "api/user/userinfo", "api/goods/favoritelist", "api/goods/addfavorite", "api/goods/deletefavorite",
            "api/goods/auction", "api/goods/multiauction", "api/goods/myauctionlist", "api/goods/mysharelist",
            "api/goods/share", "api/goods/payinfo", "api/goods/charge", "api/charge/buycoins", "api/charge/balancelist",
            "api/user/addresslist", "api/user/editaddress", "api/user/deladdress", "api/user/invite", "api/user/invitecode",
            "api/user/mobile/check", "api/user/mobile/bind", "api/mlogin/logout", "api/config/osspolicysts"));

    private final HttpServer http;
    private final Seed seed;
    private final Settings cfg;
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Long, Goods> goods = new LinkedHashMap<>();
    private final Map<Long, Sale> sales = new LinkedHashMap<>();
    private final Map<Long, Sale> current = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<Long, Address> addresses = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Rec> records = new ArrayList<>();
    private final List<Map<String, Object>> wins = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Map<Integer, String> regions = new HashMap<>();
    private long nextSale = 101, nextBid = 900001, nextUser = 2001, nextOrder = 50001, nextShare = 1, nextAddress = 1, nextMsg = 1, ver = 1;

    private ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("shopserver/seed.json not on the classpath");
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        try (InputStream in = ShopServer.class.getResourceAsStream("/region_data.json")) {
            if (in == null) throw new IOException("region_data.json (the app's assets) not on the classpath");
            regions(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class));
        }
        cfg = seed.settings;
        load(System.currentTimeMillis());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(port);
        s.http.start();
        s.note("listening on " + s.baseUrl());
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** Requests seen and notes written (SMS codes, payments), oldest first. */
    public List<String> log() { synchronized (log) { return new ArrayList<>(log); } }

    /** The last SMS code sent to this phone (the SMS gateway is outside: codes only go to the log). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** The id of the newest order (a won sale's order or a coin purchase). 0 if none. */
    public synchronized long lastOrderId() { return nextOrder - 1 >= 50001 ? nextOrder - 1 : 0; }

    /** Marks an unpaid order paid: a coin purchase credits its coins, a goods order becomes paid. */
    public synchronized boolean markPaid(long orderId) {
        Order o = orders.get(orderId);
        User u = o == null ? null : users.get(o.uid);
        if (u == null || o.status != (o.coin ? 0 : 2)) return false;
        long now = System.currentTimeMillis();
        if (o.coin) {
            o.status = 1;
            u.coins += o.coins;
            record(u, t("recCharge"), true, o.coins, now);
        } else {
            o.status = 3;
        }
        message(u.uid, t("paidTitle"), String.format(t("paidContent"), o.id), "", now);
        note("order " + orderId + " marked paid");
        return true;
    }

    /** A seeded user bids once on a running sale, as another buyer would. */
    public synchronized void bidAs(long uid, long saleId) {
        Sale s = sales.get(saleId);
        if (s != null && !s.finished && users.containsKey(uid)) bid(s, users.get(uid), System.currentTimeMillis());
    }

    /** The id of the goods' current sale; 0 if none. */
    public synchronized long saleOf(long goodsId) { Sale s = current.get(goodsId); return s == null ? 0 : s.id; }

    /** Ends a running sale now (its leader gets an order, the goods gets a new sale). */
    public synchronized void expire(long saleId) {
        Sale s = sales.get(saleId);
        if (s != null && !s.finished) end(s, System.currentTimeMillis());
    }

    /** Sets how many rows a page of a paged list holds; returns the size before. */
    public synchronized int pageSize(int size) {
        int old = cfg.pageSize;
        cfg.pageSize = size;
        return old;
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.port());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- state

    private void load(long now) {
        for (User u : seed.users) { users.put(u.uid, u); nextUser = Math.max(nextUser, u.uid + 1); }
        List<User> bidders = new ArrayList<>(users.values());
        for (Goods g : seed.goods) goods.put(g.id, g);
        // the seed's finished sales get ids 101, 102, ... in their order; its shares name them
        for (Hist h : seed.history) {
            Sale s = newSale(goods.get(h.goodsId), now - h.hoursAgo * 3600000L - 600000L);
            User u = users.get(h.leader);
            s.priceFen = Math.round(h.priceYuan * 100);
            s.auctionCount = (int) (s.priceFen / cfg.priceStepFen);
            s.leaderUid = u.uid; s.leaderName = u.nick; s.leaderPortrait = u.portraitUrl;
            s.endAt = now - h.hoursAgo * 3600000L;
            s.finished = true;
        }
        for (Goods g : goods.values()) {
            Sale s = newSale(g, now);
            for (int i = 0; i < g.bids; i++) bid(s, bidders.get(i % bidders.size()), now - (g.bids - i) * 5000L);
        }
        for (Share sh : seed.shares) {
            sh.id = nextShare++;
            sh.time = now - sh.hoursAgo * 3600000L;
            shares.add(sh);
        }
        for (Msg m : seed.messages) { m.id = nextMsg++; m.time = now - m.hoursAgo * 3600000L; messages.add(m); }
    }

    /** Names of provinces, cities and districts by id, from the app's region data. */
    private void regions(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            regions.put(r.get("id").getAsInt(), r.get("name").getAsString());
            for (String sub : new String[]{"cities", "districts"}) if (r.has(sub)) regions(r.getAsJsonArray(sub));
        }
    }

    private Sale newSale(Goods g, long now) {
        Sale s = new Sale();
        s.id = nextSale++;
        s.goodsId = g.id;
        s.startAt = now;
        s.endAt = now + g.duration * 1000L;
        s.status = g.status;
        s.updateTime = ver++;
        sales.put(s.id, s);
        current.put(g.id, s);
        return s;
    }

    private Bid bid(Sale s, User u, long now) {
        Bid b = new Bid();
        b.id = nextBid++; b.saleId = s.id; b.uid = u.uid; b.time = now;
        s.priceFen += cfg.priceStepFen;
        b.priceFen = s.priceFen;
        s.auctionCount++;
        s.bids.add(b);
        s.leaderUid = u.uid; s.leaderName = u.nick; s.leaderPortrait = u.portraitUrl;
        s.updateTime = ver++;
        return b;
    }

    private void settle(long now) {
        for (Sale s : new ArrayList<>(sales.values())) if (!s.finished && s.status == 1 && s.endAt <= now) end(s, now);
    }

    private void end(Sale s, long now) {
        Goods g = goods.get(s.goodsId);
        s.finished = true;
        s.endAt = Math.min(s.endAt, now);
        s.updateTime = ver++;
        User u = users.get(s.leaderUid);
        if (u != null) {
            Order o = newOrder(u, now);
            o.saleId = s.id; o.moneyFen = s.priceFen; o.status = 2;
            message(u.uid, t("wonTitle"), String.format(t("wonContent"), yuan(s.priceFen), g.name),
                    "ttqg6://callback_goods_pay?orderId=" + o.id, now);
            wins.add(m("saleId", s.id, "goodsId", g.id, "uid", u.uid, "nick", u.nick, "portraitUrl", img(u.portraitUrl),
                    "name", g.name, "goodsName", g.name, "photoUrl", img(g.photos.get(0)), "priceYuan", yuan(s.priceFen), "winTime", now,
                    "content", String.format(t("winner"), u.nick, yuan(s.priceFen), g.name)));
            note("sale " + s.id + " won by " + u.uid + ", order " + o.id);
        }
        if (g.free == 0) newSale(g, now);
    }

    private Order newOrder(User u, long now) {
        Order o = new Order();
        o.id = nextOrder++; o.uid = u.uid; o.created = now;
        orders.put(o.id, o);
        return o;
    }

    private void message(long uid, String title, String content, String url, long now) {
        Msg m = new Msg();
        m.id = nextMsg++; m.uid = uid; m.title = title; m.content = content; m.url = url; m.extra = "{\"type\":1}"; m.time = now;
        messages.add(m);
    }

    private void record(User u, String type, boolean plus, long coins, long now) {
        Rec r = new Rec();
        r.uid = u.uid; r.typeStr = type; r.plus = plus; r.coins = coins; r.time = now;
        records.add(r);
    }

    private User newUser(String nick, long now) {
        User u = new User();
        u.uid = nextUser++;
        u.nick = nick;
        u.portraitUrl = "img/avatar-" + u.uid + ".png";
        u.coins = cfg.newUserCoins;
        users.put(u.uid, u);
        if (u.coins > 0) record(u, t("recNew"), true, u.coins, now);
        return u;
    }

    private String login(User u, HttpExchange ex) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("t");
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), u.uid);
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sb + "; Path=/");
        return sb.toString();
    }

    private User user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || !tokens.containsKey(token)) {
            for (String c : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList()))
                for (String part : c.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && (kv[0].equals("sid") || kv[0].equals("token")) && tokens.containsKey(kv[1])) token = kv[1];
                }
        }
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    private String inviteCode(User u) { return Long.toString(u.uid * 7919L + 100000L, 36).toUpperCase(Locale.ROOT); }

    // ---------------------------------------------------------------- JSON views

    private Map<String, Object> row(Sale s, User u) {
        Goods g = goods.get(s.goodsId);
        long left = s.finished || s.status != 1 ? 0 : Math.max(0, (s.endAt - System.currentTimeMillis() + 999) / 1000);
        int pct = g.marketPriceYuan <= 0 ? 0 : (int) Math.floor(100 - s.priceFen / g.marketPriceYuan);
        return m("saleId", s.id, "goodsId", g.id, "name", g.name, "photoUrl", img(g.photos.get(0)),
                "priceYuan", yuan(s.priceFen), "marketPriceYuan", g.marketPriceYuan, "coins", g.coins, "leftTime", left,
                "endTime", s.endAt / 1000, "endTimeStr", s.finished ? time(s.endAt) : "", "startTimeStr", time(s.startAt),
                "updateTime", s.updateTime, "leaderName", s.leaderName, "leaderPortrait", img(s.leaderPortrait),
                "auctionCount", s.auctionCount, "finish", s.finished, "status", s.status,
                "hasFavorite", u != null && u.favs.contains(g.id), "free", g.free, "freeCount", g.freeCount,
                "limitCount", g.limitCount, "freeBeginTime", g.freeBeginTime, "savePercent", String.format(t("save"), Math.max(0, pct)),
                "curTimes", u == null ? 0 : u.times.getOrDefault(s.id, 0), "leftTimes", u == null ? 0 : u.left.getOrDefault(s.id, 0));
    }

    private Map<String, Object> update(Sale s, User u) {
        Map<String, Object> r = row(s, u);
        r.keySet().retainAll(Arrays.asList("auctionCount", "curTimes", "leftTimes", "saleId", "endTimeStr", "leftTime",
                "finish", "updateTime", "leaderName", "priceYuan"));
        return r;
    }

    private List<Object> bids(Sale s, int max) {
        List<Object> out = new ArrayList<>();
        for (int i = s.bids.size() - 1; i >= 0 && out.size() < max; i--) out.add(bid(s, s.bids.get(i), i == s.bids.size() - 1));
        return out;
    }

    private Map<String, Object> bid(Sale s, Bid b, boolean top) {
        User u = users.get(b.uid);
        return m("id", b.id, "uid", u.uid, "nick", u.nick, "portraitUrl", img(u.portraitUrl), "provinceName", u.provinceName,
                "cityName", u.cityName, "priceYuan", yuan(b.priceFen), "auctionTime", time(b.time),
                "auctionResult", top ? t(s.finished ? "sellOver" : "onTop") : t("out"));
    }

    private Map<String, Object> detail(Sale s, User u) {
        Goods g = goods.get(s.goodsId);
        Map<String, Object> d = row(s, u);
        List<Object> history = new ArrayList<>(), shareList = new ArrayList<>();
        for (Sale h : desc(sales.values())) if (h.goodsId == g.id && h.finished && h != s && history.size() < 3) history.add(row(h, u));
        int shareCount = 0;
        for (Share sh : desc(shares)) if (sh.goodsId == g.id && shareCount++ < 3) shareList.add(share(sh, u));
        List<String> banner = new ArrayList<>(), detail = new ArrayList<>();
        for (String p : g.photos) banner.add(img(p));
        for (String p : g.details) detail.add(img(p));
        d.putAll(m("marketPrice", Math.round(g.marketPriceYuan * 100), "price", s.priceFen, "catalog", g.catalog,
                "winner", s.finished ? s.leaderUid : 0, "bginTimeStr", time(s.startAt),
                "myAuctionCoins", u == null ? 0 : u.spent.getOrDefault(s.id, 0L), "totalShareCount", shareCount,
                "goodsBannerPhotoList", banner, "goodsDetailPhotoList", detail, "auctionList", bids(s, 5),
                "historySaleList", history, "shareList", shareList));
        return m("goodsDetail", d);
    }

    private Map<String, Object> share(Share sh, User me) {
        User u = users.get(sh.uid);
        List<String> photos = new ArrayList<>();
        for (String p : sh.photos) photos.add(img(p));
        return m("id", sh.id, "uid", u.uid, "nick", u.nick, "portraitUrl", img(u.portraitUrl), "shareTimeStr", time(sh.time),
                "content", sh.content, "evaluation", sh.evaluation, "photoUrlList", photos, "goodsInfo", row(sales.get(sh.saleId), me));
    }

    private Map<String, Object> userInfo(User u) {
        return m("uid", u.uid, "nick", u.nick, "portraitUrl", img(u.portraitUrl), "provinceName", u.provinceName,
                "cityName", u.cityName, "mobile", u.mobile);
    }

    private Map<String, Object> address(Address a) {
        return a == null ? null : m("id", a.id, "realName", a.realName, "mobile", a.mobile, "address", a.address,
                "detailAddress", a.provinceName + a.cityName + a.districtName + a.address, "province", a.province, "city", a.city,
                "district", a.district, "provinceName", a.provinceName, "cityName", a.cityName, "districtName", a.districtName,
                "defaultAddress", a.defaultAddress, "isDefault", a.defaultAddress == 1);
    }

    private Map<String, Object> payment(Order o) {
        String nonce = Long.toHexString(random.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return m("orderId", o.id, "alipayInfo", "out_trade_no=" + o.id + "&total_fee=" + yuan(o.moneyFen) + "&subject=order" + o.id,
                "wxpayInfo", m("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", String.valueOf(o.id),
                        "package", "Sign=WXPay", "packageStr", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", "stand-in"));
    }

    private Map<String, Object> page(List<?> all, Map<String, String> p, String key, Map<String, Object> out) {
        int page = (int) Math.max(1, num(p, "page", 1)), size = cfg.pageSize, total = all.size();
        int from = Math.min((page - 1) * size, total), to = Math.min(from + size, total);
        out.put(key, new ArrayList<>(all.subList(from, to)));
        out.put("pager", m("page", page, "pageSize", size, "total", total, "totalPages", (total + size - 1) / size, "hasMore", to < total));
        return out;
    }

    // ---------------------------------------------------------------- the API

    private Map<String, Object> api(String route, Map<String, String> p, HttpExchange ex, long now) {
        User me = user(ex);
        if (me == null && NEED_USER.contains(route)) return fail(501, t("needLogin"), null);
        switch (route) {
            case "api/mlogin/init":
                note("device " + ex.getRequestHeaders().getFirst("device") + " at \"" + str(p, "coords") + "\"");
                return ok(m());
            case "api/mlogin/sendcode": {
                String mobile = str(p, "mobile");
                if (!mobile.matches("\\d{11}")) return fail(1, t("badMobile"), null);
                if (num(p, "validateCodeType", 0) == 2 && me != null && me.mobile != null && !me.mobile.equals(mobile))
                    return fail(1, t("notYourMobile"), null);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                note("sms to " + mobile + ": code " + code);
                return ok(m("encode", Long.toHexString(random.nextLong())));
            }
            case "api/mlogin/login": {
                String mobile = str(p, "mobile"), code = str(p, "code");
                User u = null;
                boolean created = false;
                if (!mobile.isEmpty()) {
                    if (code.isEmpty() || !code.equals(codes.get(mobile))) return fail(1, t("badCode"), null);
                    codes.remove(mobile);
                    for (User x : users.values()) if (mobile.equals(x.mobile)) u = x;
                    if (u == null) {
                        u = newUser(String.format(t("phoneNick"), mobile.substring(mobile.length() - 4)), now);
                        u.mobile = mobile;
                        created = true;
                    }
                } else {
                    if (code.isEmpty()) return fail(1, t("badCode"), null);
                    for (User x : users.values()) if (code.equals(x.wx)) u = x;
                    if (u == null) {
                        u = newUser(String.format(t("wxNick"), nextUser), now);
                        u.wx = code;
                        created = true;
                    }
                }
                note("login uid " + u.uid + (created ? " (new)" : ""));
                return ok(m("token", login(u, ex), "isNew", created ? 1 : 0, "userInfo", userInfo(u)));
            }
            case "api/mlogin/logout":
                tokens.values().removeAll(Collections.singleton(me.uid));
                ex.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
                return ok(m());
            case "api/user/mobile/check":
            case "api/user/mobile/bind": {
                String mobile = str(p, "mobile");
                if (!str(p, "code").equals(codes.get(mobile))) return fail(1, t("badCode"), null);
                if (route.endsWith("check")) {
                    if (!mobile.equals(me.mobile)) return fail(1, t("notYourMobile"), null);
                } else {
                    for (User x : users.values()) if (x != me && mobile.equals(x.mobile)) return fail(1, t("mobileUsed"), null);
                    me.mobile = mobile;
                }
                codes.remove(mobile);
                return ok(m("encode", ""));
            }
            case "api/user/userinfo": {
                int toPay = 0, toShare = 0;
                for (Order o : orders.values()) if (o.uid == me.uid && !o.coin) { toPay += o.status == 2 ? 1 : 0; toShare += o.status == 3 ? 1 : 0; }
                return ok(m("userInfo", userInfo(me), "balanceCoins", String.valueOf(me.coins), "unshareCount", toShare, "payOrderCount", toPay));
            }
            case "api/goods/index": {
                List<Sale> running = new ArrayList<>();
                for (Sale s : currentSales()) if (!s.finished && goods.get(s.goodsId).free == 0) running.add(s);
                List<Sale> hot = new ArrayList<>(running);
                hot.sort((a, b) -> b.auctionCount - a.auctionCount);
                List<Object> banners = new ArrayList<>();
                for (JsonElement e : seed.banners) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("photoUrl", img(b.get("photoUrl").getAsString()));
                    banners.add(b);
                }
                return ok(m("bannerInfoList", banners, "hotGoodsList", rows(hot, me, 6, -1), "newGoodsList", rows(running, me, 6, -1),
                        "favoriteGoodsList", rows(currentSales(), me, 6, 1), "freeList", rows(freeSales(), me, 6, -1)));
            }
            case "api/goods/cataloglist":
                return ok(m("catalogList", seed.catalogs));
            case "api/goods/cataloggoodslist": {
                long catalog = num(p, "catalogId", 0), recommend = num(p, "recommend", 0);
                List<Object> rows = new ArrayList<>();
                for (Sale s : currentSales()) {
                    Goods g = goods.get(s.goodsId);
                    if ((catalog == 0 || g.catalog == catalog) && (recommend == 0 || g.recommend) && g.free == 0) rows.add(row(s, me));
                }
                return ok(page(rows, p, "goodsList", m()));
            }
            case "api/goods/newlist": {
                List<Sale> running = new ArrayList<>();
                for (Sale s : current.values()) if (!s.finished && goods.get(s.goodsId).free == 0) running.add(s);
                running.sort((a, b) -> Long.compare(b.startAt, a.startAt) != 0 ? Long.compare(b.startAt, a.startAt) : Long.compare(b.id, a.id));
                return ok(page(rows(running, me, Integer.MAX_VALUE, -1), p, "goodsList", m()));
            }
            case "api/goods/freelist":
                return ok(page(rows(freeSales(), me, Integer.MAX_VALUE, -1), p, "goodsList", m()));
            case "api/goods/keyword":
                return ok(m("hotwordList", seed.hotwords));
            case "api/goods/search": {
                String kw = str(p, "keyword").trim().toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Sale s : currentSales())
                    if (!kw.isEmpty() && goods.get(s.goodsId).name.toLowerCase(Locale.ROOT).contains(kw)) found.add(row(s, me));
                return ok(page(found, p, "goodsList", m("favoriteGoodsList", rows(currentSales(), me, 6, 1))));
            }
            case "api/goods/detail":
            case "api/goods/freedetail": {
                Sale s = sales.get(num(p, "saleId", 0));
                if (s == null) s = current.get(num(p, "goodsId", 0));
                return s == null ? fail(1, t("noGoods"), null) : ok(detail(s, me));
            }
            case "api/goods/auction": {
                Sale s = sales.get(num(p, "saleId", 0));
                if (s == null) return fail(1, t("noSale"), null);
                if (s.finished || s.status != 1) return fail(1, t("saleOver"), null);
                int times = (int) Math.max(1, Math.min(1000, num(p, "times", 1)));
                long cost = (long) goods.get(s.goodsId).coins * times;
                if (me.coins < cost) return fail(1200, t("noCoins"), m("leftCoins", me.coins));
                // a bid of several times places one now; the rest follow each time the user is outbid
                bid(s, me, now);
                me.left.put(s.id, times - 1);
                spend(me, s, cost, times, now);
                continueBids(s, now);
                return m("code", 0, "msg", t("bidOk"), "data", m("leftCoins", me.coins));
            }
            case "api/goods/multiauction": {
                List<Sale> list = new ArrayList<>();
                long cost = 0;
                for (String id : str(p, "saleIds").split(",")) {
                    Sale s = id.trim().matches("\\d+") ? sales.get(Long.parseLong(id.trim())) : null;
                    if (s != null && !s.finished && s.status == 1) { list.add(s); cost += goods.get(s.goodsId).coins; }
                }
                if (list.isEmpty()) return fail(1, t("noSale"), null);
                if (me.coins < cost) return fail(1, t("noCoins"), null);
                for (Sale s : list) { bid(s, me, now); spend(me, s, goods.get(s.goodsId).coins, 1, now); continueBids(s, now); }
                return m("code", 0, "msg", t("bidOk"), "data", m());
            }
            case "api/goods/auctionlist": {
                Sale s = sales.get(num(p, "saleId", 0));
                if (s == null) return fail(1, t("noSale"), null);
                long lastId = num(p, "page", 1) > 1 ? num(p, "lastId", 0) : 0;
                List<Object> all = new ArrayList<>();
                for (int i = s.bids.size() - 1; i >= 0; i--)
                    if (lastId <= 0 || s.bids.get(i).id <= lastId) all.add(bid(s, s.bids.get(i), i == s.bids.size() - 1));
                return ok(page(all, p, "auctionList", m()));
            }
            case "api/goods/historylist": {
                long goodsId = num(p, "goodsId", 0);
                List<Sale> ended = new ArrayList<>();
                for (Sale s : sales.values()) if (s.finished && (goodsId <= 0 || s.goodsId == goodsId)) ended.add(s);
                ended.sort((a, b) -> Long.compare(b.endAt, a.endAt));
                List<Object> rows = rows(ended, me, Integer.MAX_VALUE, -1);
                return ok(page(rows, p, "goodsList", m("shareList", new ArrayList<>())));
            }
            case "api/goods/updatedata": {
                List<Object> list = new ArrayList<>(), auctions = new ArrayList<>();
                for (String key : str(p, "saleIds").split(",")) {
                    int dash = key.lastIndexOf('-');
                    String id = (dash < 0 ? key : key.substring(0, dash)).trim();
                    Sale s = id.matches("\\d+") ? sales.get(Long.parseLong(id)) : null;
                    if (s == null) continue;
                    if (dash < 0 || !key.substring(dash + 1).trim().equals(String.valueOf(s.updateTime))) list.add(update(s, me));
                    if (num(p, "detail", 0) == 1 && auctions.isEmpty()) auctions = bids(s, 5);
                }
                long lastWin = num(p, "lastWinTime", 0);
                List<Object> winners = new ArrayList<>();
                for (Map<String, Object> w : wins) if ((Long) w.get("winTime") > lastWin) { winners.add(w); lastWin = (Long) w.get("winTime"); }
                return ok(m("saleList", list, "auctionList", auctions, "winnerList", winners, "lastWinTime", lastWin));
            }
            case "api/goods/favoritelist": {
                List<Object> rows = new ArrayList<>();
                List<Long> favs = new ArrayList<>(me.favs);
                Collections.reverse(favs);
                for (Long id : favs) if (current.containsKey(id)) rows.add(row(current.get(id), me));
                return ok(page(rows, p, "goodsList", m()));
            }
            case "api/goods/addfavorite":
            case "api/goods/deletefavorite": {
                long id = num(p, "goodsId", 0);
                if (!goods.containsKey(id)) return fail(1, t("noGoods"), null);
                if (route.contains("add")) { me.favs.remove(id); me.favs.add(id); } else me.favs.remove(id);
                return ok(m());
            }
            case "api/goods/sharelist":
            case "api/goods/mysharelist": {
                long goodsId = num(p, "goodsId", 0);
                List<Object> rows = new ArrayList<>();
                for (Share sh : desc(shares))
                    if (route.contains("my") ? sh.uid == me.uid : goodsId <= 0 || sh.goodsId == goodsId) rows.add(share(sh, me));
                return ok(page(rows, p, "shareList", m("goodsList", new ArrayList<>())));
            }
            case "api/goods/share": {
                Order o = null;
                long saleId = num(p, "saleId", 0);
                for (Order x : orders.values()) if (x.uid == me.uid && !x.coin && x.saleId == saleId) o = x;
                if (o == null) return fail(1, t("cannotShare"), null);
                Share sh = new Share();
                sh.id = nextShare++; sh.uid = me.uid; sh.saleId = saleId; sh.goodsId = sales.get(saleId).goodsId; sh.time = now;
                sh.evaluation = (int) Math.max(1, Math.min(5, num(p, "evaluation", 5)));
                sh.content = str(p, "content");
                for (String key : str(p, "photos").split(",")) if (!key.trim().isEmpty()) sh.photos.add(cfg.bucket + "/" + key.trim());
                shares.add(sh);
                if (o.status == 3) o.status = 4;
                note("share " + sh.id + " by " + me.uid + " with " + sh.photos.size() + " photos");
                return ok(m("auctionList", new ArrayList<>()));
            }
            case "api/goods/myauctionlist": {
                long type = num(p, "type", 0);
                List<Object> rows = new ArrayList<>();
                for (Sale s : desc(sales.values())) {
                    Order o = null;
                    for (Order x : orders.values()) if (x.uid == me.uid && !x.coin && x.saleId == s.id) o = x;
                    if (o == null && !me.spent.containsKey(s.id)) continue;
                    int st = !s.finished ? 1 : o != null ? o.status : 5;
                    if (type == 1 && st != 1 || type == 2 && (st < 2 || st > 4) || type == 3 && st != 2 || type == 4 && st != 3) continue;
                    Map<String, Object> r = row(s, me);
                    r.put("orderId", o == null ? 0 : o.id);
                    r.put("myOrderStatus", st);
                    rows.add(r);
                }
                return ok(page(rows, p, "goodsList", m()));
            }
            case "api/goods/payinfo": {
                Order o = orders.get(num(p, "orderId", 0));
                if (o == null || o.uid != me.uid || o.coin) return fail(1, t("noOrder"), null);
                Address a = addresses.get(o.aid);
                if (a == null) for (Address x : addresses.values()) if (x.uid == me.uid && (a == null || x.defaultAddress == 1)) a = x;
                return ok(m("payinfo", m("orderId", o.id, "saleId", o.saleId, "money", yuan(o.moneyFen), "deliverFee", yuan(cfg.deliverFeeFen),
                        "totalMoney", yuan(o.moneyFen + cfg.deliverFeeFen), "address", address(a), "goods", row(sales.get(o.saleId), me),
                        "myOrderStatus", o.status, "count", 1, "remark", o.remark)));
            }
            case "api/goods/charge": {
                Order o = orders.get(num(p, "orderId", 0));
                if (o == null || o.uid != me.uid || o.coin) return fail(1, t("noOrder"), null);
                if (o.status != 2) return fail(1, t("orderPaid"), null);
                Address a = addresses.get(num(p, "aid", 0));
                if (a == null || a.uid != me.uid) return fail(1, t("noAddress"), null);
                o.aid = a.id; o.remark = str(p, "remark"); o.paytype = (int) num(p, "paytype", 0); o.payCreated = true;
                note("payment for order " + o.id + " created, unpaid");
                return ok(payment(o));
            }
            case "api/charge/configs":
                return ok(seed.charge);
            case "api/charge/buycoins": {
                long money = num(p, "money", 0), rate = seed.charge.get("chargeRate").getAsLong();
                if (money < rate) return fail(1, t("badMoney"), null);
                Order o = newOrder(me, now);
                o.coin = true; o.moneyFen = money; o.coins = money / rate; o.paytype = (int) num(p, "paytype", 0); o.payCreated = true;
                note("payment for coin order " + o.id + " (" + o.coins + " coins) created, unpaid");
                return ok(payment(o));
            }
            case "api/charge/balancelist": {
                List<Object> rows = new ArrayList<>();
                for (Rec r : desc(records))
                    if (r.uid == me.uid) rows.add(m("typeStr", r.typeStr, "createTime", time(r.time), "plus", r.plus, "coins", r.coins));
                return ok(page(rows, p, "balanceList", m("balance", me.coins)));
            }
            case "api/user/addresslist": {
                List<Object> rows = new ArrayList<>();
                for (Address a : addresses.values()) if (a.uid == me.uid) rows.add(address(a));
                return ok(m("addressList", rows));
            }
            case "api/user/editaddress": {
                Address a;
                if (p.containsKey("id")) {
                    a = addresses.get(num(p, "id", 0));
                    if (a == null || a.uid != me.uid) return fail(1, t("badParam"), null);
                } else {
                    a = new Address();
                    a.id = nextAddress++; a.uid = me.uid;
                    addresses.put(a.id, a);
                }
                a.realName = str(p, "realName"); a.mobile = str(p, "mobile"); a.address = str(p, "address");
                a.province = (int) num(p, "province", 0); a.city = (int) num(p, "city", 0); a.district = (int) num(p, "district", 0);
                a.provinceName = regions.getOrDefault(a.province, ""); a.cityName = regions.getOrDefault(a.city, "");
                a.districtName = regions.getOrDefault(a.district, "");
                a.defaultAddress = num(p, "defaultAddress", 0) == 1 ? 1 : 0;
                boolean other = false;
                for (Address x : addresses.values()) if (x.uid == me.uid && x != a && x.defaultAddress == 1) other = true;
                if (a.defaultAddress == 1) {
                    for (Address x : addresses.values()) if (x.uid == me.uid && x != a) x.defaultAddress = 0;
                } else if (!other) a.defaultAddress = 1;
                return ok(address(a));
            }
            case "api/user/deladdress": {
                Address a = addresses.get(num(p, "id", 0));
                if (a == null || a.uid != me.uid) return fail(1, t("badParam"), null);
                addresses.remove(a.id);
                if (a.defaultAddress == 1)
                    for (Address x : addresses.values()) if (x.uid == me.uid) { x.defaultAddress = 1; break; }
                return ok(m());
            }
            case "api/user/invite": {
                JsonObject inv = seed.invite;
                return ok(m("inviteCode", inviteCode(me), "totalAwardCoins", me.awardCoins, "hasInvited", me.invitedBy != 0,
                        "shareTitle", inv.get("shareTitle").getAsString(), "shareContent", inv.get("shareContent").getAsString(),
                        "shareDigest", inv.get("shareDigest").getAsString(),
                        "shareH5Url", inv.get("shareH5Url").getAsString() + "?code=" + inviteCode(me),
                        "shareImage", img(inv.get("shareImage").getAsString())));
            }
            case "api/user/invitecode": {
                String code = str(p, "inviteCode").trim().toUpperCase(Locale.ROOT);
                User inviter = null;
                for (User x : users.values()) if (x != me && inviteCode(x).equals(code)) inviter = x;
                if (inviter == null) return fail(1, t("badInvite"), null);
                if (me.invitedBy != 0) return fail(1, t("invited"), null);
                me.invitedBy = inviter.uid;
                for (User x : Arrays.asList(me, inviter)) {
                    x.coins += cfg.inviteAward;
                    x.awardCoins += cfg.inviteAward;
                    record(x, t("recInvite"), true, cfg.inviteAward, now);
                }
                return ok(m());
            }
            case "api/message/msglist": {
                List<Object> rows = new ArrayList<>();
                for (Msg x : desc(messages))
                    if (x.uid == 0 || me != null && x.uid == me.uid)
                        rows.add(m("id", x.id, "title", x.title, "content", x.content, "sendTime", time(x.time), "url", x.url, "extra", x.extra));
                return ok(page(rows, p, "msgList", m()));
            }
            case "api/version/lastversion": {
                JsonObject v = seed.version.deepCopy();
                v.addProperty("downloadUrl", img(v.get("downloadUrl").getAsString()));
                return ok(m("version", v));
            }
            case "api/dialog/text": {
                JsonElement d = seed.dialogs.get(str(p, "type"));
                if (d == null) return fail(1, t("noDialog"), null);
                JsonObject o = d.getAsJsonObject().deepCopy();
                if (o.has("photoUrl")) o.addProperty("photoUrl", img(o.get("photoUrl").getAsString()));
                return ok(o);
            }
            case "api/config/osspolicysts": {
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                String base = baseUrl();
                return ok(m("policy", m("expire", iso.format(new Date(now + 3600000L)), "accessId", "STS.stand-in",
                        "secretKeyId", "stand-in-secret", "securityToken", Long.toHexString(random.nextLong()),
                        "endpoint", base.substring(0, base.length() - 1), "bucketName", cfg.bucket, "otherDir", cfg.otherDir,
                        "userPhotoDir", "userPhoto/", "chatDir", "chat/", "cheDuiDir", "chat/")));
            }
            default:
                return fail(404, "no such api: " + route, null);
        }
    }

    private void spend(User me, Sale s, long cost, int times, long now) {
        me.coins -= cost;
        me.spent.merge(s.id, cost, Long::sum);
        me.times.put(s.id, times);
        record(me, t("recBid"), false, cost, now);
        s.endAt = now + goods.get(s.goodsId).countdown * 1000L;
        note("bid uid " + me.uid + " sale " + s.id + " x" + times + ", coins left " + me.coins);
    }

    /** Places the bids that outbid users still have left on the sale, until no one outbid has any. */
    private void continueBids(Sale s, long now) {
        for (boolean again = true; again; ) {
            again = false;
            for (User u : users.values()) {
                int n = u.left.getOrDefault(s.id, 0);
                if (n > 0 && u.uid != s.leaderUid) {
                    u.left.put(s.id, n - 1);
                    bid(s, u, now);
                    s.endAt = now + goods.get(s.goodsId).countdown * 1000L;
                    note("continued bid uid " + u.uid + " sale " + s.id + ", " + (n - 1) + " left");
                    again = true;
                }
            }
        }
    }

    /** The newest sale of every goods, newest first. */
    private List<Sale> currentSales() {
        List<Sale> out = new ArrayList<>(current.values());
        out.sort((a, b) -> Long.compare(b.id, a.id));
        return out;
    }

    private List<Sale> freeSales() {
        List<Sale> out = new ArrayList<>();
        for (Sale s : currentSales()) if (goods.get(s.goodsId).free == 1) out.add(s);
        return out;
    }

    /** Rows of the given sales; recommend = 1 keeps only recommended goods, -1 keeps all. */
    private List<Object> rows(List<Sale> list, User me, int max, int recommend) {
        List<Object> out = new ArrayList<>();
        for (Sale s : list) {
            Goods g = goods.get(s.goodsId);
            if (out.size() < max && (recommend < 0 || g.recommend && g.free == 0 && !s.finished)) out.add(row(s, me));
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // the raw target: URI would read "//api/x" as host "api"
            String raw = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("#.*", "");
            String query = raw.contains("?") ? raw.substring(raw.indexOf('?') + 1) : null;
            String route = (query == null ? raw : raw.substring(0, raw.indexOf('?'))).replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] body = readAll(ex.getRequestBody());
            if (!route.equals("api/goods/updatedata")) note(method + " /" + route + (query == null ? "" : "?" + query));
            else log.add(method + " /" + route + (query == null ? "" : "?" + query));
            if (method.equals("PUT")) {
                // Any PUT is stored under its path, and no Authorization header or bucket is
                // checked; OSS refuses an unsigned PutObject unless the bucket allows public
                // writes.
                synchronized (this) {
                    objects.put(route, body);
                    objectTypes.put(route, Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("application/octet-stream"));
                }
                note("stored " + route + " by " + ex.getRequestHeaders().getFirst("User-Agent"));
                // as OSS answers a PutObject: the object's MD5 as ETag and a request id
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(random.nextLong()).toUpperCase(Locale.ROOT));
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            if (route.equals("api/exchange")) {
                ex.getResponseHeaders().set("Location", params(query, null).getOrDefault("url", "/"));
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            if (route.equals("api/user/guide") || route.startsWith("webviews/")) {
                String page = seed.pages.get(route.startsWith("api") ? "guide" : "agreement").getAsString();
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!route.startsWith("api/")) {
                byte[] data;
                String type;
                synchronized (this) { data = objects.get(route); type = objectTypes.get(route); }
                if (data == null && route.matches("img/.+\\.(png|jpg|jpeg)")) { data = placeholder(route); type = "image/png"; }
                // A stored object comes back with only a Content-Type header, and a missing one
                // gets a plain-text 404; OSS GetObject also sends ETag, Last-Modified and
                // x-oss-request-id, and answers a missing key with an XML NoSuchKey error.
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, data);
                return;
            }
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            boolean form = ctype == null || ctype.contains("x-www-form-urlencoded");
            Map<String, String> p = params(query, form ? new String(body, StandardCharsets.UTF_8) : null);
            String json;
            synchronized (this) {
                long now = System.currentTimeMillis();
                settle(now);
                json = GSON.toJson(api(route, p, ex, now));
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            note("error: " + e);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(fail(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String query, String body) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String part : (Objects.toString(query, "") + "&" + Objects.toString(body, "")).split("&")) {
            if (part.isEmpty()) continue;
            String[] kv = part.split("=", 2);
            try {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException | IllegalArgumentException e) {
                p.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return p;
    }

    /** A small solid-colour PNG; the colour comes from the name. */
    private synchronized byte[] placeholder(String name) throws IOException {
        byte[] cached = pngs.get(name);
        if (cached != null) return cached;
        int w = 64, h = 64, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int o = y * (1 + w * 3) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16); raw[o + 1] = (byte) (rgb >> 8); raw[o + 2] = (byte) rgb;
            }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        pngs.put(name, out.toByteArray());
        return pngs.get(name);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- small helpers

    private void note(String line) {
        log.add(line);
        System.out.println("[shopserver] " + line);
    }

    private String t(String key) { return seed.texts.getOrDefault(key, key); }

    private String img(String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : baseUrl() + name;
    }

    private static double yuan(long fen) { return fen / 100.0; }

    private static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms)); }

    private static String str(Map<String, String> p, String key) { return p.getOrDefault(key, ""); }

    private static long num(Map<String, String> p, String key, long def) {
        try { return Long.parseLong(p.get(key).trim()); } catch (RuntimeException e) { return def; }
    }

    private static <T> List<T> desc(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    private static Map<String, Object> ok(Object data) { return m("code", 0, "msg", "ok", "data", data); }

    private static Map<String, Object> fail(int code, String msg, Object data) { return m("code", code, "msg", msg, "data", data); }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
