/*
 * Stand-in for the Valtatix app's back end (see StandInServer): each member's patient records
 * (healtharchive), quick questions (quesitem) and consultation orders (question/post) with their
 * states, and the payment check of an order (question/payauth), which asks the billing stand-in
 * (Alipay or WeChat Pay, as a merchant's server would ask them) whether the payment went through.
 * Phone, video and face-to-face orders take a slot inside the doctor's hours; a family-doctor order
 * (a package the doctor offers) waits for the doctor (90) before it can be paid (101), and a
 * declined one (91) may be offered again with a reward fee (question/update); familydoctor/my
 * lists them. Thank-you gifts (reward/post, reward/payauth) count as given, under reward/my,
 * once paid.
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
    private static final Map<String, String> STATES = Map.of("90", "待医生确认", "91", "医生已拒绝", "101", "待支付",
            "103", "咨询中", "305", "已结束", "306", "已结束");
    /** How long each family-doctor package (by the codes of doctor/fdset) runs. */
    private static final Map<String, Period> TERMS = Map.of("wf", Period.ofWeeks(1), "mf", Period.ofMonths(1),
            "tmf", Period.ofMonths(3), "hyf", Period.ofMonths(6), "yf", Period.ofYears(1));
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final StandInServer s;
    private final Map<String, List<Map<String, String>>> records = new HashMap<>(); // mid -> records, oldest first
    private final Map<String, Map<String, String>> questions = new HashMap<>();     // qitemid -> question
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();  // orderno -> order
    private final Map<String, Map<String, Object>> gifts = new LinkedHashMap<>();   // orderno -> gift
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
        s.routes.put("familydoctor/my", s.member(c::family));
        s.routes.put("question/update", s.member(c::raise));
        s.routes.put("reward/post", s.member(c::gift));
        s.routes.put("reward/payauth", s.member(c::giftPayauth));
        s.routes.put("reward/my", s.member((me, p) -> StandInServer.page(c.myGifts(me), p)));
        s.routes.put("member/consult", s.member(c::consults));
        s.routes.put("question/review_post", s.member(c::review));
        // MyKindlyActivity deletes a gift through memberrecord/op (action del), SubConsultActivity a
        // consultation (del_question); other actions are the marks'
        StandInServer.Handler marks = s.routes.get("memberrecord/op");
        StandInServer.MemberHandler del = c::deleteGift, delQuestion = c::deleteConsult;
        s.routes.put("memberrecord/op", p -> "del".equals(StandInServer.get(p, "action")) ? s.member(del).handle(p)
                : "del_question".equals(StandInServer.get(p, "action")) ? s.member(delQuestion).handle(p) : marks.handle(p));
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
        Map<?, ?> service = service(doctor, serviceid);
        return service == null ? null : Store.str(service.get("price"));
    }

    /** The approved doctor's open service whose typeid is serviceid, or null. */
    private Map<?, ?> service(Map<String, Object> doctor, String serviceid) {
        if (doctor == null || !"1".equals(account(doctor).get("doctorstatus"))) return null;
        for (Object o : (List<?>) doctor.get("price")) {
            Map<?, ?> service = (Map<?, ?>) o;
            if (Store.str(service.get("typeid")).equals(serviceid) && "1".equals(Store.str(service.get("isopen"))))
                return service;
        }
        return null;
    }

    /** Whether stime ("yyyy-MM-dd HH:mm") is a coming hour inside the service's weekday or weekend hours. */
    private static boolean inHours(Map<?, ?> service, String stime) {
        LocalDateTime t;
        try {
            t = LocalDateTime.parse(stime, SLOT);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        String week = t.getDayOfWeek().getValue() >= 6 ? "week" : "work";
        int from = StandInServer.toInt(Store.str(service.get(week + "stime")), 0);
        int to = StandInServer.toInt(Store.str(service.get(week + "etime")), 0);
        return t.getMinute() == 0 && t.getHour() >= from && t.getHour() < to && t.isAfter(LocalDateTime.now());
    }

    /** The package (by code) that the doctor's family-doctor service offers, or null. */
    private static Map<?, ?> offered(Map<?, ?> service, String code) {
        for (Object o : (List<?>) service.get("package")) if (Store.str(((Map<?, ?>) o).get("code")).equals(code)) return (Map<?, ?>) o;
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
        String serviceid = StandInServer.get(p, "serviceid");
        String price = price(doctor, serviceid);
        if (price == null) return Reply.fail("30001", "该医生暂未开通此服务");
        Map<?, ?> service = service(doctor, serviceid);
        boolean family = serviceid.equals("5");
        if (List.of("2", "3", "4").contains(serviceid) && !inHours(service, StandInServer.get(p, "stime")))
            return Reply.fail("30001", "请选择正确时间");
        if (List.of("2", "4").contains(serviceid) && StandInServer.get(p, "mobile").isEmpty())
            return Reply.fail("30001", "请输入接听电话");
        if (serviceid.equals("4") && (StandInServer.get(p, "address").isEmpty()
                || !StandInServer.get(p, "booking_lat").matches("-?[\\d.]+") || !StandInServer.get(p, "booking_lng").matches("-?[\\d.]+")))
            return Reply.fail("30001", "请确认会面地址");
        if (family) {
            Map<?, ?> pack = offered(service, StandInServer.get(p, "package"));
            if (pack == null) return Reply.fail("30001", "请选择服务项目");
            price = Store.str(pack.get("price"));
        }

        Map<String, Object> o = new LinkedHashMap<>();
        p.forEach((k, v) -> { if (!k.startsWith("app") && !k.startsWith("session_")) o.put(k, v); });
        int id = nextId++;
        String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id);
        int coins = Integer.parseInt(s.store.seedString("question_coins"));
        boolean byCoins = "4".equals(StandInServer.get(p, "paywayid")) && Integer.parseInt(me.get("integral")) >= coins;
        boolean paid = byCoins || Double.parseDouble(price) == 0 && !family;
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
        state(o, paid ? "103" : family ? "90" : "101");
        Map<String, Object> wx = paid ? new LinkedHashMap<>() : prepay(o, no, price, doctor);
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

    /** The prepay data of Alipay and WeChat Pay for an unpaid order, kept in the order; answers WeChat's. */
    private static Map<String, Object> prepay(Map<String, Object> o, String no, String price, Map<String, Object> doctor) {
        Map<String, Object> wx = new LinkedHashMap<>();
        o.put("alipay_prepay_data", "out_trade_no=" + no + "&total_amount=" + price + "&subject=" + doctor.get("truename"));
        wx.put("prepayid", "wx" + no);
        wx.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("prepayid", wx.get("prepayid"));
        o.put("wxpay_prepay_data", wx);
        return wx;
    }

    /** The orders of the doctor did that are paid (no longer waiting for the doctor or for payment), oldest first. */
    List<Map<String, Object>> paidOrders(String did) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> o : orders.values())
            if (o.get("did").equals(did) && !List.of("90", "91", "101").contains(o.get("orderstate"))) paid.add(o);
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
        if (o.get("orderstate").equals("101")) {
            if (!paid(o, p)) return Reply.fail("30050", "订单未支付");
            state(o, "103");
            if ("5".equals(o.get("serviceid")))
                o.put("etime", LocalDate.now().plus(TERMS.get(Store.str(o.get("package")))).toString());
        } else if (!o.get("orderstate").equals("103")) {
            return Reply.fail("30001", "订单当前不能支付");
        }
        Map<String, Object> doctor = s.store.doctor(Store.str(o.get("did")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", account(doctor).get("username"));
        data.put("truename", doctor.get("truename"));
        return Reply.ok("支付成功", data);
    }

    /** Whether the billing service of paywayid (1 Alipay, 2 WeChat) took the order's payment; if so, records it. */
    private static boolean paid(Map<String, Object> o, Map<String, String> p) {
        String way = StandInServer.get(p, "paywayid");
        boolean paid = way.equals("1") ? PayTask.isPaid(Store.str(o.get("alipay_prepay_data")))
                : way.equals("2") && WXAPIFactory.isPaid(Store.str(o.get("prepayid")));
        if (paid) {
            o.put("paywayid", way);
            o.put("paytime", StandInServer.get(p, "paytime"));
        }
        return paid;
    }

    // ---- the member's consultations ----

    /** Without stypeid the five kinds of consultation; with it the member's orders of that kind, newest first. */
    private Reply consults(Map<String, String> me, Map<String, String> p) {
        String type = StandInServer.get(p, "stypeid");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type.isEmpty()) {
            for (Object service : (List<?>) s.store.seedList("doctors").get(0).get("price")) {
                Map<?, ?> kind = (Map<?, ?>) service;
                rows.add(new LinkedHashMap<>(Map.of("id", Store.str(kind.get("typeid")), "name", Store.str(kind.get("name")))));
            }
            return Reply.ok("", rows);
        }
        for (Map<String, Object> o : orders.values()) {
            if (!o.get("mid").equals(me.get("mid")) || !type.equals(o.get("serviceid")) || o.containsKey("hidden")) continue;
            Map<String, Object> doctor = s.store.doctor(Store.str(o.get("did")));
            Map<String, Object> row = s.store.doctorRow(doctor);
            row.put("id", o.get("orderid"));
            row.put("username", account(doctor).get("username"));
            for (String k : List.of("did", "dmid", "orderno", "content", "addtime", "stime", "orderstate", "booking_lat", "booking_lng"))
                row.put(k, o.getOrDefault(k, ""));
            row.put("orderstate_name", STATES.get(Store.str(o.get("orderstate"))));
            row.put("isreview", List.of("305", "306").contains(o.get("orderstate")) && !o.containsKey("review") ? "1" : "0");
            rows.add(0, row);
        }
        return StandInServer.page(rows, p);
    }

    private Map<String, Object> myOrder(Map<String, String> me, String id) {
        for (Map<String, Object> o : orders.values()) if (o.get("orderid").equals(id) && o.get("mid").equals(me.get("mid"))) return o;
        return null;
    }

    /** Takes a consultation off the member's list; the order itself stays, for the doctor. */
    private Reply deleteConsult(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> o = myOrder(me, StandInServer.get(p, "id"));
        if (o == null) return Reply.fail("30001", "订单不存在");
        o.put("hidden", "1");
        return Reply.ok("删除成功", "");
    }

    /** A review of an ended consultation, once: it shows first among the doctor's reviews. */
    @SuppressWarnings("unchecked")
    private Reply review(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> o = myOrder(me, StandInServer.get(p, "qid"));
        if (o == null || !o.get("did").equals(StandInServer.get(p, "did"))) return Reply.fail("30001", "订单不存在");
        if (!List.of("305", "306").contains(o.get("orderstate"))) return Reply.fail("30001", "咨询结束后才能评价");
        if (o.containsKey("review")) return Reply.fail("30001", "已评价");
        double score = Double.parseDouble(StandInServer.get(p, "score").isEmpty() ? "0" : StandInServer.get(p, "score"));
        if (score <= 0 || StandInServer.get(p, "content").isEmpty()) return Reply.fail("30001", "请评分并填写评价内容");
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("nick", me.get("nick"));
        review.put("content", StandInServer.get(p, "content"));
        review.put("addtime", Store.now());
        review.put("starscore", String.valueOf(Math.round(score)));
        o.put("review", review);
        ((List<Object>) s.store.doctor(Store.str(o.get("did"))).get("review")).add(0, review);
        return Reply.ok("评价成功", "");
    }

    // ---- family doctors ----

    /** The member's family-doctor orders, newest first, each with its doctor; an ended one may be reviewed once. */
    private Reply family(Map<String, String> me, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!o.get("mid").equals(me.get("mid")) || !"5".equals(o.get("serviceid"))) continue;
            Map<String, Object> doctor = s.store.doctor(Store.str(o.get("did")));
            Map<String, Object> row = s.store.doctorRow(doctor);
            row.put("id", o.get("orderid"));
            row.put("username", account(doctor).get("username"));
            for (String k : List.of("did", "dmid", "orderid", "orderno", "orderamount", "orderstate", "alipay_prepay_data", "wxpay_prepay_data"))
                row.put(k, o.getOrDefault(k, ""));
            row.put("orderstate_name", STATES.get(Store.str(o.get("orderstate"))));
            row.put("etime", o.getOrDefault("etime", ""));
            row.put("isreview", List.of("305", "306").contains(o.get("orderstate")) && !o.containsKey("review") ? "1" : "0");
            rows.add(0, row);
        }
        return StandInServer.page(rows, p);
    }

    /** A reward fee on a declined family-doctor order: it raises the amount and asks the doctor again. */
    private Reply raise(Map<String, String> me, Map<String, String> p) {
        String fee = StandInServer.get(p, "rewardfee");
        for (Map<String, Object> o : orders.values()) {
            if (!o.get("orderid").equals(StandInServer.get(p, "orderid")) || !o.get("mid").equals(me.get("mid"))) continue;
            if (!"91".equals(o.get("orderstate"))) return Reply.fail("30001", "订单当前不能加价");
            if (!fee.matches("\\d+(\\.\\d+)?") || Double.parseDouble(fee) <= 0) return Reply.fail("30001", "请输入正确金额");
            double amount = Double.parseDouble(Store.str(o.get("orderamount"))) + Double.parseDouble(fee);
            o.put("rewardfee", fee);
            o.put("orderamount", amount % 1 == 0 ? String.valueOf((long) amount) : String.valueOf(amount));
            state(o, "90");
            return Reply.ok("提交成功", "");
        }
        return Reply.fail("30001", "订单不存在");
    }

    // ---- thank-you gifts ----

    /** A gift of one of the seed's amounts (moneytype) to a doctor, for the doctor (typeid 1) or an article of theirs (3). */
    private Reply gift(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> doctor = s.store.doctor(StandInServer.get(p, "did"));
        if (doctor == null) return Reply.fail("30001", "医生不存在");
        String name = null;
        for (Map<String, Object> m : s.store.seedList("rewardmoney"))
            if (Store.str(m.get("code")).equals(StandInServer.get(p, "moneytype"))) name = Store.str(m.get("name"));
        if (name == null || !StandInServer.get(p, "money").equals(StandInServer.get(p, "moneytype"))) return Reply.fail("30001", "请选择心意");
        String itemid = StandInServer.get(p, "itemid");
        boolean article = s.store.seedList("articles").stream().anyMatch(a -> Store.str(a.get("id")).equals(itemid)
                && Store.str(a.get("did")).equals(Store.str(doctor.get("doctorid"))));
        if (!StandInServer.get(p, "typeid").equals(article ? "3" : "1") || !article && !itemid.equals("0"))
            return Reply.fail("30001", "参数错误");
        Map<String, Object> g = new LinkedHashMap<>();
        int id = nextId++;
        String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id);
        g.put("orderid", String.valueOf(id));
        g.put("orderno", no);
        g.put("orderamount", StandInServer.get(p, "money"));
        g.put("mid", me.get("mid"));
        g.put("did", Store.str(doctor.get("doctorid")));
        g.put("moneytype_name", name);
        g.put("content", StandInServer.get(p, "content"));
        g.put("itemid", itemid);
        g.put("addtime", Store.now());
        g.put("paid", false);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wxpay_prepay_data", prepay(g, no, Store.str(g.get("orderamount")), doctor));
        gifts.put(no, g);
        for (String k : List.of("orderid", "orderno", "orderamount", "alipay_prepay_data")) data.put(k, g.get(k));
        return Reply.ok("下单成功", data);
    }

    /** Marks the member's gift paid when the billing stand-in took the payment. */
    private Reply giftPayauth(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> g = gifts.get(StandInServer.get(p, "out_trade_no"));
        if (g == null || !g.get("mid").equals(me.get("mid"))) return Reply.fail("30001", "订单不存在");
        if (!(Boolean) g.get("paid") && !paid(g, p)) return Reply.fail("30050", "订单未支付");
        g.put("paid", true);
        return Reply.ok("支付成功", Map.of("orderno", g.get("orderno"), "orderamount", g.get("orderamount")));
    }

    /** The member's paid gifts, newest first, each with its doctor. */
    private List<Map<String, Object>> myGifts(Map<String, String> me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : gifts.values()) {
            if (!g.get("mid").equals(me.get("mid")) || !(Boolean) g.get("paid") || g.containsKey("hidden")) continue;
            Map<String, Object> row = s.store.doctorRow(s.store.doctor(Store.str(g.get("did"))));
            row.put("id", g.get("orderid"));
            row.put("did", g.get("did"));
            row.put("doctor_follow", s.store.marked(me, "follow", Store.str(g.get("did"))));
            for (String k : List.of("content", "addtime", "moneytype_name")) row.put(k, g.get(k));
            row.put("money", g.get("orderamount"));
            rows.add(0, row);
        }
        return rows;
    }

    /** The gifts paid to the doctor did, oldest first. */
    List<Map<String, Object>> paidGifts(String did) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> g : gifts.values()) if (g.get("did").equals(did) && (Boolean) g.get("paid")) paid.add(g);
        return paid;
    }

    /** Takes the member's gift rid (of doctor did) off their list; the doctor keeps it. */
    private Reply deleteGift(Map<String, String> me, Map<String, String> p) {
        for (Map<String, Object> g : gifts.values()) {
            if (!g.get("mid").equals(me.get("mid")) || !g.get("orderid").equals(StandInServer.get(p, "rid"))
                    || !g.get("did").equals(StandInServer.get(p, "did")) || g.containsKey("hidden")) continue;
            g.put("hidden", "1");
            return Reply.ok("删除成功", "");
        }
        return Reply.fail("30001", "记录不存在");
    }
}
