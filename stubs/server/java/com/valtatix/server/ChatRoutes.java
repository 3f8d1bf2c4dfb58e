/*
 * Stand-in for the Valtatix app's back end and for the RongCloud IM server, which cannot be had: the
 * chat paths. The im/... paths serve the IM stand-in in stubs/libs (io.rong.imkit.RongIM): each
 * member connects with the IM token member/login gave, and the private messages between members are
 * kept here, in memory, with whether their receiver has read them. question/get_new answers the
 * state of the latest consultation order between two members, which the app asks before a chat.
 */
package com.valtatix.server;

import com.valtatix.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatRoutes {
    interface ImHandler { Reply handle(Map<String, String> me, Map<String, String> p); }

    private final StandInServer s;
    private final ConsultRoutes consult;
    private final List<Map<String, String>> messages = new ArrayList<>(); // oldest first
    private int nextId = 1;

    private ChatRoutes(StandInServer s, ConsultRoutes consult) {
        this.s = s;
        this.consult = consult;
    }

    static void install(StandInServer s, ConsultRoutes consult) {
        ChatRoutes c = new ChatRoutes(s, consult);
        s.routes.put("im/connect", c.im((me, p) -> Reply.ok("", Map.of("userId", me.get("username")))));
        s.routes.put("im/send", c.im(c::send));
        s.routes.put("im/conversations", c.im(c::conversations));
        s.routes.put("im/history", c.im(c::history));
        s.routes.put("im/read", c.im(c::read));
        s.routes.put("question/get_new", s.member(c::latestOrder));
    }

    /** The orders between the member and the member named ids (either one the patient), the latest first. */
    private Reply latestOrder(Map<String, String> me, Map<String, String> p) {
        Map<String, String> other = s.store.memberByMobile(StandInServer.get(p, "ids"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : consult.orders()) {
            if (other == null || !(List.of(o.get("mid"), o.get("dmid")).containsAll(List.of(me.get("mid"), other.get("mid"))))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : List.of("orderstate", "orderno", "serviceid")) row.put(k, o.get(k));
            row.put("username", other.get("username"));
            row.put("nick", other.get("nick"));
            rows.add(0, row);
        }
        return Reply.ok("", rows);
    }

    /** A handler for a path of the IM stand-in; an empty or unknown token is refused with 31004. */
    private StandInServer.Handler im(ImHandler h) {
        return p -> {
            Map<String, String> me = s.store.memberByImToken(StandInServer.get(p, "token"));
            return me == null ? Reply.fail("31004", "token无效") : h.handle(me, p);
        };
    }

    private Reply send(Map<String, String> me, Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("messageId", String.valueOf(nextId++));
        m.put("from", me.get("username"));
        m.put("to", StandInServer.get(p, "targetId"));
        for (String k : List.of("objectName", "content", "extra")) m.put(k, StandInServer.get(p, k));
        m.put("sentTime", Store.now());
        m.put("read", "0");
        messages.add(m);
        return Reply.ok("", Map.of("messageId", m.get("messageId")));
    }

    /** The other party of a message of mine, or null when the message is not mine. */
    private static String other(Map<String, String> m, String me) {
        return me.equals(m.get("from")) ? m.get("to") : me.equals(m.get("to")) ? m.get("from") : null;
    }

    private Reply conversations(Map<String, String> me, Map<String, String> p) {
        String mine = me.get("username");
        Map<String, Map<String, Object>> byTarget = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, String> m = messages.get(i);
            String target = other(m, mine);
            if (target == null) continue;
            Map<String, Object> row = byTarget.get(target);
            if (row == null) {
                Map<String, String> who = s.store.memberByMobile(target);
                String title = who == null ? target : !who.get("truename").isEmpty() ? who.get("truename") : who.get("nick");
                row = new LinkedHashMap<>(Map.of("targetId", target, "title", title, "senderUserId", m.get("from"),
                        "objectName", m.get("objectName"), "content", m.get("content"), "unread", 0));
                byTarget.put(target, row);
            }
            if (mine.equals(m.get("to")) && "0".equals(m.get("read"))) row.put("unread", (Integer) row.get("unread") + 1);
        }
        return Reply.ok("", new ArrayList<>(byTarget.values()));
    }

    /** The last `count` messages with targetId older than message `oldest` (0: the newest), oldest first. */
    private Reply history(Map<String, String> me, Map<String, String> p) {
        String mine = me.get("username"), target = StandInServer.get(p, "targetId");
        int oldest = StandInServer.toInt(StandInServer.get(p, "oldest"), 0), count = StandInServer.toInt(StandInServer.get(p, "count"), 20);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : messages) {
            if (!target.equals(other(m, mine)) || (oldest > 0 && Integer.parseInt(m.get("messageId")) >= oldest)) continue;
            Map<String, String> row = new LinkedHashMap<>(m);
            row.put("senderUserId", row.remove("from"));
            row.remove("to");
            row.put("targetId", target);
            rows.add(row);
        }
        return Reply.ok("", new ArrayList<>(rows.subList(Math.max(0, rows.size() - count), rows.size())));
    }

    private Reply read(Map<String, String> me, Map<String, String> p) {
        for (Map<String, String> m : messages)
            if (me.get("username").equals(m.get("to")) && StandInServer.get(p, "targetId").equals(m.get("from"))) m.put("read", "1");
        return Reply.ok("", "");
    }
}
