/*
 * Stand-in for the Valtatix app's back end, which cannot be had: SOS help requests. A member asks a
 * responder (an approved doctor or volunteer whose SOS duty is on: member field isopen "0") for help;
 * the order (Store.sosOrders) waits in state 201 until the responder accepts it (202, the doctor
 * side) and ends done (306). A responder with an open order takes no other one.
 */
package com.valtatix.server;

import static com.valtatix.server.StandInServer.get;

import com.valtatix.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SosRoutes {
    static final String WAITING = "201", ACCEPTED = "202", DONE = "306";
    /** How far from the point sent a doctor or responder counts as near, in metres. */
    static final double NEAR_M = 20000;
    private static final Map<String, String> STATE_NAMES = Map.of(WAITING, "等待响应", ACCEPTED, "救援中", DONE, "已完成");

    private final StandInServer s;

    private SosRoutes(StandInServer s) {
        this.s = s;
    }

    static void install(StandInServer s) {
        SosRoutes r = new SosRoutes(s);
        // The seeded doctors start on SOS duty.
        for (Map<String, Object> d : s.store.seedList("doctors"))
            s.store.memberByMobile(Store.str(d.get("mobile"))).putIfAbsent("isopen", "0");
        s.routes.put("doctor/sos", s.member((me, p) -> r.nearby(p, true, "truename", "posname", "username")));
        s.routes.put("doctor/near", s.member((me, p) -> r.nearby(p, false, "sdepartname", "posname", "intro")));
        s.routes.put("doctor/remote", s.member((me, p) -> r.nearby(p, true, "posname", "intro")));
        s.routes.put("sosorder/post", s.member(r::post));
        s.routes.put("sosorder/get_list", s.member(r::list));
        s.routes.put("sosorder/telcall", s.member(r::telcall));
        s.routes.put("doctor/sosTel", s.member(r::call120));
    }

    /** The account of the responder with this doctor id, approved and on duty; else null. */
    Map<String, String> responder(String did) {
        for (Map<String, String> m : s.store.members())
            if (!did.isEmpty() && did.equals(m.get("doctorid")) && "1".equals(m.get("doctorstatus"))
                    && "0".equals(m.get("isopen"))) return m;
        return null;
    }

    /**
     * The approved doctors (with on duty: the responders) near the lat, lng sent, nearest first, each
     * with id, lat, lng, face, tag and the given keys.
     */
    private Reply nearby(Map<String, String> p, boolean onDuty, String... keys) {
        double lat = toDouble(get(p, "lat")), lng = toDouble(get(p, "lng"));
        List<Map<String, String>> found = new ArrayList<>();
        Map<Map<String, String>, Double> away = new java.util.HashMap<>();
        for (Map<String, String> m : s.store.members()) {
            if (StandInServer.toInt(m.get("doctorid"), 0) <= 0 || !"1".equals(m.get("doctorstatus"))
                    || onDuty && !"0".equals(m.get("isopen")) || Store.str(m.get("lat")).isEmpty()) continue;
            double d = distance(lat, lng, toDouble(m.get("lat")), toDouble(m.get("lng")));
            if (d <= NEAR_M) {
                found.add(m);
                away.put(m, d);
            }
        }
        found.sort(java.util.Comparator.comparing(away::get));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> m : found) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.get("doctorid"));
            row.put("lat", m.get("lat"));
            row.put("lng", m.get("lng"));
            row.put("face", Store.str(m.get("face")));
            for (String k : keys) row.put(k, Store.str(m.get(k)));
            row.put("tag", List.of());
            rows.add(row);
        }
        return StandInServer.page(rows, p);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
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
        if (responder(did) == null || busy(did)) return Reply.fail("30059", "该救援者暂时无法响应，请选择其他救援者");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(s.store.sosOrders.size() + 1));
        order.put("mid", me.get("mid"));
        order.put("did", did);
        order.put("lat", get(p, "lat"));
        order.put("lng", get(p, "lng"));
        order.put("orderstate", WAITING);
        order.put("addtime", Store.now());
        s.store.sosOrders.add(order);
        return Reply.ok("求助已发送", Map.of("id", order.get("id")));
    }

    /**
     * The caller's orders, newest first, as the patient or (with its own did) as the responder; with
     * type "crontab" the position of the other side of the caller's accepted order instead.
     */
    private Reply list(Map<String, String> me, Map<String, String> p) {
        boolean asDoctor = !get(p, "did").isEmpty() && get(p, "did").equals(me.get("doctorid"));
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
        for (Map<String, String> m : s.store.members()) if (m.get("mid").equals(order.get("mid"))) return m;
        return Map.of();
    }

    private Map<String, String> responderOf(Map<String, String> order) {
        for (Map<String, String> m : s.store.members()) if (order.get("did").equals(m.get("doctorid"))) return m;
        return Map.of();
    }
}
