/*
 * Stand-in for the Valtatix app's back end, which cannot be had: doctors and SOS responders near a
 * point (by great-circle distance from the seed doctors' lat, lng), and SOS help requests. A member
 * asks a responder (a doctor whose SOS duty is on: member field isopen "0") for help; the order
 * (Store.sosOrders) waits in state 201 until the responder accepts it (202, the doctor side, or refuses: 305) and
 * ends done (306). A responder with an open order takes no other one.
 */
package com.valtatix.server;

import static com.valtatix.server.StandInServer.get;

import com.valtatix.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SosRoutes {
    static final String WAITING = "201", ACCEPTED = "202", REFUSED = "305", DONE = "306";
    /** How far from the point sent a doctor or responder counts as near, in metres. */
    static final double NEAR_M = 20000;
    private static final Map<String, String> STATE_NAMES = Map.of(WAITING, "等待响应", ACCEPTED, "救援中", REFUSED, "已拒绝", DONE, "已完成");

    private final StandInServer s;

    private SosRoutes(StandInServer s) {
        this.s = s;
    }

    static void install(StandInServer s) {
        SosRoutes r = new SosRoutes(s);
        // The seeded doctors start on SOS duty.
        for (Map<String, Object> d : s.store.seedList("doctors"))
            s.store.memberByMobile(Store.str(d.get("mobile"))).putIfAbsent("isopen", "0");
        s.routes.put("doctor/sos", s.member((me, p) -> r.nearby(p, true)));
        s.routes.put("doctor/near", s.member((me, p) -> r.nearby(p, false)));
        s.routes.put("doctor/remote", s.member((me, p) -> r.nearby(p, true)));
        s.routes.put("sosorder/post", s.member(r::post));
        s.routes.put("sosorder/get_list", s.member(r::list));
        s.routes.put("sosorder/telcall", s.member(r::telcall));
        s.routes.put("doctor/sosTel", s.member(r::call120));
    }

    /** Whether did is a doctor of the seed on SOS duty. */
    private boolean onDuty(String did) {
        Map<String, Object> d = s.store.doctor(did);
        return d != null && "0".equals(s.store.memberByMobile(Store.str(d.get("mobile"))).get("isopen"));
    }

    /**
     * The seed's doctors (with onDuty: those on SOS duty, with their number as username) near the lat,
     * lng sent, nearest first.
     */
    private Reply nearby(Map<String, String> p, boolean onDuty) {
        double lat = toDouble(get(p, "lat")), lng = toDouble(get(p, "lng"));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Object, Double> away = new HashMap<>();
        for (Map<String, Object> d : s.store.seedList("doctors")) {
            Map<String, String> m = s.store.memberByMobile(Store.str(d.get("mobile")));
            if (onDuty && !"0".equals(m.get("isopen"))) continue;
            double meters = distance(lat, lng, toDouble(m.get("lat")), toDouble(m.get("lng")));
            if (meters > NEAR_M) continue;
            Map<String, Object> row = s.store.doctorRow(d);
            if (onDuty) row.put("username", m.get("mobile"));
            rows.add(row);
            away.put(row.get("id"), meters);
        }
        rows.sort(Comparator.comparing(row -> away.get(row.get("id"))));
        return StandInServer.page(rows, p);
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double toDouble(String v) {
        try { return Double.parseDouble(v); } catch (NumberFormatException | NullPointerException e) { return 0; }
    }

    private boolean busy(String did) {
        for (Map<String, String> o : s.store.sosOrders)
            if (o.get("did").equals(did) && (WAITING.equals(o.get("orderstate")) || ACCEPTED.equals(o.get("orderstate"))))
                return true;
        return false;
    }

    private Reply post(Map<String, String> me, Map<String, String> p) {
        String did = get(p, "did");
        if (!onDuty(did) || busy(did)) return Reply.fail("30059", "该救援者暂时无法响应，请选择其他救援者");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(s.store.sosOrders.size() + 1));
        order.put("mid", me.get("mid"));
        order.put("mobile", me.get("mobile"));
        order.put("did", did);
        order.put("lat", get(p, "lat"));
        order.put("lng", get(p, "lng"));
        order.put("orderstate", WAITING);
        order.put("addtime", Store.now());
        s.store.sosOrders.add(order);
        return Reply.ok("求助已发送", Map.of("id", order.get("id")));
    }

    /**
     * The caller's orders, newest first, as the patient or (with its own did, a doctor) as the responder; with
     * type "crontab" the position of the other side of the caller's accepted order instead.
     */
    private Reply list(Map<String, String> me, Map<String, String> p) {
        boolean asDoctor = StandInServer.toInt(me.get("doctorid"), 0) > 0 && get(p, "did").equals(me.get("doctorid"));
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> o : s.store.sosOrders)
            if (asDoctor ? o.get("did").equals(me.get("doctorid")) : o.get("mid").equals(me.get("mid"))) mine.add(0, o);
        if ("crontab".equals(get(p, "type"))) {
            for (Map<String, String> o : mine) {
                if (!ACCEPTED.equals(o.get("orderstate"))) continue;
                Map<String, String> other = asDoctor ? o : responderOf(o);
                Map<String, String> at = new LinkedHashMap<>(Map.of("id", o.get("id"), "orderstate", ACCEPTED));
                at.put("lat", other.get("lat"));
                at.put("lng", other.get("lng"));
                return Reply.ok("", at);
            }
            return Reply.fail("40007", "暂无数据");
        }
        if (mine.isEmpty()) return Reply.fail("40007", "暂无数据");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> o : mine) {
            Map<String, String> doctor = responderOf(o), patient = memberOf(o);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", o.get("id"));
            row.put("orderstate", o.get("orderstate"));
            row.put("orderstate_name", STATE_NAMES.getOrDefault(o.get("orderstate"), ""));
            row.put("addtime", o.get("addtime"));
            row.put("dtruename", doctor.get("truename"));
            row.put("dface", Store.str(doctor.get("face")));
            row.put("nick", patient.get("nick"));
            row.put("face", Store.str(patient.get("face")));
            rows.add(row);
        }
        return Reply.ok("", Map.of("list", rows));
    }

    /** The other side's number, for an order of the caller's that is accepted or done. */
    private Reply telcall(Map<String, String> me, Map<String, String> p) {
        for (Map<String, String> o : s.store.sosOrders) {
            if (!o.get("id").equals(get(p, "oid"))) continue;
            boolean patient = o.get("mid").equals(me.get("mid")), doctor = o.get("did").equals(me.get("doctorid"));
            if (!patient && !doctor) break;
            if (!ACCEPTED.equals(o.get("orderstate")) && !DONE.equals(o.get("orderstate")))
                return Reply.fail("30001", "该求助尚未被接受，不能拨打电话");
            return Reply.ok("", Map.of("telx", (patient ? responderOf(o) : memberOf(o)).get("mobile")));
        }
        return Reply.fail("30001", "求助记录不存在");
    }

    /** Notes a call to 120 and where it was made from. */
    private Reply call120(Map<String, String> me, Map<String, String> p) {
        s.log("120 called by " + me.get("mobile") + " at " + get(p, "lat") + "," + get(p, "lng"));
        return Reply.ok("", "");
    }

    private Map<String, String> memberOf(Map<String, String> order) {
        return s.store.memberByMobile(order.get("mobile"));
    }

    private Map<String, String> responderOf(Map<String, String> order) {
        return s.store.memberByMobile(Store.str(s.store.doctor(order.get("did")).get("mobile")));
    }
}
