// Stand-in for the app's API server, which can't be had: serves /1.0/<path> from the catalogue in
// stubs/server/catalogue.json, keeps all state in memory, and serves uploads, placeholder images and pages.
package com.valbevo.finance.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    /** API path -> handler method (each takes P and returns the reply's result, or null). */
    private static final String[] ROUTES = {
        "other/config/info1", "config", "other/verify/code", "verifyCode", "other/banner/list", "banners",
        "other/share", "share", "other/send/mail", "sendMail", "other/file/upload", "upload",
        "customer/login", "login", "customer/register/mobile", "register", "customer/mobile/bind", "bindMobile",
        "customer/forgot/pwd", "forgotPwd", "customer/password/change", "changePwd", "customer/info", "info",
        "customer/change", "change", "customer/add/contractaddress", "addAddress",
        "customer/del/contractaddress", "delAddress", "customer/add/bankinfo", "addBankInfo",
        "customer/del/bankinfo", "delBankInfo", "customer/bankcard/list", "bankCard",
        "customer/bankcard/edit", "editBankCard", "customer/commission/list", "commissions",
        "customer/focus/product", "focus", "product/choiceness", "choiceness", "product/hffilter", "hfFilter",
        "product/list/focus", "focusList", "product/name/search1", "search", "product/filter", "recommended",
        "product/detail1", "detail", "product/insurance/detail", "detail", "product/hf/detail", "detail",
        "collection/list", "collections", "collection/add", "collect", "collection/del", "uncollect",
        "product/reservation", "reserve", "product/insurance/reservation", "reserve", "product/hf/reservation", "reserve",
        "order/order/list", "reservations", "order/detail1", "order", "order/cancel", "cancelOrder",
        "order/declaration/cancel", "setStatus", "order/declaration/detail", "order", "order/declaration1", "declare",
        "order/declaration/edit", "editDeclaration", "order/trade/list", "trades", "order/trade/complete", "completed",
        "order/trade/info", "order", "order/follow/list1", "allOrders", "order/subsisting/list", "conservations",
        "order/subsisting/detail", "conservation", "order/image/show", "orderImages", "order/image/add", "addOrderImages",
        "order/image/del", "delOrderImages", "vouchers/list", "vouchers", "vouchers/collect", "collectVoucher",
        "vouchers/suit/declaration", "suitVouchers", "vouchers/best/fit", "bestVoucher",
        "message/noticeList", "notices", "message/read", "readNotices", "message/delete", "deleteNotices",
        "recommend/has/list", "developHas", "recommend/issuing/list", "developIssuing",
        "recommend/mobile/user", "recommendPeople"};
    /** Order image slots: request param, Image field, md5 field. */
    private static final String[] SLOTS = {"contract_home_md5", "contract_home_img", "contract_home_md5",
        "contract_signature_md5", "contract_signature_img", "contract_signature_md5",
        "contract_price_md5", "contract_price_img", "contract_money_md5", "idcard_front_md5", "idcard_front_img", "idcard_front_md5",
        "idcard_back_md5", "idcard_back_img", "idcard_back_md5", "proof_pay_md5", "proof_pay_new_img", "proof_pay_md5",
        "bank_card_md5", "bank_card_new_img", "bank_card_md5", "business_card_md5", "business_card_img", "business_card_md5",
        "other_md5", "other_img", "other_img_md5", "signing_photos", "type_photo_img", "signing_photos_md5"};
    private static final String[] PAYEE = {"recipient_name", "recipient_bank", "recipient_bank_account",
        "investor_id_card", "investor_recipient_bank", "investor_recipient_bank_account"};
    private static final String[] ADDRESS = {"name", "contact", "address"};
    private static final String[] BANK = {"recipient_name", "recipient_bank", "recipient_bank_account"};
    private static final String[] VOUCHER_STATES = {"", "可领取", "未使用", "已过期", "已使用"};
    private static final int PAGE = 20;

    /** Request parameters (query and form) plus uploaded file parts. */
    static class P extends HashMap<String, String> {
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        String s(String k) {
            String v = get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int n(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class ApiError extends RuntimeException {
        ApiError(String message) {
            super(message);
        }
    }

    static class Account {
        JsonObject m;
        String pwd;
        JsonObject card;
        final Set<Integer> fav = new LinkedHashSet<Integer>(), follow = new LinkedHashSet<Integer>();
        final List<JsonObject> addresses = new ArrayList<JsonObject>(), banks = new ArrayList<JsonObject>(),
                vouchers = new ArrayList<JsonObject>(), notices = new ArrayList<JsonObject>();
        /** Mobiles the member recommended. */
        final List<String> recommended = new ArrayList<String>();
        /** Subsisting products whose news the member has read. */
        final Set<Integer> read = new HashSet<Integer>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonParser parser = new JsonParser();
    private final Random random = new Random();
    private final String raw;
    private final Map<String, String> routes = new HashMap<String, String>();
    private JsonObject cat;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<Integer, JsonObject>();
    private final Set<String> siftKeys = new HashSet<String>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    private final Map<String, String> sms = new HashMap<String, String>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> orderImages = new LinkedHashMap<Integer, JsonObject>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<Integer, Integer> shares = new HashMap<Integer, Integer>();
    /** The member whose subsisting list each device last fetched (the detail request names no member). */
    private final Map<String, Account> viewers = new HashMap<String, Account>();
    private int seq = 100;
    private HttpServer http;
    private String root;

    public ApiServer() {
        try {
            raw = new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int i = 0; i < ROUTES.length; i += 2) {
            routes.put(ROUTES[i], ROUTES[i + 1]);
        }
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the API base URL. */
    public String start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            cat = parser.parse(raw.replace("{base}", root).replace("{ebase}", URLEncoder.encode(root, "UTF-8")))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : cat.getAsJsonArray("products")) {
            products.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (String f : new String[] {"filter1", "filter_hf1"}) {
            for (JsonElement e : cat.getAsJsonObject("config").getAsJsonObject(f).getAsJsonArray("sift")) {
                siftKeys.add(str(e.getAsJsonObject(), "id"));
            }
        }
        for (JsonElement e : cat.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            createAccount(str(o, "mobile"), str(o, "pwd")).m.addProperty("username", str(o, "username"));
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        return root + "1.0/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    /** Back office: moves an order to a status (10 reservation succeeded, 12 failed, 3/4/7/5/9 after declaration). */
    public synchronized void setOrderStatus(int orderId, int status) {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        o.addProperty("orders_status", status);
        if ((status == 7 || status == 5 || status == 9) && str(o, "project_found_datetime").isEmpty()) {
            // Founded (7, or at once 5 or 9) today, it matures when the product's term has run from then.
            o.addProperty("project_found_datetime", now().substring(0, 10));
            JsonObject pr = product(num(o, "product_id"));
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, (int) dbl(str(pr, "continued_existence_period")));
            o.addProperty("reservation_end", pr.has("continued_existence_period")
                    ? new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) : "");
        }
    }

    /** Back office: publishes a newer app version; config's version.url serves its apk (files/app.apk). */
    public synchronized void release(String description, byte[] apk, boolean force) {
        uploads.put("app.apk", apk);
        JsonObject v = cat.getAsJsonObject("config").getAsJsonObject("version");
        v.addProperty("is_update", 1);
        v.addProperty("force_update", force ? 1 : 0);
        v.addProperty("description", description);
    }

    /** Back office: gives the member the admin role (the app then offers the OA page). */
    public synchronized void setAdmin(int customerId) {
        accounts.get(customerId).m.addProperty("is_admin", 1);
    }

    /** Back office: how many shares of the product the app has reported. */
    public synchronized int shares(int productId) {
        Integer n = shares.get(productId);
        return n == null ? 0 : n;
    }

    public static void main(String[] args) {
        System.out.println(new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/files/")) {
            send(ex, "image/jpeg", uploads.get(path.substring(7).replace(".jpg", "")));
        } else if (path.startsWith("/img/")) {
            send(ex, "image/png", png(path));
        } else if (path.startsWith("/pages/") && String.valueOf(ex.getRequestURI().getQuery()).contains("&redirect=")) {
            // The Find page, reloaded after a login from one of its links, sends the member on.
            String query = ex.getRequestURI().getQuery();
            ex.getResponseHeaders().set("Location", query.substring(query.indexOf("&redirect=") + 10));
            ex.sendResponseHeaders(302, -1);
            ex.close();
        } else if (path.startsWith("/pages/")) {
            JsonElement page = cat.getAsJsonObject("pages").get(path.substring(7));
            send(ex, "text/html; charset=utf-8", page == null ? null : ("<html><head><meta charset=\"utf-8\"></head><body>"
                    + page.getAsString() + "</body></html>").getBytes("UTF-8"));
        } else if (path.startsWith("/1.0/")) {
            JsonObject reply = new JsonObject();
            try {
                String method = routes.get(path.substring(5));
                if (method == null) {
                    throw new ApiError("接口不存在");
                }
                String query = ex.getRequestURI().getRawQuery();
                // The app signs its absolute URL: a GET with the query before "&md5=", a POST
                // without its query. The first 6 hex characters of the MD5 are sent.
                int at = query == null ? -1 : query.lastIndexOf("md5=");
                String signed = root + path.substring(1)
                        + ("POST".equals(ex.getRequestMethod()) || at < 1 ? "" : "?" + query.substring(0, at - 1));
                if (at < 0 || !md5(signed.getBytes("UTF-8")).startsWith(query.substring(at + 4))
                        || query.length() - at != 10) {
                    throw new ApiError("签名错误");
                }
                P p = new P();
                parse(p, query);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    multipart(p, body, type);
                } else {
                    parse(p, new String(body, "UTF-8"));
                }
                Object result = ApiServer.class.getDeclaredMethod(method, P.class).invoke(this, p);
                reply.addProperty("status", "success");
                reply.addProperty("message", "");
                if (result != null) {
                    reply.add("result", (JsonElement) result);
                }
            } catch (Exception e) {
                Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
                if (!(c instanceof ApiError)) {
                    c.printStackTrace();
                }
                reply.addProperty("status", "error");
                reply.addProperty("message", c instanceof ApiError ? c.getMessage() : "服务器错误");
            }
            send(ex, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
        } else {
            send(ex, "text/plain", null);
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- other ----

    private JsonElement config(P p) {
        return cat.get("config");
    }

    private JsonElement banners(P p) {
        return cat.get("banners");
    }

    private JsonElement verifyCode(P p) {
        String mobile = p.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return null;
    }

    private JsonElement share(P p) {
        int id = num(product(p.n("product_id")), "id");
        shares.put(id, shares(id) + 1);
        return null;
    }

    private JsonElement sendMail(P p) {
        JsonObject pr = product(p.n("product_id"));
        String mail = p.s("mail_address");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("请输入正确的邮箱地址");
        }
        System.out.println("Mail to " + mail + ": " + str(pr, "name") + " 产品资料");
        return null;
    }

    private JsonElement upload(P p) throws Exception {
        if (p.files.isEmpty()) {
            throw new ApiError("请选择上传的图片");
        }
        JsonObject r = new JsonObject();
        for (Map.Entry<String, byte[]> e : p.files.entrySet()) {
            String id = md5(e.getValue());
            uploads.put(id, e.getValue());
            r.addProperty(e.getKey(), id);
        }
        return r;
    }

    // ---- customer ----

    private JsonElement login(P p) {
        if (p.s("account").isEmpty() || p.s("pwd").isEmpty()) {
            throw new ApiError("请输入手机号和密码");
        }
        Account a = byMobile(p.s("account"));
        if (a == null || !a.pwd.equals(p.s("pwd"))) {
            throw new ApiError("手机号或密码错误");
        }
        return member(a);
    }

    private JsonElement register(P p) {
        String mobile = need(p, "mobile", "请输入手机号"), pwd = need(p, "pwd", "请输入密码");
        if (byMobile(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        checkCode(mobile, p.s("verify_code"));
        return member(createAccount(mobile, pwd));
    }

    private JsonElement bindMobile(P p) {
        Account a = account(p);
        String mobile = need(p, "mobile", "请输入手机号");
        Account other = byMobile(mobile);
        if (other != null && other != a) {
            throw new ApiError("该手机号已被使用");
        }
        checkCode(mobile, p.s("verify_code"));
        a.m.addProperty("mobile", mobile);
        return null;
    }

    private JsonElement forgotPwd(P p) {
        String pwd = need(p, "new_pwd", "请输入新密码");
        Account a = byMobile(p.s("mobile"));
        if (a == null) {
            throw new ApiError("该手机号未注册");
        }
        checkCode(p.s("mobile"), p.s("verify_code"));
        a.pwd = pwd;
        return null;
    }

    private JsonElement changePwd(P p) {
        Account a = account(p);
        String pwd = need(p, "pwd", "请输入新密码");
        if (!a.pwd.equals(p.s("old_pwd"))) {
            throw new ApiError("原密码错误");
        }
        a.pwd = pwd;
        return null;
    }

    private JsonElement info(P p) {
        return member(account(p));
    }

    private JsonElement change(P p) {
        Account a = account(p);
        String mode = p.s("mode");
        if (mode.equals("contract_address") || mode.equals("bank_info")) {
            boolean bank = mode.equals("bank_info");
            List<JsonObject> list = bank ? a.banks : a.addresses;
            JsonObject e = entry(list, p.s("pri"));
            for (String k : bank ? BANK : ADDRESS) {
                if (!p.s(k).isEmpty()) {
                    e.addProperty(k, p.s(k));
                }
            }
            if (p.s("is_default").equals("1")) {
                setDefault(list, e);
            }
        } else {
            for (String k : new String[] {"username", "qq", "weixin_account", "email", "gender"}) {
                if (!p.s(k).isEmpty()) {
                    a.m.addProperty(k, p.s(k));
                }
            }
            String card = p.s("business_card");
            if (!card.isEmpty()) {
                a.m.add("card_img", image(card.split("[,|;]")[0]));
                a.m.addProperty("business_card", 1);
                a.m.addProperty("business_card_str", "名片已提交，审核中");
                a.m.addProperty("business_card_verified_desc", "审核中");
                a.m.addProperty("business_card_verified_status", 1);
            }
        }
        return member(a);
    }

    private JsonElement addAddress(P p) {
        return addEntry(account(p).addresses, p, ADDRESS, "请填写完整的地址信息");
    }

    private JsonElement delAddress(P p) {
        return delEntry(account(p).addresses, p.s("id"));
    }

    private JsonElement addBankInfo(P p) {
        return addEntry(account(p).banks, p, BANK, "请填写完整的银行信息");
    }

    private JsonElement delBankInfo(P p) {
        return delEntry(account(p).banks, p.s("id"));
    }

    private JsonElement bankCard(P p) {
        return account(p).card;
    }

    private JsonElement editBankCard(P p) {
        Account a = account(p);
        JsonObject c = new JsonObject();
        for (String k : new String[] {"bank_name", "bank_address", "bank_card_no", "bank_own"}) {
            c.addProperty(k, need(p, k, "请填写完整的银行卡信息"));
        }
        a.card = c;
        return c;
    }

    private JsonElement commissions(P p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : ordersOf(p, 3, 7, 5, 9)) {
            JsonObject c = new JsonObject();
            int s = num(o, "orders_status");
            c.addProperty("product_name", str(o, "product_name"));
            c.addProperty("commission", (int) dbl(str(o, "total_commission")));
            c.addProperty("commission_status", s == 5 || s == 9 ? 2 : 1);
            l.add(c);
        }
        return page(l, p);
    }

    private JsonElement focus(P p) {
        Account a = account(p);
        int id = num(product(p.n("product_id")), "id");
        if (p.n("type") == 1) {
            a.follow.add(id);
        } else {
            a.follow.remove(id);
        }
        return null;
    }

    // ---- products ----

    private JsonElement choiceness(P p) {
        if (p.containsKey("page")) {
            return page(out(select(p, p.n("type"), false, p.s("search")), p), p);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("home")) {
            JsonObject g = new JsonObject(), h = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : h.getAsJsonArray("product_ids")) {
                list.add(out(product(id.getAsInt()), find(p)));
            }
            g.addProperty("name", str(h, "name"));
            g.add("product_list", list);
            groups.add(g);
        }
        return groups;
    }

    private JsonElement hfFilter(P p) {
        return page(out(select(p, 0, true, p.s("search")), p), p);
    }

    /** Search results give insurance as product_type 3, the code the app's search reads (as its favourites do). */
    private JsonElement search(P p) {
        List<JsonObject> l = out(select(p, 0, false, p.s("name")), p);
        for (JsonObject o : l) {
            if (num(o, "product_type") == 6) {
                o.addProperty("product_type", 3);
            }
        }
        return page(l, p);
    }

    private JsonElement focusList(P p) {
        Account a = find(p);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (int id : a == null ? Collections.<Integer>emptySet() : a.follow) {
            l.add(products.get(id));
        }
        return page(out(l, p), p);
    }

    private JsonElement recommended(P p) {
        JsonArray l = new JsonArray();
        for (JsonObject o : products.values()) {
            if (num(o, "label") == 1) {
                l.add(out(o, find(p)));
            }
        }
        JsonObject r = new JsonObject();
        r.add("product_recommend_list", l);
        return r;
    }

    /** product/detail1 sends product_id, product/insurance/detail id, product/hf/detail product_hf_id. */
    private JsonElement detail(P p) {
        return out(product(p.n("product_id") + p.n("id") + p.n("product_hf_id")), find(p));
    }

    /** Favourites; the app's favourite types are 1 trust, 2 private fund, 3 insurance (product_type 6). */
    private JsonElement collections(P p) {
        Account a = find(p);
        int type = p.n("product_type"), type2 = p.n("product_type2"), simu = 0;
        JsonObject counts = new JsonObject();
        JsonArray list = new JsonArray();
        for (int id : a == null ? Collections.<Integer>emptySet() : a.fav) {
            JsonObject o = products.get(id);
            int pt = num(o, "product_type"), pt2 = num(o, "product_type2");
            String key = pt == 6 ? "3" : String.valueOf(pt);
            if (!counts.has(key)) {
                counts.add(key, new JsonObject());
            }
            JsonObject c = counts.getAsJsonObject(key);
            c.addProperty(String.valueOf(pt2), num(c, String.valueOf(pt2)) + 1);
            if (pt == 1 && pt2 == 7 || pt == 2 && pt2 == 2) {
                simu++;
            }
            if ((type == 0 || key.equals(String.valueOf(type))) && (type2 == 0 || type2 == pt2)) {
                list.add(out(o, a));
            }
        }
        if (simu > 0) {
            counts.addProperty("simujijin", simu);
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", a == null ? 0 : a.fav.size());
        r.add("product_count", counts);
        r.add("list", list);
        return r;
    }

    private JsonElement collect(P p) {
        account(p).fav.add(num(product(p.n("product_id")), "id"));
        return null;
    }

    private JsonElement uncollect(P p) {
        account(p).fav.remove(p.n("collection_id"));
        return null;
    }

    // ---- orders ----

    private JsonElement reserve(P p) {
        Account a = account(p);
        int pid = p.n("product_id") != 0 ? p.n("product_id")
                : p.n("product_hf_id") != 0 ? p.n("product_hf_id") : p.n("product_insurance_id");
        JsonObject pr = product(pid);
        int amount = p.n("subscription_amount");
        if (amount <= 0) {
            throw new ApiError("请输入认购金额");
        }
        if (amount < dbl(str(pr, "min_subscription_amount"))) {
            throw new ApiError("认购金额不能低于起投金额" + str(pr, "min_subscription_amount"));
        }
        String investor = need(p, "end_user_name", "请输入客户姓名");
        JsonObject o = new JsonObject();
        int id = ++seq;
        o.addProperty("order_id", id);
        o.addProperty("customer_id", num(a.m, "customer_id"));
        o.addProperty("product_id", pid);
        o.addProperty("product_type", num(pr, "product_type"));
        o.addProperty("product_type2", num(pr, "product_type2"));
        o.addProperty("product_name", str(pr, "name"));
        o.addProperty("customer_name", investor);
        o.addProperty("money_man", investor);
        o.addProperty("mobile", p.s("mobile"));
        o.addProperty("subscription_amount", amount + "万");
        o.addProperty("orders_status", 2);
        o.addProperty("created_at", now());
        o.addProperty("yield", str(pr, pr.has("yield") ? "yield" : "expected_total_yield"));
        String rate = rate(pr, amount);
        o.addProperty("commission", fmt(amount * 10000 * dbl(rate) / 100));
        o.addProperty("downstream_actual_commission_rate", rate);
        o.addProperty("total_commission", "0");
        o.addProperty("voucher_id", 0);
        o.addProperty("closure_period", str(pr, "closure_period"));
        o.addProperty("open_day", str(pr, "open_day"));
        o.addProperty("coupon_distribution", str(pr, "coupon_distribution"));
        o.addProperty("annualized_earnings", 0);
        o.addProperty("rebate_amount", 0);
        for (String k : new String[] {"paid_amount", "status_reason", "project_found_datetime", "reservation_end",
                "vouchers", "voucher_type", "voucher_par_value"}) {
            o.addProperty(k, "");
        }
        for (String k : PAYEE) {
            o.addProperty(k, "");
        }
        fill(o, p);
        orders.put(id, o);
        return o;
    }

    private JsonElement order(P p) {
        return order(p.n("order_id"));
    }

    private JsonElement reservations(P p) {
        return page(ordersOf(p, -1, 2, 10, 11, 12), p);
    }

    private JsonElement trades(P p) {
        return page(ordersOf(p, 3, 4, 6, 7, 13), p);
    }

    private JsonElement completed(P p) {
        return page(ordersOf(p, 5, 9), p);
    }

    private JsonElement allOrders(P p) {
        return page(ordersOf(p), p);
    }

    private JsonElement cancelOrder(P p) {
        JsonObject o = order(p.n("order_id"));
        move(o, -1);
        o.addProperty("status_reason", p.s("reason"));
        return null;
    }

    /** -1 cancels a reservation, 2 resubmits a cancelled or failed one, 13 revokes a declaration. */
    private JsonElement setStatus(P p) {
        JsonObject o = order(p.n("order_id"));
        move(o, p.n("orders_status"));
        return o;
    }

    private JsonElement declare(P p) {
        JsonObject o = order(p.n("order_id"));
        if (num(o, "orders_status") != 10) {
            throw new ApiError("预约成功后才能报单");
        }
        declaration(o, p);
        return o;
    }

    private JsonElement editDeclaration(P p) {
        JsonObject o = order(p.n("order_id"));
        int s = num(o, "orders_status");
        if (s != 4 && s != 13 && s != 6) {
            throw new ApiError("当前订单状态不能修改");
        }
        declaration(o, p);
        return null;
    }

    private JsonElement orderImages(P p) {
        JsonArray l = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : orderImages.entrySet()) {
            JsonObject r = e.getValue();
            if (num(r, "orders_id") == p.n("orders_id") && num(r, "type") == p.n("type")) {
                JsonObject img = image(str(r, "md5"));
                img.addProperty("img_md5", str(img, "big"));
                img.addProperty("orders_source_id", e.getKey());
                l.add(img);
            }
        }
        return l;
    }

    private JsonElement addOrderImages(P p) {
        order(p.n("orders_id"));
        List<String> ids = split(p.s("source_md5"));
        if (ids.isEmpty()) {
            throw new ApiError("请选择上传的图片");
        }
        for (String id : ids) {
            JsonObject r = new JsonObject();
            r.addProperty("orders_id", p.n("orders_id"));
            r.addProperty("type", p.n("type"));
            r.addProperty("md5", id);
            orderImages.put(++seq, r);
        }
        return null;
    }

    private JsonElement delOrderImages(P p) {
        for (String id : split(p.s("orders_source_id"))) {
            orderImages.remove(Integer.valueOf(id));
        }
        return null;
    }

    /** The member's orders whose project is set up, each with its product's subsisting record. */
    private JsonElement conservations(P p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        Account a = find(p);
        viewers.put(p.s("device_id"), a);
        for (JsonObject o : ordersOf(p, 7, 5, 9)) {
            JsonObject r = conservation(num(o, "product_id"), a);
            String found = str(o, "project_found_datetime");
            r.addProperty("date", found.isEmpty() ? str(o, "created_at").substring(0, 10) : found);
            r.addProperty("money_man", str(o, "customer_name"));
            r.addProperty("paid_amount", (long) (dbl(str(o, "paid_amount")) * 10000));
            l.add(r);
        }
        return page(l, p);
    }

    /** Opening the record clears its news for the member who listed it on this device. */
    private JsonElement conservation(P p) {
        Account a = viewers.get(p.s("device_id"));
        if (a != null) {
            a.read.add(p.n("product_id"));
        }
        return conservation(p.n("product_id"), a);
    }

    /** The product's subsisting record (status, reports) as the member sees it; a plain established one when the catalogue has none. */
    private JsonObject conservation(int productId, Account a) {
        for (JsonElement e : cat.getAsJsonArray("conservation")) {
            if (num(e.getAsJsonObject(), "product_id") == productId) {
                JsonObject r = copy(e.getAsJsonObject());
                if (a != null && a.read.contains(productId)) {
                    r.addProperty("is_new_msg", 0);
                }
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("product_id", productId);
        r.addProperty("product_name", str(product(productId), "name"));
        r.addProperty("product_status", 3);
        return r;
    }

    // ---- vouchers ----

    private JsonElement vouchers(P p) {
        Account a = find(p);
        int[] counts = new int[5];
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject v : a == null ? Collections.<JsonObject>emptyList() : a.vouchers) {
            counts[state(v)]++;
            if (state(v) == p.n("type")) {
                l.add(v);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("unclaimed_count", counts[1]);
        r.addProperty("unused_count", counts[2]);
        r.addProperty("history_count", counts[3] + counts[4]);
        r.add("list", page(rebates(l), p));
        return r;
    }

    private JsonElement collectVoucher(P p) {
        JsonObject v = voucher(account(p), p.n("voucher_id"));
        if (v == null || state(v) != 1) {
            throw new ApiError("该返现券不可领取");
        }
        v.addProperty("state", 2);
        return null;
    }

    private JsonElement suitVouchers(P p) {
        return page(rebates(suitable(account(p), order(p.n("order_id")))), p);
    }

    private JsonElement bestVoucher(P p) {
        JsonObject o = order(p.n("order_id")), best = null;
        for (JsonObject v : suitable(accounts.get(num(o, "customer_id")), o)) {
            if (best == null || dbl(str(v, "par_value")) > dbl(str(best, "par_value"))) {
                best = v;
            }
        }
        if (best == null) {
            throw new ApiError("暂无可用的返现券");
        }
        return rebates(Collections.singletonList(best)).get(0);
    }

    // ---- messages and develop ----

    private JsonElement notices(P p) {
        Account a = find(p);
        int size = p.n("pagesize") > 0 ? p.n("pagesize") : PAGE, from = (Math.max(p.n("page"), 1) - 1) * size;
        List<JsonObject> l = a == null ? Collections.<JsonObject>emptyList() : a.notices;
        JsonObject r = new JsonObject();
        r.add("lists", array(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))));
        return r;
    }

    private JsonElement readNotices(P p) {
        List<String> ids = split(p.s("notice_ids"));
        for (JsonObject n : account(p).notices) {
            if (ids.contains(str(n, "notice_id"))) {
                n.addProperty("read", 1);
            }
        }
        return null;
    }

    private JsonElement deleteNotices(P p) {
        List<String> ids = split(p.s("notice_ids"));
        for (Iterator<JsonObject> it = account(p).notices.iterator(); it.hasNext(); ) {
            if (ids.contains(str(it.next(), "notice_id"))) {
                it.remove();
            }
        }
        return null;
    }

    /** The mobiles the member recommended, each registered or not. */
    private JsonElement developHas(P p) {
        Account a = find(p);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (String mobile : a == null ? Collections.<String>emptyList() : a.recommended) {
            l.add(recommendation(a, mobile, "", 0));
        }
        return page(l, p);
    }

    /** The orders that the people the member recommended have declared, newest first. */
    private JsonElement developIssuing(P p) {
        Account a = find(p);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : orders.values()) {
            String mobile = str(accounts.get(num(o, "customer_id")).m, "mobile");
            if (a != null && a.recommended.contains(mobile) && !str(o, "paid_amount").isEmpty()) {
                l.add(0, recommendation(a, mobile, str(o, "product_name"), (int) dbl(str(o, "total_commission"))));
            }
        }
        return page(l, p);
    }

    private JsonObject recommendation(Account a, String mobile, String product, int commission) {
        JsonObject r = new JsonObject();
        r.addProperty("number", mobile);
        r.addProperty("product_name", product);
        r.addProperty("commission", commission);
        r.addProperty("customer_id", num(a.m, "customer_id"));
        r.addProperty("is_register", byMobile(mobile) == null ? 0 : 1);
        return r;
    }

    /** Recommends the given mobiles; the ones that can't be recommended come back under "error". */
    private JsonElement recommendPeople(P p) {
        Account a = account(p);
        List<String> mobiles = split(p.s("mobile_user"));
        if (mobiles.isEmpty()) {
            throw new ApiError("请选择要推荐的手机号");
        }
        JsonArray errors = new JsonArray();
        for (String mobile : mobiles) {
            boolean known = byMobile(mobile) != null;
            for (Account other : accounts.values()) {
                known |= other.recommended.contains(mobile);
            }
            JsonObject r = new JsonObject();
            r.addProperty("mobile", mobile);
            if (known || !mobile.matches("1\\d{10}")) {
                r.addProperty("reason", known ? "已被推荐或已注册" : "手机号格式不正确");
                errors.add(r);
            } else {
                a.recommended.add(mobile);
            }
        }
        JsonObject r = new JsonObject();
        r.add("error", errors);
        return r;
    }

    // ---- helpers ----

    private Account createAccount(String mobile, String pwd) {
        Account a = new Account();
        int id = ++seq;
        a.m = copy(cat.getAsJsonObject("member"));
        a.m.addProperty("customer_id", id);
        a.m.addProperty("mobile", mobile);
        a.m.addProperty("username", "理财师" + mobile.substring(Math.max(0, mobile.length() - 4)));
        a.pwd = pwd;
        for (JsonElement e : cat.getAsJsonArray("vouchers")) {
            JsonObject v = copy(e.getAsJsonObject());
            v.addProperty("voucher_id", ++seq);
            a.vouchers.add(v);
        }
        long time = System.currentTimeMillis() / 1000;
        for (JsonElement e : cat.getAsJsonArray("notices")) {
            JsonObject n = copy(e.getAsJsonObject());
            n.addProperty("notice_id", ++seq);
            n.addProperty("created_at", time - 3600 * a.notices.size());
            n.addProperty("read", 0);
            a.notices.add(n);
        }
        accounts.put(id, a);
        return a;
    }

    /** The member as the app reads it, with the counters worked out from the current state. */
    private JsonObject member(Account a) {
        JsonObject m = copy(a.m);
        int id = num(m, "customer_id"), unused = 0, red = 0, redTrade = 0;
        double running = 0, paid = 0;
        for (JsonObject v : a.vouchers) {
            unused += state(v) == 2 ? 1 : 0;
        }
        for (JsonObject o : orders.values()) {
            if (num(o, "customer_id") == id) {
                int s = num(o, "orders_status");
                red += s == 10 ? 1 : 0;
                redTrade += s == 4 ? 1 : 0;
                running += s == 3 || s == 7 ? dbl(str(o, "total_commission")) : 0;
                paid += s == 5 || s == 9 ? dbl(str(o, "total_commission")) : 0;
            }
        }
        m.addProperty("voucher_unused_count", unused);
        m.addProperty("focus_product_count", a.follow.size());
        m.addProperty("redReservation", red);
        m.addProperty("redTrade", redTrade);
        m.addProperty("commission_ing", fmt(running));
        m.addProperty("commission_complete", fmt(paid));
        m.addProperty("commission", (int) paid);
        m.add("contract_address", array(a.addresses));
        m.add("bank_info", array(a.banks));
        return m;
    }

    private Account account(P p) {
        Account a = find(p);
        if (a == null) {
            throw new ApiError("请先登录");
        }
        return a;
    }

    private Account find(P p) {
        for (String k : new String[] {"customer_id", "member_id", "receiver_id", "user_id"}) {
            if (p.n(k) != 0) {
                return accounts.get(p.n(k));
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (str(a.m, "mobile").equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(sms.get(mobile))) {
            throw new ApiError("验证码错误");
        }
        sms.remove(mobile);
    }

    private JsonElement addEntry(List<JsonObject> list, P p, String[] keys, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(++seq));
        for (String k : keys) {
            e.addProperty(k, need(p, k, message));
        }
        e.addProperty("is_default", "0");
        list.add(e);
        if (list.size() == 1 || p.s("is_default").equals("1")) {
            setDefault(list, e);
        }
        return null;
    }

    private JsonElement delEntry(List<JsonObject> list, String id) {
        JsonObject e = entry(list, id);
        list.remove(e);
        if (str(e, "is_default").equals("1") && !list.isEmpty()) {
            setDefault(list, list.get(0));
        }
        return null;
    }

    private static JsonObject entry(List<JsonObject> list, String id) {
        for (JsonObject e : list) {
            if (str(e, "id").equals(id)) {
                return e;
            }
        }
        throw new ApiError("该记录不存在");
    }

    private static void setDefault(List<JsonObject> list, JsonObject chosen) {
        for (JsonObject e : list) {
            e.addProperty("is_default", e == chosen ? "1" : "0");
        }
    }

    private JsonObject product(int id) {
        JsonObject o = products.get(id);
        if (o == null) {
            throw new ApiError("产品不存在");
        }
        return o;
    }

    /** The product as one customer sees it. */
    private JsonObject out(JsonObject product, Account a) {
        JsonObject o = copy(product);
        int id = num(o, "id");
        o.remove("sift");
        o.addProperty("product_id", id);
        o.addProperty("focus_type", id >= 10000000 ? 2 : 1);
        o.addProperty("is_focus", a != null && a.follow.contains(id) ? 1 : 0);
        o.addProperty("had_collected", a != null && a.fav.contains(id) ? "1" : "0");
        o.addProperty("share_link", root + "pages/product?id=");
        return o;
    }

    /** Products of a category (0 = all) or the private funds, searched by name, sifted and sorted. */
    private List<JsonObject> select(P p, int type, boolean privateFunds, String name) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : products.values()) {
            boolean in = privateFunds ? num(o, "product_type") == 2 : type == 0 || num(o, "type") == type;
            if (in && str(o, "name").contains(name) && sifted(o, p)) {
                l.add(o);
            }
        }
        final String field = p.s("field");
        final boolean desc = p.s("sort").equals("desc");
        if (!field.isEmpty() && !field.equals("default_sort") && !field.equals("0")) {
            Collections.sort(l, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = Double.compare(dbl(str(a, field)), dbl(str(b, field)));
                    return desc ? -c : c;
                }
            });
        }
        return l;
    }

    /** Sift params: key = filter id, value = item ids joined by "|" ("0" = any). */
    private boolean sifted(JsonObject o, P p) {
        for (String k : siftKeys) {
            List<String> wanted = split(p.s(k));
            if (!wanted.isEmpty() && !wanted.contains("0")) {
                JsonObject tags = o.getAsJsonObject("sift");
                if (tags == null || !wanted.contains(str(tags, k))) {
                    return false;
                }
            }
        }
        return true;
    }

    private JsonObject order(int id) {
        JsonObject o = orders.get(id);
        if (o == null) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /** The customer's orders, newest first, in the given statuses (none given = all). */
    private List<JsonObject> ordersOf(P p, int... statuses) {
        Account a = find(p);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : orders.values()) {
            int s = num(o, "orders_status");
            boolean in = statuses.length == 0;
            for (int x : statuses) {
                in |= x == s;
            }
            if (a != null && num(o, "customer_id") == num(a.m, "customer_id") && in) {
                l.add(0, o);
            }
        }
        return l;
    }

    private static void move(JsonObject o, int to) {
        int s = num(o, "orders_status");
        boolean ok = to == -1 && (s == 2 || s == 11 || s == 10) || to == 2 && (s == -1 || s == 12) || to == 13 && s == 6;
        if (!ok) {
            throw new ApiError("当前订单状态不能进行此操作");
        }
        o.addProperty("orders_status", to);
    }

    /** Declaring (or editing a declaration): the order becomes a business order under review (6). */
    private void declaration(JsonObject o, P p) {
        String name = need(p, "name", "请输入客户姓名"), amount = need(p, "subscription_amount", "请输入打款金额");
        if (dbl(amount) <= 0) {
            throw new ApiError("请输入打款金额");
        }
        if ((p.containsKey("proof_pay_md5") ? p.s("proof_pay_md5") : str(o, "proof_pay_md5")).isEmpty()) {
            throw new ApiError("请上传打款凭证");
        }
        Account a = accounts.get(num(o, "customer_id"));
        int vid = p.n("voucher_id"), old = num(o, "voucher_id");
        if (vid != old) {
            JsonObject v = vid == 0 ? null : voucher(a, vid);
            if (vid != 0 && (v == null || !suitable(a, o).contains(v))) {
                throw new ApiError("该返现券不可用");
            }
            JsonObject previous = voucher(a, old);
            if (previous != null) {
                previous.addProperty("state", 2);
            }
            if (v != null) {
                v.addProperty("state", 4);
            }
            o.addProperty("voucher_id", vid);
            o.addProperty("voucher_type", v == null ? "" : "1");
            o.addProperty("voucher_par_value", v == null ? "" : str(v, "par_value"));
            o.addProperty("vouchers", v == null ? "" : str(v, "par_value") + "元");
        }
        fill(o, p);
        o.addProperty("customer_name", name);
        o.addProperty("paid_amount", fmt(dbl(amount)) + "万");
        String rate = rate(product(num(o, "product_id")), dbl(amount));
        o.addProperty("downstream_actual_commission_rate", rate);
        String commission = fmt(dbl(amount) * 10000 * dbl(rate) / 100);
        o.addProperty("commission", commission);
        o.addProperty("total_commission", commission);
        o.addProperty("orders_status", 6);
        o.addProperty("status_reason", "");
    }

    /** The commission rate ("0.8%") for a sum in 万: the product's trust_ratio tier that holds it, else its commission. */
    private static String rate(JsonObject pr, double amount) {
        for (JsonElement e : pr.has("trust_ratio") ? pr.getAsJsonArray("trust_ratio") : new JsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (amount >= num(t, "amount_min") && (num(t, "amount_max") == 0 || amount < num(t, "amount_max"))) {
                return t.get("rate_ratio").getAsString() + "%";
            }
        }
        return str(pr, "commission");
    }

    /** Sets the image slots and payee fields that the request carries (an empty id clears a slot). */
    private void fill(JsonObject o, P p) {
        for (int i = 0; i < SLOTS.length; i += 3) {
            if (p.containsKey(SLOTS[i])) {
                String id = p.s(SLOTS[i]);
                o.addProperty(SLOTS[i + 2], id);
                if (id.isEmpty()) {
                    o.remove(SLOTS[i + 1]);
                } else {
                    o.add(SLOTS[i + 1], image(id));
                }
            }
        }
        for (String k : PAYEE) {
            if (p.containsKey(k)) {
                o.addProperty(k, p.s(k));
            }
        }
    }

    private JsonObject image(String id) {
        JsonObject img = new JsonObject();
        img.addProperty("small", root + "files/" + id + ".jpg");
        img.addProperty("big", root + "files/" + id + ".jpg");
        img.addProperty("img_md5", id);
        img.addProperty("orders_source_id", 0);
        return img;
    }

    private static JsonObject voucher(Account a, int id) {
        for (JsonObject v : a == null ? Collections.<JsonObject>emptyList() : a.vouchers) {
            if (num(v, "voucher_id") == id) {
                return v;
            }
        }
        return null;
    }

    /** 1 claimable, 2 unused, 3 expired, 4 used; claimable and unused ones expire on their date. */
    private static int state(JsonObject v) {
        int s = num(v, "state");
        return s < 3 && str(v, "expire").compareTo(now().substring(0, 10)) < 0 ? 3 : s;
    }

    /** The customer's unused vouchers that apply to the order's product type (0 = any). */
    private static List<JsonObject> suitable(Account a, JsonObject order) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject v : a == null ? Collections.<JsonObject>emptyList() : a.vouchers) {
            int t = num(v, "product_type");
            if (state(v) == 2 && (t == 0 || t == num(order, "product_type"))) {
                l.add(v);
            }
        }
        return l;
    }

    private static JsonArray page(List<JsonObject> l, P p) {
        int from = (Math.max(p.n("page"), 1) - 1) * PAGE;
        return array(l.subList(Math.min(from, l.size()), Math.min(from + PAGE, l.size())));
    }

    private List<JsonObject> out(List<JsonObject> products, P p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : products) {
            l.add(out(o, find(p)));
        }
        return l;
    }

    /** Vouchers as the app reads them (Rebate). */
    private List<JsonObject> rebates(List<JsonObject> vouchers) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : vouchers) {
            JsonObject v = copy(o);
            v.remove("state");
            v.remove("product_type");
            v.addProperty("is_unclaimed", state(o) == 1 ? 1 : 0);
            v.addProperty("status_string", VOUCHER_STATES[state(o)]);
            l.add(v);
        }
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray r = new JsonArray();
        for (JsonObject o : l) {
            r.add(o);
        }
        return r;
    }

    private JsonObject copy(JsonObject o) {
        return parser.parse(o.toString()).getAsJsonObject();
    }

    private static String need(P p, String k, String message) {
        if (p.s(k).isEmpty()) {
            throw new ApiError(message);
        }
        return p.s(k);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first number in a text such as "8.5%" or "100万"; 0 if none. */
    private static double dbl(String s) {
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(s);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<String> split(String s) {
        List<String> l = new ArrayList<String>();
        for (String x : s.split("[,|;\\s]+")) {
            if (!x.isEmpty()) {
                l.add(x);
            }
        }
        return l;
    }

    private static void parse(P p, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            p.put(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: parts named imageN or carrying a filename are files, the rest are fields. */
    private static void multipart(P p, byte[] body, String type) throws IOException {
        byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes("ISO-8859-1");
        byte[] blank = "\r\n\r\n".getBytes("ISO-8859-1");
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int head = i + sep.length, data = indexOf(body, blank, head), next = indexOf(body, sep, head);
            if (data < 0 || next < 0 || data > next) {
                break;
            }
            String headers = new String(body, head, data - head, "UTF-8");
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = Arrays.copyOfRange(body, data + 4, next - 2);
            if (headers.contains("filename=") || name.matches("image\\d+")) {
                p.files.put(name, value);
            } else {
                p.put(name, new String(value, "UTF-8"));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] n, int from) {
        outer:
        for (int i = from; i <= b.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) {
                if (b[i + j] != n[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain solid-colour placeholder for a catalogue image, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 160; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
