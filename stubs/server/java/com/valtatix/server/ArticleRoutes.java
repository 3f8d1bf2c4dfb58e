/*
 * Stand-in for the Valtatix app's back end, which cannot be had: health articles (article/index,
 * article/detail) and the member's marks (memberrecord/op: like and favourite an article, follow
 * a doctor), each a toggle set from the state the app sends.
 */
package com.valtatix.server;

import static com.valtatix.server.StandInServer.get;

import com.valtatix.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ArticleRoutes {
    private final StandInServer s;

    private ArticleRoutes(StandInServer s) {
        this.s = s;
    }

    static void install(StandInServer s) {
        ArticleRoutes r = new ArticleRoutes(s);
        s.routes.put("article/index", r::index);
        s.routes.put("article/detail", r::detail);
        s.routes.put("memberrecord/op", s.member(r::op));
    }

    private Map<String, Object> article(String id) {
        for (Map<String, Object> a : s.store.seedList("articles")) if (Store.str(a.get("id")).equals(id)) return a;
        return null;
    }

    /** Articles whose title holds the keyword, paged. */
    private Reply index(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : s.store.seedList("articles")) {
            if (!Store.str(a.get("title")).contains(get(p, "keyword"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : List.of("id", "title", "intro", "lovenum", "attachment")) row.put(k, Store.str(a.get(k)));
            rows.add(row);
        }
        return StandInServer.page(s.withUrls(rows), p);
    }

    /** One article with its author and the member's marks; each reading counts a click. */
    private Reply detail(Map<String, String> p) {
        Map<String, String> me = s.sessionMember(p);
        if (me == null && !(get(p, "session_mid") + get(p, "session_mtoken")).isEmpty())
            return Reply.fail("30011", StandInServer.RELOGIN);
        Map<String, Object> a = article(get(p, "id"));
        if (a == null) return Reply.fail("30001", "文章不存在");
        a.put("click", String.valueOf(StandInServer.toInt(Store.str(a.get("click")), 0) + 1));
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> doctor = s.store.doctor(Store.str(a.get("did")));
        if (doctor != null) {
            Map<String, Object> row = s.store.doctorRow(doctor);
            for (String k : List.of("truename", "hospname", "departname", "posname", "face", "mid")) data.put(k, row.get(k));
        }
        for (Map.Entry<String, Object> e : a.entrySet()) data.put(e.getKey(), Store.str(e.getValue()));
        data.put("attachment", s.withUrls(List.of(a)).get(0).get("attachment"));
        data.put("shorttitle", "");
        data.put("doctor_follow", s.store.marked(me, "follow", Store.str(a.get("did"))));
        data.put("article_fav", s.store.marked(me, "fav", get(p, "id")));
        data.put("article_love", s.store.marked(me, "love", get(p, "id")));
        return Reply.ok("", data);
    }

    /** action love|fav (an article id) or follow (a doctor id); iscancel "1" takes the mark off, else puts it on. */
    private Reply op(Map<String, String> me, Map<String, String> p) {
        String action = get(p, "action"), id = get(p, "id");
        Map<String, Object> a = article(id);
        if ("follow".equals(action) ? s.store.doctor(id) == null : !List.of("love", "fav").contains(action) || a == null)
            return Reply.fail("30001", "参数错误");
        Set<String> marks = s.store.records(me.get("mid"), action);
        boolean changed = "1".equals(get(p, "iscancel")) ? marks.remove(id) : marks.add(id);
        Map<String, String> data = new LinkedHashMap<>();
        if ("follow".equals(action)) {
            me.put("follownum", String.valueOf(marks.size()));
            data.put("doctor_follow", marks.contains(id) ? "1" : "0");
        } else if ("fav".equals(action)) {
            data.put("article_fav", marks.contains(id) ? "1" : "0");
        } else {
            int lovenum = StandInServer.toInt(Store.str(a.get("lovenum")), 0) + (changed ? marks.contains(id) ? 1 : -1 : 0);
            a.put("lovenum", String.valueOf(lovenum));
            data.put("article_love", marks.contains(id) ? "1" : "0");
            data.put("lovenum", String.valueOf(lovenum));
        }
        return Reply.ok(marks.contains(id) ? "操作成功" : "已取消", data);
    }
}
