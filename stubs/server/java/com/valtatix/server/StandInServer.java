/*
 * Stand-in for the Valtatix app's back end, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers the app's POST requests with the JSON envelope read by utils/CommonResponse, from
 * in-memory state (see Store). It cannot send SMS: each verification code goes to its log instead.
 */
package com.valtatix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    static final String RELOGIN = "账号在其他设备登录，请重新登录";

    /** One answer: the envelope {success, code, msg, data}. */
    record Reply(boolean ok, String code, String msg, Object data) {
        static Reply ok(String msg, Object data) { return new Reply(true, "200", msg, data); }
        static Reply fail(String code, String msg) { return new Reply(false, code, msg, ""); }
    }

    interface Handler { Reply handle(Map<String, String> p); }

    /** A handler for a path that needs a login; gets the logged-in member's profile. */
    interface MemberHandler { Reply handle(Map<String, String> me, Map<String, String> p); }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Store store = new Store();
    final Map<String, Handler> routes = new HashMap<>();
    /** Files the server made or was sent, by their path under upload/. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Consultation orders and gifts, which other areas' paths (the doctor's side) also reach. */
    final ConsultRoutes consult;
    private final List<String> log = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private DoctorSideRoutes doctorSide;

    private StandInServer(int port) throws IOException {
        routes.put("demo/get_cooperation", p -> Reply.ok("", store.seedString("agreement")));
        routes.put("setting/get_appver", p -> Reply.ok("", store.seed.get("appver")));
        routes.put("member/valcode", this::valcode);
        routes.put("member/reg", this::register);
        routes.put("member/login", this::login);
        routes.put("member/forget", this::forget);
        routes.put("member/logout", member((me, p) -> {
            store.endSession(me.get("mid"));
            return Reply.ok("已退出登录", "");
        }));
        routes.put("home/index", this::home);
        routes.put("membermsg/index", member(this::messages));
        routes.put("intelog/sign", member(this::sign));
        // Each later area's paths live in a class of their own, beside this one.
        BaseRoutes.install(this);
        DoctorRoutes.install(this);
        ArticleRoutes.install(this);
        MemberRoutes.install(this);
        ShopRoutes.install(this);
        consult = ConsultRoutes.install(this);
        SosRoutes.install(this);
        doctorSide = DoctorSideRoutes.install(this, consult);
        IncomeRoutes.install(this, consult);
        ChatRoutes.install(this, consult);


        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Lines logged so far, e.g. "SMS to 13800000001: code 123456". */
    public List<String> log() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    /** Operator action: publishes a new app version, so the update check offers it. */
    @SuppressWarnings("unchecked")
    public void publishVersion(String inside, String name, String notes) {
        synchronized (store) {
            Map<String, Object> version = (Map<String, Object>) store.seed.get("appver");
            version.put("inside_android_appver", inside);
            version.put("android_appver", name);
            version.put("android_upgrade", notes);
        }
    }

    /** Operator action: takes every entry off a seeded list, e.g. "drugshops" (all pharmacies). */
    public void clearSeedList(String key) {
        synchronized (store) { store.seedList(key).clear(); }
    }

    /** Operator action: approves the member's pending doctor application. */
    public void approveDoctor(String mobile) {
        synchronized (store) { doctorSide.approve(mobile); }
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url());
    }

    // ---- HTTP plumbing ----

    void log(String line) {
        synchronized (log) { log.add(line); }
        System.out.println(line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        if (path.startsWith("upload/") && "GET".equals(ex.getRequestMethod())) {
            upload(ex, path);
            return;
        }
        Reply reply;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] sent = ex.getRequestBody().readAllBytes();
            if (type.startsWith("multipart/form-data")) parseMultipart(sent, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), params);
            else parseForm(new String(sent, StandardCharsets.UTF_8), params);
            Handler handler = routes.get(path);
            if (!"POST".equals(ex.getRequestMethod())) reply = Reply.fail("405", "请使用POST请求");
            else if (handler == null) reply = Reply.fail("404", "接口不存在：" + path);
            else synchronized (store) { reply = handler.handle(params); }
        } catch (RuntimeException e) {
            reply = Reply.fail("500", "服务器错误：" + e);
        }
        log(path + " -> " + reply.code() + " " + reply.msg());
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", String.valueOf(reply.ok()));
        envelope.put("code", reply.code());
        envelope.put("msg", reply.msg());
        envelope.put("data", reply.data() == null ? "" : reply.data());
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!key.isEmpty()) into.put(key, value.trim());
        }
    }

    /**
     * A multipart form: text parts become parameters; each file part is kept in files (served under
     * upload/form/) and its parameter is that path. A name sent more than once gathers its values,
     * comma-separated.
     */
    private void parseMultipart(byte[] sent, String boundary, Map<String, String> into) {
        String body = new String(sent, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String value = new String(content, StandardCharsets.UTF_8).trim();
            if (file.find()) {
                synchronized (store) {
                    value = "upload/form/" + files.size() + "/" + file.group(1);
                    files.put(value, content);
                }
            }
            into.merge(name.group(1), value, (a, b) -> a + "," + b);
        }
    }

    static String get(Map<String, String> p, String key) { return p.getOrDefault(key, ""); }

    /** Null when the request carries no session; the member's profile when it carries a known one. */
    Map<String, String> sessionMember(Map<String, String> p) {
        return store.memberBySession(get(p, "session_mid"), get(p, "session_mtoken"));
    }

    Handler member(MemberHandler h) {
        return p -> {
            Map<String, String> me = sessionMember(p);
            return me == null ? Reply.fail("30011", RELOGIN) : h.handle(me, p);
        };
    }

    /** One page of a list: code 40007 for an empty first page, 40008 for an empty later one. */
    static Reply page(List<?> all, Map<String, String> p) {
        int page = Math.max(1, toInt(get(p, "page"), 1));
        int size = Math.max(1, toInt(get(p, "pagesize"), 10));
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        List<?> rows = all.subList(from, Math.min(from + size, all.size()));
        if (rows.isEmpty()) return page == 1 ? Reply.fail("40007", "暂无数据") : Reply.fail("40008", "没有更多数据了");
        return Reply.ok("", new ArrayList<>(rows));
    }

    static int toInt(String s, int fallback) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return fallback; }
    }

    // ---- account ----

    private Reply valcode(Map<String, String> p) {
        String mobile = get(p, "mobile"), way = get(p, "way");
        if (mobile.isEmpty()) return Reply.fail("30030", "手机号不能为空");
        if (!mobile.matches("1\\d{10}")) return Reply.fail("30030", "手机号格式不正确");
        if (!"1".equals(way) && !"2".equals(way)) return Reply.fail("30001", "参数错误");
        boolean known = store.memberByMobile(mobile) != null;
        if ("1".equals(way) && known) return Reply.fail("30032", "该手机号已注册");
        if ("2".equals(way) && !known) return Reply.fail("30032", "该手机号未注册");
        log("SMS to " + mobile + ": code " + store.issueCode(mobile, way));
        return Reply.ok("验证码已发送", "");
    }

    private Reply register(Map<String, String> p) {
        String mobile = get(p, "mobile"), password = get(p, "password");
        if (mobile.isEmpty() || password.isEmpty()) return Reply.fail("30001", "手机号和密码不能为空");
        if (store.memberByMobile(mobile) != null) return Reply.fail("30032", "该手机号已注册");
        if (!store.takeCode(mobile, "1", get(p, "valcode"))) return Reply.fail("30032", "验证码错误");
        Map<String, String> m = store.addMember(mobile, password, get(p, "srcfrom"));
        store.addMessage(m.get("mid"), "系统消息", store.seedString("welcome_message"));
        return Reply.ok("注册成功", "");
    }

    private Reply login(Map<String, String> p) {
        Map<String, String> m = store.memberByMobile(get(p, "username"));
        if (m == null) return Reply.fail("30012", "会员登录账号不存在");
        if (!m.get("password").equalsIgnoreCase(get(p, "password"))) return Reply.fail("30013", "密码错误");
        m.put("loginnum", String.valueOf(toInt(m.get("loginnum"), 0) + 1));
        m.put("logintime", Store.now());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("session_mid", m.get("mid"));
        data.put("session_mtoken", store.newSession(m.get("mid")));
        for (String k : Store.PROFILE_KEYS) data.put(k, m.get(k));
        data.put("qrcode", MemberRoutes.qrcode(this, m));
        data.put("msgnum", String.valueOf(store.unread(m.get("mid"))));
        data.put("imtoken", store.imToken(m.get("mid")));
        data.put("appqrcode", "");
        data.put("service_tel", store.seedString("service_tel"));
        data.put("service_time", store.seedString("service_time"));
        return Reply.ok("登录成功", data);
    }

    private Reply forget(Map<String, String> p) {
        String mobile = get(p, "mobile"), newpwd = get(p, "newpwd");
        Map<String, String> m = store.memberByMobile(mobile);
        if (m == null) return Reply.fail("30032", "该手机号未注册");
        if (newpwd.isEmpty()) return Reply.fail("30001", "密码不能为空");
        if (!store.takeCode(mobile, "2", get(p, "valcode"))) return Reply.fail("30032", "验证码错误");
        m.put("password", newpwd);
        return Reply.ok("密码修改成功", "");
    }

    // ---- home, messages, coins ----

    /** Uploaded files, those sent or made here first, then the seed's pictures from the class path, by their path. */
    private void upload(HttpExchange ex, String path) throws IOException {
        byte[] stored;
        synchronized (store) { stored = files.get(path); }
        try (java.io.InputStream in = stored != null ? new java.io.ByteArrayInputStream(stored)
                : StandInServer.class.getResourceAsStream("/" + path)) {
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            ex.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }

    /** The rows with each "attachment" path made an address on this server. */
    List<Map<String, Object>> withUrls(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            String file = Store.str(row.get("attachment"));
            copy.put("attachment", file.isEmpty() ? "" : url() + file);
            out.add(copy);
        }
        return out;
    }

    private Reply home(Map<String, String> p) {
        Map<String, String> me = sessionMember(p);
        if (me == null && !(get(p, "session_mid") + get(p, "session_mtoken")).isEmpty())
            return Reply.fail("30011", RELOGIN);
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> a : store.seedList("articles")) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : List.of("id", "title", "intro", "lovenum", "attachment")) row.put(k, Store.str(a.get(k)));
            articles.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("article", articles);
        data.put("tool", store.seed.getOrDefault("tool", Map.of()));
        data.put("ad", withUrls(store.seedList("ad")));
        if (me != null) {
            Map<String, String> member = new LinkedHashMap<>();
            for (String k : List.of("mid", "usersn", "nick", "face", "mobile", "integral", "doctorid", "doctorstatus",
                    "follownum", "ordernum"))
                member.put(k, me.get(k));
            member.put("msgnum", String.valueOf(store.unread(me.get("mid"))));
            member.put("signed", store.signedToday(me.get("mid")) ? "1" : "0");
            member.put("service_tel", store.seedString("service_tel"));
            member.put("service_time", store.seedString("service_time"));
            data.put("member", member);
        }
        return Reply.ok("", data);
    }

    private Reply messages(Map<String, String> me, Map<String, String> p) {
        Reply reply = page(store.messages(me.get("mid")), p);
        if (!reply.ok()) return reply;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Object o : (List<?>) reply.data()) {
            @SuppressWarnings("unchecked") Map<String, String> msg = (Map<String, String>) o;
            msg.put("isread", "1");
            Map<String, String> row = new LinkedHashMap<>(msg);
            row.remove("isread");
            rows.add(row);
        }
        return Reply.ok("", rows);
    }

    private Reply sign(Map<String, String> me, Map<String, String> p) {
        int coins = store.signIn(me);
        if (coins == 0) return Reply.fail("30040", "今天已签到");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("integral", me.get("integral"));
        data.put("curval", String.valueOf(coins));
        return Reply.ok("签到成功，获得" + coins + "金币", data);
    }
}
