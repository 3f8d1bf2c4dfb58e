/*
 * Stand-in for the Valtatix app's back end (see StandInServer): the member's own paths of the Me
 * tab: profile edits, the coin log, feedback (written to the log) and the about text.
 */
package com.valtatix.server;

import com.valtatix.server.StandInServer.Reply;

final class MemberRoutes {
    static void install(StandInServer s) {
        s.routes.put("intelog/index", s.member((me, p) -> StandInServer.page(s.store.intelogs(me.get("mid")), p)));
        s.routes.put("member/edit", s.member((me, p) -> {
            String nick = StandInServer.get(p, "nick");
            if (nick.isEmpty() || nick.length() > 10) return Reply.fail("30001", "昵称为1到10个字符");
            me.put("nick", nick);
            return Reply.ok("修改成功", "");
        }));
        s.routes.put("member/feedback", s.member((me, p) -> {
            String content = StandInServer.get(p, "content");
            if (content.isEmpty()) return Reply.fail("30001", "请输入内容");
            s.log("feedback from " + me.get("mid") + ": " + content);
            return Reply.ok("感谢您的反馈", "");
        }));
        s.routes.put("setting/get_about", p -> Reply.ok("", s.store.seed.get("about")));
    }
}
