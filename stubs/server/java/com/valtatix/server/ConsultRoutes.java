/*
 * Stand-in for the Valtatix app's back end (see StandInServer): each member's patient records
 * (healtharchive), quick questions (quesitem) and consultation orders (question/post) with their
 * states, and the payment check of an order (question/payauth), which asks the billing stand-in
 * (Alipay or WeChat Pay, as a merchant's server would ask them) whether the payment went through.
 */
package com.valtatix.server;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtatix.server.StandInServer.Reply;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConsultRoutes {
    private static final Map<String, String> RELATIONS = Map.of("1", "自己", "2", "父母", "3", "子女", "4", "爱人", "99", "其他");
    private static final Map<String, String> STATES = Map.of("101", "待支付", "103", "咨询中");
    private final StandInServer s;
    private final Map<String, List<Map<String, String>>> records = new HashMap<>(); // mid -> records, oldest first
    private final Map<String, Map<String, String>> questions = new HashMap<>();     // qitemid -> question
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();  // orderno -> order
    private int nextId = 1;

    private ConsultRoutes(StandInServer s) {
        this.s = s;
    }

    static ConsultRoutes install(StandInServer s) {
        ConsultRoutes c = new ConsultRoutes(s);
        s.routes.put("healtharchive/index", s.member(c::records));
        s.routes.put("healtharchive/op", s.member(c::recordOp));
        s.routes.put("quesitem/post", s.member(c::question));
        s.routes.put("question/post", s.member(c::order));
        s.routes.put("question/payauth", s.member(c::payauth));
        return c;
    }

    // ---- patient records ----

    /** The member's records (or the one with search_id), each with the age its birthday gives today. */
    private Reply records(Map<String, String> me, Map<String, String> p) {
        String id = StandInServer.get(p, "search_id");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : records.getOrDefault(me.get("mid"), List.of())) {
            if (!id.isEmpty() && !id.equals(r.get("id"))) continue;
            Map<String, String> row = new LinkedHashMap<>(r);
            row.put("age", String.valueOf(Period.between(LocalDate.parse(r.get("birthday")), LocalDate.now()).getYears()));
            rows.add(row);
        }
        return rows.isEmpty() ? Reply.fail("40007", "暂无数据") : Reply.ok("", rows);
    }

    Map<String, String> record(String mid, String id) {
        for (Map<String, String> r : records.getOrDefault(mid, List.of())) if (r.get("id").equals(id)) return r;
        return null;
    }

    /** Adds a record (no action), or edits or deletes the member's record id. */
    private Reply recordOp(Map<String, String> me, Map<String, String> p) {
        String action = StandInServer.get(p, "action");
        Map<String, String> r = action.isEmpty() ? new LinkedHashMap<>() : record(me.get("mid"), StandInServer.get(p, "id"));
        if (r == null) return Reply.fail("30001", "档案不存在");
        if (action.equals("delete")) {
            records.get(me.get("mid")).remove(r);
            return Reply.ok("删除成功", "");
        }
        if (!action.isEmpty() && !action.equals("edit")) return Reply.fail("30001", "参数错误");
        Map<String, String> given = new LinkedHashMap<>();
        for (String k : List.of("truename", "sex", "birthday", "relid", "cid", "pid")) given.put(k, StandInServer.get(p, k));
        if (given.get("truename").isEmpty()) return Reply.fail("30001", "请输入姓名");
        if (!given.get("sex").matches("[12]")) return Reply.fail("30001", "请选择性别");
        if (given.get("cid").isEmpty() || given.get("pid").isEmpty()) return Reply.fail("30001", "请选择所在城市");
        if (!given.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.fail("30001", "请选择出生日期");
        given.put("relname", RELATIONS.getOrDefault(given.get("relid"), ""));
        if (action.isEmpty()) {
            r.put("id", String.valueOf(nextId++));
            records.computeIfAbsent(me.get("mid"), k -> new ArrayList<>()).add(r);
        }
        r.putAll(given);
        return Reply.ok(action.isEmpty() ? "添加成功" : "修改成功", "");
    }

    // ---- doctors ----

    /** The doctor's account. */
    private Map<String, String> account(Map<String, Object> doctor) {
        return s.store.memberByMobile(Store.str(doctor.get("mobile")));
    }

    /** The price of the approved doctor's open service (the typeid serviceid), or null when it is not offered. */
    private String price(Map<String, Object> doctor, String serviceid) {
        if (doctor == null || !"1".equals(account(doctor).get("doctorstatus"))) return null;
        for (Object o : (List<?>) doctor.get("price")) {
            Map<?, ?> service = (Map<?, ?>) o;
            if (Store.str(service.get("typeid")).equals(serviceid) && "1".equals(Store.str(service.get("isopen"))))
                return Store.str(service.get("price"));
        }
        return null;
    }

    // ---- quick questions ----

    /** A quick question for one of the member's records; answers the doctors who can take it. */
    private Reply question(Map<String, String> me, Map<String, String> p) {
        String content = StandInServer.get(p, "content");
        if (content.isEmpty()) return Reply.fail("30001", "请输入病情描述");
        if (record(me.get("mid"), StandInServer.get(p, "haid")) == null) return Reply.fail("30001", "请选择家庭成员");
        Map<String, String> q = new LinkedHashMap<>();
        q.put("qitemid", String.valueOf(nextId++));
        q.put("mid", me.get("mid"));
        q.put("haid", StandInServer.get(p, "haid"));
        q.put("content", content);
        q.put("attachment", StandInServer.get(p, "attachment[]"));
        q.put("addtime", Store.now());
        questions.put(q.get("qitemid"), q);
        s.log("question " + q.get("qitemid") + " from " + me.get("mid") + ": " + content + ", photos: " + q.get("attachment"));

        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : s.store.seedList("doctors")) {
            String price = price(d, "1");
            if (price == null) continue;
            Map<String, Object> row = s.store.doctorRow(d);
            row.put("username", account(d).get("username"));
            row.put("minprice", price);
            row.put("doctor_follow", s.store.marked(me, "follow", Store.str(row.get("id"))));
            list.add(row);
        }
        // The system's pick is the lowest price; it can also be paid in coins.
        Map<String, Object> sys = new LinkedHashMap<>();
        if (!list.isEmpty()) {
            sys.putAll(list.stream().min(Comparator.comparingDouble(r -> Double.parseDouble((String) r.get("minprice")))).get());
            list.removeIf(r -> r.get("id").equals(sys.get("id")));
            String coins = s.store.seedString("question_coins");
            sys.put("useinte", coins);
            sys.put("integral", me.get("integral"));
            sys.put("isover", Integer.parseInt(me.get("integral")) >= Integer.parseInt(coins) ? "1" : "0");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qitemid", q.get("qitemid"));
        data.put("sys", sys);
        data.put("list", list);
        return Reply.ok("", data);
    }

    // ---- orders ----

    /**
     * A consultation order with a doctor, for a quick question (qitemid) or for a record and a
     * description. It is paid at once when free, or in coins (paywayid 4) when the member has
     * enough; otherwise it waits for payment, with the prepay data of Alipay and WeChat Pay.
     */
    private Reply order(Map<String, String> me, Map<String, String> p) {
        String mid = me.get("mid");
        Map<String, Object> doctor = s.store.doctor(StandInServer.get(p, "did"));
        if (doctor == null) return Reply.fail("30001", "医生不存在");
        Map<String, String> q = questions.get(StandInServer.get(p, "qitemid"));
        if (!StandInServer.get(p, "qitemid").isEmpty() && (q == null || !q.get("mid").equals(mid)))
            return Reply.fail("30001", "问题不存在");
        String haid = q != null ? q.get("haid") : StandInServer.get(p, "haid");
        String content = q != null ? q.get("content") : StandInServer.get(p, "content");
        if (record(mid, haid) == null) return Reply.fail("30001", "请选择患者档案");
        if (content.isEmpty()) return Reply.fail("30001", "请输入病情描述");
        String price = price(doctor, StandInServer.get(p, "serviceid"));
        if (price == null) return Reply.fail("30001", "该医生暂未开通此服务");

        Map<String, Object> o = new LinkedHashMap<>();
        p.forEach((k, v) -> { if (!k.startsWith("app") && !k.startsWith("session_")) o.put(k, v); });
        int id = nextId++;
        String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id);
        int coins = Integer.parseInt(s.store.seedString("question_coins"));
        boolean byCoins = "4".equals(StandInServer.get(p, "paywayid")) && Integer.parseInt(me.get("integral")) >= coins;
        boolean paid = byCoins || Double.parseDouble(price) == 0;
        if (byCoins) me.put("integral", String.valueOf(Integer.parseInt(me.get("integral")) - coins));
        o.put("orderid", String.valueOf(id));
        o.put("orderno", no);
        o.put("mid", mid);
        o.put("did", Store.str(doctor.get("doctorid")));
        o.put("dmid", account(doctor).get("mid"));
        o.put("haid", haid);
        o.put("content", content);
        o.put("orderamount", byCoins ? "0" : price);
        o.put("addtime", Store.now());
        state(o, paid ? "103" : "101");
        Map<String, Object> wx = new LinkedHashMap<>();
        if (!paid) {
            o.put("alipay_prepay_data", "out_trade_no=" + no + "&total_amount=" + price + "&subject=" + doctor.get("truename"));
            wx.put("prepayid", "wx" + no);
            wx.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("prepayid", wx.get("prepayid"));
        }
        orders.put(no, o);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : List.of("orderid", "orderno", "orderamount")) data.put(k, o.get(k));
        data.put("alipay_prepay_data", paid ? "" : o.get("alipay_prepay_data"));
        data.put("wxpay_prepay_data", paid ? "" : wx);
        return Reply.ok(paid ? "提问成功" : "下单成功", data);
    }

    /** All the consultation orders, oldest first. */
    Collection<Map<String, Object>> orders() {
        return orders.values();
    }

    /** The orders of the doctor did that are paid (no longer waiting for payment), oldest first. */
    List<Map<String, Object>> paidOrders(String did) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) if (o.get("did").equals(did) && !o.get("orderstate").equals("101")) paid.add(o);
        return paid;
    }

    private static void state(Map<String, Object> order, String state) {
        order.put("orderstate", state);
        order.put("orderstate_name", STATES.get(state));
    }

    /** Marks the member's order paid when the billing service of paywayid (1 Alipay, 2 WeChat) took the payment. */
    private Reply payauth(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> o = orders.get(StandInServer.get(p, "out_trade_no"));
        if (o == null || !o.get("mid").equals(me.get("mid"))) return Reply.fail("30001", "订单不存在");
        String way = StandInServer.get(p, "paywayid");
        if (o.get("orderstate").equals("101")) {
            boolean paid = way.equals("1") ? PayTask.isPaid(Store.str(o.get("alipay_prepay_data")))
                    : way.equals("2") && WXAPIFactory.isPaid(Store.str(o.get("prepayid")));
            if (!paid) return Reply.fail("30050", "订单未支付");
            o.put("paywayid", way);
            o.put("paytime", StandInServer.get(p, "paytime"));
            state(o, "103");
        }
        Map<String, Object> doctor = s.store.doctor(Store.str(o.get("did")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", account(doctor).get("username"));
        data.put("truename", doctor.get("truename"));
        return Reply.ok("支付成功", data);
    }
}
