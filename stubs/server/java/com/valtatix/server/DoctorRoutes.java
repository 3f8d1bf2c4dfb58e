/*
 * Stand-in for the Valtatix app's back end, which cannot be had: finding doctors (doctor/index,
 * filtered, sorted and paged by exactly what the request says) and a doctor's profile
 * (doctor/detail), from the seed's approved doctors.
 */
package com.valtatix.server;

import static com.valtatix.server.StandInServer.get;

import com.valtatix.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DoctorRoutes {
    private final StandInServer s;

    private DoctorRoutes(StandInServer s) {
        this.s = s;
    }

    static void install(StandInServer s) {
        DoctorRoutes r = new DoctorRoutes(s);
        s.routes.put("doctor/index", r::index);
        s.routes.put("doctor/detail", r::detail);
    }

    /** Filters: departid, sdepartid, pid, cid (equal ids), stypeid (title ids), ptypeid (open services), experttype (price ranges of the seed's filter), keyword; then sortid. */
    private Reply index(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String keyword = get(p, "keyword");
        for (Map<String, Object> d : s.store.seedList("doctors")) {
            Map<String, String> m = s.store.memberByMobile(Store.str(d.get("mobile")));
            Map<String, Object> row = s.store.doctorRow(d);
            boolean ok = "1".equals(m.get("doctorstatus"));
            for (String k : List.of("departid", "sdepartid", "pid", "cid"))
                ok &= get(p, k).isEmpty() || get(p, k).equals(m.get(k));
            ok &= anyOf(get(p, "stypeid"), code -> code.equals(m.get("posid")));
            ok &= anyOf(get(p, "ptypeid"), code -> ((List<?>) d.get("price")).stream().map(o -> (Map<?, ?>) o)
                    .anyMatch(x -> code.equals(Store.str(x.get("typeid"))) && "1".equals(Store.str(x.get("isopen")))));
            ok &= anyOf(get(p, "experttype"), code -> inPriceRange(code, Store.minPrice(d)));
            String text = String.join(" ", Store.str(row.get("truename")), Store.str(row.get("hospname")),
                    Store.str(row.get("departname")), s.store.nameOf("departments", m.get("departid")),
                    Store.str(row.get("intro")), Store.str(d.get("tag")));
            if (ok && text.contains(keyword)) rows.add(row);
        }
        for (Map<String, Object> sort : s.store.seedList("sort")) {
            if (!Store.str(sort.get("code")).equals(get(p, "sortid"))) continue;
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(r -> Double.parseDouble(Store.str(r.get(Store.str(sort.get("field"))))));
            rows.sort("1".equals(Store.str(sort.get("desc"))) ? by.reversed() : by);
        }
        return StandInServer.page(rows, p);
    }

    /** True when codes (comma-joined) is empty or one of them passes. */
    private static boolean anyOf(String codes, java.util.function.Predicate<String> test) {
        return codes.isEmpty() || Arrays.stream(codes.split(",")).anyMatch(test);
    }

    /** Whether price lies in [min, max) of the price filter (the seed's third filter group) with this code. */
    private boolean inPriceRange(String code, double price) {
        for (Object o : (List<?>) s.store.seedList("select").get(2).get("list")) {
            Map<?, ?> range = (Map<?, ?>) o;
            if (code.equals(Store.str(range.get("code"))))
                return price >= Double.parseDouble(Store.str(range.get("min"))) && price < Double.parseDouble(Store.str(range.get("max")));
        }
        return false;
    }

    private Reply detail(Map<String, String> p) {
        Map<String, String> me = s.sessionMember(p);
        if (me == null && !(get(p, "session_mid") + get(p, "session_mtoken")).isEmpty())
            return Reply.fail("30011", StandInServer.RELOGIN);
        Map<String, Object> d = s.store.doctor(get(p, "id"));
        if (d == null) return Reply.fail("30001", "医生不存在");
        Map<String, Object> data = new LinkedHashMap<>(s.store.doctorRow(d));
        data.put("imtoken", "");
        data.put("username", s.store.memberByMobile(Store.str(d.get("mobile"))).get("username"));
        data.put("doctor_follow", s.store.marked(me, "follow", get(p, "id")));
        data.put("price", d.get("price"));
        data.put("review", d.get("review"));
        data.put("history", List.of());
        return Reply.ok("", data);
    }
}
