/*
 * Stand-in for the Valtatix app's back end, which cannot be had: the in-memory state of the
 * stand-in server (accounts, verification codes, sessions, messages, coin log), seeded from the
 * class-path resource /seed.json. Not thread-safe by itself: StandInServer locks it per request.
 */
package com.valtatix.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Profile keys every account has, in the order member/login returns them. */
    static final List<String> PROFILE_KEYS = List.of("mid", "levelid", "usersn", "username", "password", "nick",
            "truename", "face", "sex", "birthday", "integral", "email", "mobile", "tel", "qq", "idnum", "idnumpic",
            "oidnumpic", "sign", "province", "city", "county", "town", "qrcode", "doctorid", "doctorstatus",
            "follownum", "articlenum", "ordernum", "loginnum", "addtime", "srcfrom", "logintime");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, Object> seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, String>> members = new LinkedHashMap<>(); // mid -> profile
    private final Map<String, String> midByMobile = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();                       // way + ":" + mobile -> code
    private final Map<String, String> sessions = new HashMap<>();                    // mid -> mtoken
    private final Map<String, List<Map<String, String>>> messages = new HashMap<>(); // mid -> oldest first
    private final Map<String, List<Map<String, String>>> intelogs = new HashMap<>(); // mid -> oldest first
    private final Map<String, LocalDate> lastSign = new HashMap<>();
    private final Map<String, Set<String>> records = new HashMap<>();                // action + ":" + mid -> ids
    final List<Map<String, String>> sosOrders = new ArrayList<>();                   // oldest first, see SosRoutes
    private final Map<String, String> imTokens = new HashMap<>();                    // mid -> IM token
    private int nextMid = 1;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> doctor : seedList("doctors")) {
            Map<String, String> m = addMember(str(doctor.get("mobile")), str(doctor.get("password")), "admin");
            doctor.forEach((k, v) -> m.put(k, str(v)));
        }
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    String seedString(String key) { return str(seed.get(key)); }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> seedList(String key) {
        Object v = seed.get(key);
        return v instanceof List ? (List<Map<String, Object>>) v : List.of();
    }

    // ---- accounts ----

    Map<String, String> memberByMobile(String mobile) {
        String mid = midByMobile.get(mobile);
        return mid == null ? null : members.get(mid);
    }

    Map<String, String> member(String mid) { return members.get(mid); }

    Map<String, String> addMember(String mobile, String password, String srcfrom) {
        String mid = String.valueOf(nextMid++);
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : PROFILE_KEYS) m.put(k, "");
        m.put("mid", mid);
        m.put("levelid", "1");
        m.put("usersn", String.valueOf(100000 + Integer.parseInt(mid)));
        m.put("username", mobile);
        m.put("mobile", mobile);
        m.put("password", password);
        m.put("nick", mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        m.put("sex", "0");
        for (String k : List.of("integral", "doctorid", "doctorstatus", "follownum", "articlenum", "ordernum", "loginnum"))
            m.put(k, "0");
        m.put("addtime", now());
        m.put("srcfrom", srcfrom);
        members.put(mid, m);
        midByMobile.put(mobile, mid);
        return m;
    }

    // ---- verification codes (the SMS itself is only a log line, see StandInServer) ----

    String issueCode(String mobile, String way) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(way + ":" + mobile, code);
        return code;
    }

    /** True and consumed when code is the one last issued for mobile and way. */
    boolean takeCode(String mobile, String way, String code) {
        String key = way + ":" + mobile;
        if (code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    // ---- sessions: one per account, a new login replaces the old one ----

    String newSession(String mid) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        sessions.put(mid, token);
        return token;
    }

    Map<String, String> memberBySession(String mid, String token) {
        if (mid.isEmpty() || token.isEmpty() || !token.equals(sessions.get(mid))) return null;
        return members.get(mid);
    }

    void endSession(String mid) { sessions.remove(mid); }

    // ---- IM tokens: one per account, kept across logins (see ChatRoutes) ----

    String imToken(String mid) {
        return imTokens.computeIfAbsent(mid, k -> String.format("%032x", new java.math.BigInteger(128, random)));
    }

    Map<String, String> memberByImToken(String token) {
        for (Map.Entry<String, String> e : imTokens.entrySet())
            if (!token.isEmpty() && e.getValue().equals(token)) return members.get(e.getKey());
        return null;
    }

    // ---- member messages ----

    void addMessage(String mid, String typename, String content) {
        Map<String, String> msg = new LinkedHashMap<>();
        msg.put("typename", typename);
        msg.put("addtime", now());
        msg.put("content", content);
        msg.put("isread", "0");
        messages.computeIfAbsent(mid, k -> new ArrayList<>()).add(msg);
    }

    /** Newest first; the caller gets the stored maps, so it can mark them read. */
    List<Map<String, String>> messages(String mid) {
        List<Map<String, String>> list = new ArrayList<>(messages.getOrDefault(mid, List.of()));
        java.util.Collections.reverse(list);
        return list;
    }

    int unread(String mid) {
        return (int) messages.getOrDefault(mid, List.of()).stream().filter(m -> "0".equals(m.get("isread"))).count();
    }

    // ---- coins ----

    /** Adds the daily sign-in coins; returns the amount, or 0 if already signed in today. */
    int signIn(Map<String, String> member) {
        String mid = member.get("mid");
        if (LocalDate.now().equals(lastSign.get(mid))) return 0;
        lastSign.put(mid, LocalDate.now());
        int coins = Integer.parseInt(seedString("sign_integral"));
        member.put("integral", String.valueOf(Integer.parseInt(member.get("integral")) + coins));
        Map<String, String> log = new LinkedHashMap<>();
        log.put("typename", "每日签到");
        log.put("addtime", now());
        log.put("curval", String.valueOf(coins));
        intelogs.computeIfAbsent(mid, k -> new ArrayList<>()).add(log);
        return coins;
    }

    /** The member's coin log, newest first. */
    List<Map<String, String>> intelogs(String mid) {
        List<Map<String, String>> list = new ArrayList<>(intelogs.getOrDefault(mid, List.of()));
        java.util.Collections.reverse(list);
        return list;
    }

    boolean signedToday(String mid) { return LocalDate.now().equals(lastSign.get(mid)); }

    // ---- member records: liked and favourite articles, followed doctors ----

    /** The ids the member has marked with the action (love, fav, follow), oldest first; callers change it. */
    Set<String> records(String mid, String action) {
        return records.computeIfAbsent(action + ":" + mid, k -> new LinkedHashSet<>());
    }

    /** "1" when the member (null for a guest) has marked id with the action, else "0". */
    String marked(Map<String, String> member, String action, String id) {
        return member != null && records(member.get("mid"), action).contains(id) ? "1" : "0";
    }

    // ---- doctors: the seed's, with their profile lists (tag, price, review) ----

    /** The seed doctor whose doctorid is id, or null. */
    Map<String, Object> doctor(String id) {
        for (Map<String, Object> d : seedList("doctors")) if (str(d.get("doctorid")).equals(id)) return d;
        return null;
    }

    /** The name of the row of a seed list (titles, hospitals, or departments with their "list") whose id is id. */
    String nameOf(String key, Object id) {
        for (Map<String, Object> row : seedList(key)) {
            if (str(row.get("id")).equals(str(id))) return str(row.get("name"));
            if (row.get("list") instanceof List) {
                for (Object sub : (List<?>) row.get("list")) {
                    Map<?, ?> m = (Map<?, ?>) sub;
                    if (str(m.get("id")).equals(str(id))) return str(m.get("name"));
                }
            }
        }
        return "";
    }

    /** The lowest price of the doctor's open services, 0 when none is open. */
    static double minPrice(Map<String, Object> d) {
        double min = Double.MAX_VALUE;
        for (Object o : (List<?>) d.get("price")) {
            Map<?, ?> service = (Map<?, ?>) o;
            if ("1".equals(str(service.get("isopen")))) min = Math.min(min, Double.parseDouble(str(service.get("price"))));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** A doctor as the lists show one: ids, title, hospital, department, area, place, counts, tags and lowest price. */
    Map<String, Object> doctorRow(Map<String, Object> d) {
        Map<String, String> m = memberByMobile(str(d.get("mobile")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", m.get("doctorid"));
        row.put("mid", m.get("mid"));
        for (String k : List.of("truename", "face", "intro", "pid", "cid", "ctid", "lat", "lng", "answernum", "gcmtnum"))
            row.put(k, m.get(k));
        row.put("posname", nameOf("titles", m.get("posid")));
        row.put("hospname", nameOf("hospitals", m.get("hospid")));
        row.put("departname", nameOf("departments", m.get("sdepartid")));
        row.put("sdepartname", row.get("departname"));
        row.put("minprice", String.format("%.0f", minPrice(d)));
        row.put("tag", d.get("tag"));
        return row;
    }
}
