/*
 * Stand-in for the Valtatix app's back end (see StandInServer): the pharmacy list, paged, and the
 * health mall, its categories each with its own items, both from the seed.
 */
package com.valtatix.server;

import com.valtatix.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    static void install(StandInServer s) {
        s.routes.put("drugshop/index", s.member((me, p) -> StandInServer.page(s.withUrls(s.store.seedList("drugshops")), p)));
        s.routes.put("mall/index", s.member((me, p) -> mall(s)));
    }

    /** Every category with the list of its items (those whose cid is its id). */
    private static Reply mall(StandInServer s) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> c : s.store.seedList("mall_categories")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : s.withUrls(s.store.seedList("mall_items"))) {
                if (Store.str(item.get("cid")).equals(Store.str(c.get("id")))) {
                    item.put("catename", c.get("catename"));
                    items.add(item);
                }
            }
            Map<String, Object> category = new LinkedHashMap<>(c);
            category.put("list", items);
            categories.add(category);
        }
        return categories.isEmpty() ? Reply.fail("40007", "暂无数据") : Reply.ok("", categories);
    }
}
