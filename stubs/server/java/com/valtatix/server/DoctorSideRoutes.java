/*
 * Stand-in for the Valtatix app's back end (see StandInServer): the doctor's side. Applications to
 * be a doctor or an SOS volunteer (kept pending: approving one is an operator's act, see
 * StandInServer.approveDoctor), hospitals added for review, the doctor's own profile, the workbench
 * (doctor/audit_status) and the services and family-doctor packages a doctor opens, changed in
 * place in the doctor's price list, which is the one patients see and book. A doctor on SOS duty
 * (member field isopen "0", see SosRoutes) reports the device's place and is told of the help
 * request waiting for them, which they accept or refuse. The doctor's consultations are the paid
 * orders patients placed (see ConsultRoutes): the doctor closes one in progress (103 -> 305),
 * accepts a family-doctor request (90 -> 101, to be paid) or declines it (91), and has the server
 * call the patient back.
 */
package com.valtatix.server;

import static com.valtatix.server.StandInServer.get;

import com.valtatix.server.StandInServer.Reply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DoctorSideRoutes {
    /** The family-doctor package of each doctor/fdset price key: code and name. */
    private static final String[][] PACKAGES = {{"wf", "一周"}, {"mf", "一个月"}, {"tmf", "三个月"}, {"hyf", "半年"}, {"yf", "一年"}};
    private final StandInServer s;
    private final ConsultRoutes consult;
    private final Map<String, Map<String, String>> applications = new LinkedHashMap<>(); // mid -> pending doctor application
    private final Map<String, Map<String, String>> volunteers = new LinkedHashMap<>();   // mid -> pending volunteer application

    private DoctorSideRoutes(StandInServer s, ConsultRoutes consult) {
        this.s = s;
        this.consult = consult;
    }

    static DoctorSideRoutes install(StandInServer s, ConsultRoutes consult) {
        DoctorSideRoutes r = new DoctorSideRoutes(s, consult);
        s.routes.put("doctor/hospital", s.member((me, p) -> r.hospitals(p)));
        s.routes.put("doctor/add_hospital_some_config", s.member((me, p) -> Reply.ok("", s.store.seed.get("hospital_config"))));
        s.routes.put("doctor/add_hospital", s.member((me, p) -> r.addHospital(p)));
        s.routes.put("doctor/apply", s.member(r::apply));
        s.routes.put("doctor/applyvolunteer", s.member(r::applyVolunteer));
        s.routes.put("doctor/audit_status", s.member(r::workbench));
        s.routes.put("doctorservice/set", s.member(r::service));
        s.routes.put("doctor/fdset", s.member(r::family));
        s.routes.put("doctor/sos_set", s.member(r::sosDuty));
        s.routes.put("doctor/sos_loc", s.member(r::sosPoll));
        s.routes.put("sosorder/op", s.member(r::sosAnswer));
        s.routes.put("doctor/question", s.member(r::consultations));
        s.routes.put("question/op", s.member(r::consultationOp));
        s.routes.put("question/telcall", s.member(r::callBack));
        return r;
    }

    // ---- hospitals ----

    /** The hospitals of the province and city; of the county too unless ctid is empty or "0". */
    private Reply hospitals(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> h : s.store.seedList("hospitals")) {
            boolean anyCounty = get(p, "ctid").isEmpty() || get(p, "ctid").equals("0");
            if (!Store.str(h.get("pid")).equals(get(p, "pid")) || !Store.str(h.get("cid")).equals(get(p, "cid"))
                    || !anyCounty && !Store.str(h.get("ctid")).equals(get(p, "ctid"))) continue;
            rows.add(new LinkedHashMap<>(Map.of("id", h.get("id"), "name", h.get("name"), "isshow", h.get("isshow"))));
        }
        return Reply.ok("", rows);
    }

    /** A new hospital, listed as under review (isshow "0") until an operator approves it. */
    @SuppressWarnings("unchecked")
    private Reply addHospital(Map<String, String> p) {
        Map<String, Map<String, String>> config = (Map<String, Map<String, String>>) s.store.seed.get("hospital_config");
        String name = get(p, "name");
        if (name.isEmpty()) return Reply.fail("30099", "请输入医院名称");
        if (!config.get("type").containsKey(get(p, "typeid"))) return Reply.fail("30099", "请输入医院类型");
        if (get(p, "pid").isEmpty() || get(p, "cid").isEmpty() || get(p, "ctid").isEmpty())
            return Reply.fail("30099", "请输入医院所在城市");
        if (!config.get("grade").containsKey(get(p, "grade"))) return Reply.fail("30099", "请输入医院等级");
        List<Map<String, Object>> hospitals = s.store.seedList("hospitals");
        int id = 0;
        for (Map<String, Object> h : hospitals) {
            if (h.get("name").equals(name) && h.get("cid").equals(get(p, "cid"))) return Reply.fail("30099", "该医院已存在");
            id = Math.max(id, Integer.parseInt(Store.str(h.get("id"))));
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", String.valueOf(id + 1));
        h.put("name", name);
        for (String k : List.of("pid", "cid", "ctid", "typeid", "grade")) h.put(k, get(p, k));
        h.put("gradename", config.get("grade").get(get(p, "grade")));
        h.put("isshow", "0");
        hospitals.add(h);
        return Reply.ok("已提交审核", "");
    }

    private Map<String, Object> hospital(String id) {
        for (Map<String, Object> h : s.store.seedList("hospitals")) if (Store.str(h.get("id")).equals(id)) return h;
        return null;
    }

    // ---- applications and the doctor's profile ----

    /**
     * The profile fields of an application or an edit (member keys), or null with the first fault in
     * fault[0]. The hospital must be an approved one of the province and city sent; its county is taken.
     */
    private Map<String, String> profile(Map<String, String> p, String[] fault) {
        Map<String, Object> h = hospital(get(p, "hospitalid"));
        String workexp = get(p, "workexp").replaceAll("\\D", "");
        if (get(p, "truename").isEmpty()) fault[0] = "请输入真实姓名";
        else if (!get(p, "sex").matches("[12]")) fault[0] = "请确认您的性别";
        else if (get(p, "provinceid").isEmpty() || get(p, "cityid").isEmpty()) fault[0] = "请选择所在城市";
        else if (h == null || !"1".equals(h.get("isshow")) || !h.get("pid").equals(get(p, "provinceid"))
                || !h.get("cid").equals(get(p, "cityid"))) fault[0] = "请选择医院";
        else if (s.store.nameOf("departments", get(p, "sdepartid")).isEmpty()) fault[0] = "请选择科室";
        else if (s.store.nameOf("titles", get(p, "posid")).isEmpty()) fault[0] = "请选择职称";
        else if (workexp.isEmpty()) fault[0] = "请输入您的工作年限";
        else if (get(p, "intro").isEmpty()) fault[0] = "请输入您的简介";
        if (fault[0] != null) return null;
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : List.of("truename", "sex", "departid", "sdepartid", "posid", "intro")) f.put(k, get(p, k));
        f.put("pid", get(p, "provinceid"));
        f.put("cid", get(p, "cityid"));
        f.put("ctid", Store.str(h.get("ctid")));
        f.put("hospid", get(p, "hospitalid"));
        f.put("workexp", workexp);
        for (String k : List.of("certprac", "titlecert")) if (!get(p, k).isEmpty()) f.put(k, get(p, k));
        return f;
    }

    /** action "get" / "edit": the doctor's own profile; no action: an application, left pending. */
    private Reply apply(Map<String, String> me, Map<String, String> p) {
        String action = get(p, "action");
        boolean doctor = !"0".equals(me.get("doctorid"));
        if (!action.isEmpty() && (!doctor || !me.get("doctorid").equals(get(p, "id")))) return Reply.fail("30001", "医生不存在");
        if (action.equals("get")) return Reply.ok("", profileOf(me));
        if (action.isEmpty() && doctor) return Reply.fail("30001", "您已是认证医生");
        if (action.isEmpty() && applications.containsKey(me.get("mid"))) return Reply.fail("30001", "您的认证申请正在审核中");
        String[] fault = new String[1];
        Map<String, String> f = profile(p, fault);
        if (f == null) return Reply.fail("30001", fault[0]);
        if (action.equals("edit")) {
            me.putAll(f);
            return Reply.ok("修改成功", Map.of("audit_status", "2", "pass_status", "1"));
        }
        if (!action.isEmpty()) return Reply.fail("30001", "参数错误");
        if (!f.containsKey("certprac")) return Reply.fail("30001", "请上传您医师执业证书照片");
        if (!f.containsKey("titlecert")) return Reply.fail("30001", "请上传您职称证书或工牌证照片");
        f.put("addtime", Store.now());
        applications.put(me.get("mid"), f);
        return Reply.ok("认证申请已提交，请等待审核", "");
    }

    private Map<String, Object> profileOf(Map<String, String> m) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : List.of("truename", "sex", "departid", "sdepartid", "posid", "workexp", "intro")) data.put(k, m.get(k));
        data.put("provinceid", m.get("pid"));
        data.put("cityid", m.get("cid"));
        data.put("province", areaName(m.get("pid")));
        data.put("city", areaName(m.get("cid")));
        data.put("hospitalid", m.get("hospid"));
        data.put("hospital", s.store.nameOf("hospitals", m.get("hospid")));
        data.put("posname", s.store.nameOf("titles", m.get("posid")));
        data.put("departname", s.store.nameOf("departments", m.get("sdepartid")));
        for (String k : List.of("certprac", "titlecert")) data.put(k, Store.str(m.get(k)).isEmpty() ? "" : s.url() + m.get(k));
        return data;
    }

    private String areaName(String id) {
        for (Map<String, Object> a : s.store.seedList("areas")) if (Store.str(a.get("id")).equals(id)) return Store.str(a.get("name"));
        return "";
    }

    /** An application to be an SOS volunteer, left pending. */
    private Reply applyVolunteer(Map<String, String> me, Map<String, String> p) {
        if (volunteers.containsKey(me.get("mid"))) return Reply.fail("30001", "您的志愿者申请正在审核中");
        if (get(p, "truename").isEmpty()) return Reply.fail("30001", "请输入真实姓名");
        if (!get(p, "sex").matches("[12]")) return Reply.fail("30001", "请确认您的性别");
        if (areaName(get(p, "provinceid")).isEmpty() || areaName(get(p, "cityid")).isEmpty())
            return Reply.fail("30001", "请选择所在城市");
        if (get(p, "card_zm").isEmpty()) return Reply.fail("30001", "请上传身份证正面照");
        if (get(p, "card_fm").isEmpty()) return Reply.fail("30001", "请上传身份证反面照");
        if (get(p, "titlecert").isEmpty()) return Reply.fail("30001", "请上传心腹复苏培训合格证");
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : List.of("truename", "sex", "provinceid", "cityid", "intro", "card_zm", "card_fm", "titlecert")) a.put(k, get(p, k));
        a.put("addtime", Store.now());
        volunteers.put(me.get("mid"), a);
        return Reply.ok("志愿者申请已提交，请等待审核", "");
    }

    /** Operator action: the member's pending application approved; the new doctor has no service open yet. */
    @SuppressWarnings("unchecked")
    void approve(String mobile) {
        Map<String, String> m = s.store.memberByMobile(mobile);
        Map<String, String> f = applications.remove(m.get("mid"));
        if (f == null) throw new IllegalStateException("no pending application of " + mobile);
        int id = 0;
        for (Map<String, Object> d : s.store.seedList("doctors")) id = Math.max(id, Integer.parseInt(Store.str(d.get("doctorid"))));
        m.putAll(f);
        m.put("doctorid", String.valueOf(id + 1));
        m.put("doctorstatus", "1");
        for (String k : List.of("lat", "lng")) m.put(k, "");
        for (String k : List.of("answernum", "gcmtnum")) m.put(k, "0");
        Map<String, Object> d = new LinkedHashMap<>(m);
        List<Map<String, Object>> services = new ArrayList<>();
        for (Object o : (List<?>) s.store.seedList("doctors").get(0).get("price")) {
            Map<String, Object> service = new LinkedHashMap<>((Map<String, Object>) o);
            for (String k : List.of("price", "workstime", "worketime", "weekstime", "weeketime")) service.put(k, "0");
            service.put("isopen", "0");
            if (service.containsKey("package")) service.put("package", new ArrayList<>());
            services.add(service);
        }
        d.put("tag", new ArrayList<>());
        d.put("price", services);
        d.put("review", new ArrayList<>());
        s.store.seedList("doctors").add(d);
    }

    // ---- the workbench and the services ----

    /** The seed doctor of the logged-in member when did is that member's doctor id, else null. */
    private Map<String, Object> myDoctor(Map<String, String> me, Map<String, String> p) {
        return me.get("doctorid").equals(get(p, "did")) ? s.store.doctor(get(p, "did")) : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> services(Map<String, Object> d) {
        return (List<Map<String, Object>>) d.get("price");
    }

    private Reply workbench(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> d = myDoctor(me, p);
        if (d == null) return Reply.fail("30001", "您还不是认证医生");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "1");
        data.put("doctor_truename", me.get("truename"));
        data.put("doctor_posname", s.store.nameOf("titles", me.get("posid")));
        data.put("doctor_gcmtnum", me.get("gcmtnum"));
        data.put("doctor_intro", me.get("intro"));
        data.put("isopen", me.getOrDefault("isopen", "1"));
        data.put("doctor_servicetype", services(d));
        return Reply.ok("", data);
    }

    /** A whole hour "HH:00" as its hour, or -1. */
    private static int hour(String time) {
        return time.matches("([01]\\d|2[0-3]):00") ? Integer.parseInt(time.substring(0, 2)) : -1;
    }

    /** A price of at least 0 in its plain form ("30", "12.5"), or null. */
    private static String price(String value) {
        try {
            BigDecimal price = new BigDecimal(value);
            return price.signum() < 0 ? null : price.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One service (typeid 1-4): load it (no action), open it (add), change it (edit) or close it. */
    private Reply service(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> d = myDoctor(me, p);
        if (d == null) return Reply.fail("30001", "您还不是认证医生");
        Map<String, Object> service = null;
        for (Map<String, Object> x : services(d).subList(0, 4)) if (x.get("typeid").equals(get(p, "typeid"))) service = x;
        if (service == null) return Reply.fail("30001", "服务不存在");
        String action = get(p, "action");
        if (action.isEmpty()) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", service.get("typeid"));
            data.put("isopen", service.get("isopen"));
            for (String k : List.of("workstime", "worketime", "weekstime", "weeketime"))
                data.put(k, String.format("%02d:00", Integer.parseInt(Store.str(service.get(k)))));
            data.put("timelen", Store.str(service.getOrDefault("timelen", "15")));
            data.put("price", service.get("price"));
            return Reply.ok("", data);
        }
        if (action.equals("close")) {
            service.put("isopen", "0");
            return Reply.ok("已关闭", "");
        }
        if (!action.equals("add") && !action.equals("edit")) return Reply.fail("30001", "参数错误");
        String price = price(get(p, "price"));
        if (price == null) return Reply.fail("30001", "请输入正确的价格");
        if (!service.get("typeid").equals("1")) {
            int[] hours = {hour(get(p, "workstime")), hour(get(p, "worketime")), hour(get(p, "weekstime")), hour(get(p, "weeketime"))};
            if (hours[0] < 0 || hours[0] >= hours[1]) return Reply.fail("30001", "工作日结束时间设置错误");
            if (hours[2] < 0 || hours[2] >= hours[3]) return Reply.fail("30001", "周末结束时间设置错误");
            if (!get(p, "timelen").isEmpty() && !get(p, "timelen").matches("[1-9]\\d*")) return Reply.fail("30001", "请输入正确的时长");
            String[] keys = {"workstime", "worketime", "weekstime", "weeketime"};
            for (int i = 0; i < 4; i++) service.put(keys[i], String.valueOf(hours[i]));
            if (!get(p, "timelen").isEmpty()) service.put("timelen", get(p, "timelen"));
        }
        service.put("price", price);
        service.put("isopen", "1");
        return Reply.ok(action.equals("add") ? "开通成功" : "保存成功", "");
    }

    /** The family-doctor service: its packages (get), set and opened (no action), or closed. */
    @SuppressWarnings("unchecked")
    private Reply family(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> d = myDoctor(me, p);
        if (d == null) return Reply.fail("30001", "您还不是认证医生");
        Map<String, Object> service = services(d).get(4);
        List<Map<String, Object>> packages = (List<Map<String, Object>>) service.get("package");
        String action = get(p, "action");
        if (action.equals("get")) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isopen", service.get("isopen"));
            for (String[] k : PACKAGES) {
                data.put(k[0] + "price", "0");
                for (Map<String, Object> x : packages) if (x.get("code").equals(k[0])) data.put(k[0] + "price", x.get("price"));
            }
            return Reply.ok("", data);
        }
        if (action.equals("close")) {
            service.put("isopen", "0");
            service.put("price", "0");
            packages.clear();
            return Reply.ok("已关闭", "");
        }
        if (!action.isEmpty()) return Reply.fail("30001", "参数错误");
        List<Map<String, Object>> chosen = new ArrayList<>();
        BigDecimal lowest = null;
        for (String[] k : PACKAGES) {
            if (get(p, k[0] + "price").isEmpty()) continue;
            String price = price(get(p, k[0] + "price"));
            if (price == null || new BigDecimal(price).signum() == 0) return Reply.fail("30001", "请输入正确的价格");
            chosen.add(new LinkedHashMap<String, Object>(Map.of("code", k[0], "name", k[1], "price", price)));
            lowest = lowest == null || lowest.compareTo(new BigDecimal(price)) > 0 ? new BigDecimal(price) : lowest;
        }
        if (chosen.isEmpty()) return Reply.fail("30001", "请至少选择输入一项服务");
        packages.clear();
        packages.addAll(chosen);
        service.put("price", lowest.toPlainString());
        service.put("isopen", "1");
        return Reply.ok("保存成功", "");
    }

    // ---- SOS duty and help requests (Store.sosOrders, see SosRoutes) ----

    /** The duty switch: isopen is the doctor's current value ("0" on duty), and is turned over. */
    private Reply sosDuty(Map<String, String> me, Map<String, String> p) {
        if (myDoctor(me, p) == null) return Reply.fail("30001", "您还不是认证医生");
        me.put("isopen", get(p, "isopen").equals("0") ? "1" : "0");
        return Reply.ok(me.get("isopen").equals("0") ? "SOS接诊中" : "SOS已暂停", Map.of("isopen", me.get("isopen")));
    }

    /** The place of a doctor on duty, kept when there is a fix; answers the help request waiting for them, or "". */
    private Reply sosPoll(Map<String, String> me, Map<String, String> p) {
        if (myDoctor(me, p) == null) return Reply.fail("30001", "您还不是认证医生");
        if (!"0".equals(me.get("isopen"))) return Reply.ok("", "");
        if (Math.abs(toDouble(get(p, "lat"))) + Math.abs(toDouble(get(p, "lng"))) > 0) {
            me.put("lat", get(p, "lat"));
            me.put("lng", get(p, "lng"));
        }
        for (Map<String, String> o : s.store.sosOrders) {
            if (!o.get("did").equals(me.get("doctorid")) || !o.get("orderstate").equals(SosRoutes.WAITING)) continue;
            Map<String, String> alert = new LinkedHashMap<>(o);
            alert.put("nick", s.store.memberByMobile(o.get("mobile")).get("nick"));
            return Reply.ok("", alert);
        }
        return Reply.ok("", "");
    }

    private static double toDouble(String v) {
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    /** The doctor accepts (doctor_order) or refuses (doctor_refuseorder) a help request waiting for them. */
    private Reply sosAnswer(Map<String, String> me, Map<String, String> p) {
        if (myDoctor(me, p) == null) return Reply.fail("30001", "您还不是认证医生");
        for (Map<String, String> o : s.store.sosOrders) {
            if (!o.get("id").equals(get(p, "id")) || !o.get("did").equals(me.get("doctorid"))) continue;
            if (!o.get("orderstate").equals(SosRoutes.WAITING)) return Reply.fail("30001", "该求助已处理");
            if (get(p, "action").equals("doctor_order")) o.put("orderstate", SosRoutes.ACCEPTED);
            else if (get(p, "action").equals("doctor_refuseorder")) o.put("orderstate", SosRoutes.REFUSED);
            else return Reply.fail("30001", "参数错误");
            return Reply.ok(o.get("orderstate").equals(SosRoutes.ACCEPTED) ? "已接受求助" : "已拒绝求助", "");
        }
        return Reply.fail("30001", "求助记录不存在");
    }

    // ---- consultations (the orders of ConsultRoutes) ----

    private static void state(Map<String, Object> order, String state, String name) {
        order.put("orderstate", state);
        order.put("orderstate_name", name);
    }

    /** The doctor's orders of one service (stypeid) past payment, and family requests, newest first, a page. */
    private Reply consultations(Map<String, String> me, Map<String, String> p) {
        if (myDoctor(me, p) == null) return Reply.fail("30001", "您还不是认证医生");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : consult.orders()) {
            if (!o.get("did").equals(me.get("doctorid")) || !get(p, "stypeid").equals(o.get("serviceid"))
                    || o.get("orderstate").equals("101")) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.get("orderid"));
            row.put("truename", Store.str(consult.record(Store.str(o.get("mid")), Store.str(o.get("haid"))).get("truename")));
            for (String k : List.of("content", "addtime", "stime", "orderstate", "orderstate_name", "orderno", "booking_lat", "booking_lng"))
                row.put(k, Store.str(o.get(k)));
            row.put("username", s.store.member(Store.str(o.get("mid"))).get("username"));
            rows.add(0, row);
        }
        return StandInServer.page(rows, p);
    }

    /** The doctor's order qid, or null. */
    private Map<String, Object> order(Map<String, String> me, Map<String, String> p) {
        for (Map<String, Object> o : consult.orders())
            if (o.get("orderid").equals(get(p, "qid")) && o.get("did").equals(me.get("doctorid"))) return o;
        return null;
    }

    /** close: ends a consultation in progress; change: accepts (isagree 1) or declines a family-doctor request. */
    private Reply consultationOp(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> o = myDoctor(me, p) == null ? null : order(me, p);
        if (o == null) return Reply.fail("30001", "咨询不存在");
        if (get(p, "action").equals("close")) {
            if (!o.get("orderstate").equals("103")) return Reply.fail("30001", "该咨询不在进行中");
            state(o, "305", "已结束");
            return Reply.ok("咨询已结束", "");
        }
        if (!get(p, "action").equals("change")) return Reply.fail("30001", "参数错误");
        if (!o.get("orderstate").equals("90")) return Reply.fail("30001", "该申请已处理");
        if (get(p, "isagree").equals("1")) state(o, "101", "待支付");
        else state(o, "91", "医生已拒绝");
        return Reply.ok(get(p, "isagree").equals("1") ? "已接受申请" : "已拒绝申请", "");
    }

    /** The server calls the patient of a phone consultation in progress and puts the doctor through. */
    private Reply callBack(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> o = myDoctor(me, p) == null ? null : order(me, p);
        if (o == null || !"2".equals(o.get("serviceid"))) return Reply.fail("30001", "咨询不存在");
        if (!o.get("orderstate").equals("103")) return Reply.fail("30001", "该咨询不在进行中");
        String patient = Store.str(o.getOrDefault("tel", s.store.member(Store.str(o.get("mid"))).get("mobile")));
        s.log("call " + me.get("mobile") + " with " + patient + " for order " + o.get("orderno"));
        return Reply.ok("呼叫中，请注意接听", "");
    }
}
