/*
 * Stand-in for the Valtatix app's back end, which cannot be had: the basic data (home/base) from
 * the seed, each list under the name the app keeps it by, and the area table's rows.
 */
package com.valtatix.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class BaseRoutes {
    private BaseRoutes() {
    }

    static void install(StandInServer s) {
        s.routes.put("home/base", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("officeList", s.store.seedList("departments"));
            data.put("modeList", s.store.seedList("departments"));
            data.put("sortList", s.store.seedList("sort"));
            data.put("selectList", s.store.seedList("select"));
            data.put("banklist", s.store.seedList("banks"));
            data.put("doctorposlist", s.store.seedList("titles"));
            data.put("rewardmoneyList", s.store.seedList("rewardmoney"));
            data.put("arealist", s.store.seedList("areas"));
            return StandInServer.Reply.ok("", data);
        });
    }
}
