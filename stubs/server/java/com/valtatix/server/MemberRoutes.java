/*
 * Stand-in for the Valtatix app's back end (see StandInServer): the member's own paths of the Me
 * tab: profile edits (nickname, avatar), followed doctors and kept articles, the coin log, feedback (written to the
 * log), the about text, and each member's invite QR code (the invite link that CodeActivity
 * shares), made once and served under upload/.
 */
package com.valtatix.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valtatix.server.StandInServer.Reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MemberRoutes {
    static void install(StandInServer s) {
        s.routes.put("intelog/index", s.member((me, p) -> StandInServer.page(s.store.intelogs(me.get("mid")), p)));
        s.routes.put("member/edit", s.member((me, p) -> {
            String nick = StandInServer.get(p, "nick");
            if (nick.isEmpty() || nick.length() > 10) return Reply.fail("30001", "昵称为1到10个字符");
            me.put("nick", nick);
            return Reply.ok("修改成功", "");
        }));
        s.routes.put("member/face", s.member((me, p) -> {
            String face = StandInServer.get(p, "face");
            if (!s.files.containsKey(face)) return Reply.fail("30001", "请选择头像");
            me.put("face", s.url() + face);
            return Reply.ok("头像已更新", Map.of("face", me.get("face")));
        }));
        s.routes.put("member/feedback", s.member((me, p) -> {
            String content = StandInServer.get(p, "content");
            if (content.isEmpty()) return Reply.fail("30001", "请输入内容");
            s.log("feedback from " + me.get("mid") + ": " + content);
            return Reply.ok("感谢您的反馈", "");
        }));
        s.routes.put("memberrecord/index", s.member((me, p) -> StandInServer.page(records(s, me, p), p)));
        s.routes.put("setting/get_about", p -> Reply.ok("", s.store.seed.get("about")));
    }

    /** typeid 1: the doctors the member follows; 2: the articles the member keeps; newest first. */
    private static List<Map<String, Object>> records(StandInServer s, Map<String, String> me, Map<String, String> p) {
        boolean doctors = "1".equals(StandInServer.get(p, "typeid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : s.store.records(me.get("mid"), doctors ? "follow" : "fav")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("itemid", id);
            if (doctors) {
                Map<String, Object> doctor = s.store.doctorRow(s.store.doctor(id));
                row.put("itemtitle", doctor.get("truename"));
                row.put("item", doctor);
            } else {
                for (Map<String, Object> a : s.withUrls(s.store.seedList("articles"))) {
                    if (!Store.str(a.get("id")).equals(id)) continue;
                    row.put("itemtitle", a.get("title"));
                    row.put("item", a);
                }
            }
            rows.add(0, row);
        }
        return rows;
    }

    /** The address of the member's invite QR code, made the first time it is asked for. */
    static String qrcode(StandInServer s, Map<String, String> m) {
        String path = "upload/qrcode/" + m.get("usersn") + ".png";
        if (!s.files.containsKey(path)) {
            try {
                BitMatrix bits = new QRCodeWriter().encode("http://invite.example/wap/invite/?usersn=" + m.get("usersn")
                        + "&srcfrom=android", BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < bits.getWidth(); x++)
                    for (int y = 0; y < bits.getHeight(); y++) image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                s.files.put(path, png.toByteArray());
            } catch (WriterException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return s.url() + path;
    }
}
