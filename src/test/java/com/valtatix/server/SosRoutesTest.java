package com.valtatix.server;

import static org.junit.Assert.assertEquals;

import com.valtatix.server.StandInServer.Reply;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the SOS paths rest on: who is near, who may be asked, what each side sees of an order. */
public class SosRoutesTest {
    private final StandInServer server = StandInServer.start(0);

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asks a path as the member with this mobile (a new one if unknown). */
    private Reply ask(String mobile, String path, String... keyValues) {
        Map<String, String> m = server.store.memberByMobile(mobile);
        if (m == null) m = server.store.addMember(mobile, "x", "android");
        Map<String, String> p = new HashMap<>(Map.of("session_mid", m.get("mid"), "session_mtoken", server.store.newSession(m.get("mid"))));
        for (int i = 0; i < keyValues.length; i += 2) p.put(keyValues[i], keyValues[i + 1]);
        return server.routes.get(path).handle(p);
    }

    private static String ids(Reply reply) {
        StringBuilder ids = new StringBuilder();
        for (Object row : (List<?>) reply.data()) ids.append(((Map<?, ?>) row).get("id"));
        return ids.toString();
    }

    @Test
    public void onlyDoctorsOnSosDutyRespond() {
        server.store.memberByMobile("13900000001").put("isopen", "1"); // 张明 pauses SOS duty
        assertEquals("2", ids(ask("13800000051", "doctor/sos", "lat", "39.9042", "lng", "116.4074")));
        assertEquals("12", ids(ask("13800000051", "doctor/near", "lat", "39.9042", "lng", "116.4074")));
        assertEquals("30059", ask("13800000051", "sosorder/post", "did", "1", "lat", "39.9", "lng", "116.4").code());
    }

    @Test
    public void anOrderWaitsForItsResponderThenShowsEachSideTheOther() {
        assertEquals("200", ask("13800000052", "sosorder/post", "did", "2", "lat", "39.95", "lng", "116.31").code());
        assertEquals("30059", ask("13800000053", "sosorder/post", "did", "2", "lat", "39.95", "lng", "116.31").code());
        assertEquals("30001", ask("13800000052", "sosorder/telcall", "oid", "1").code());
        assertEquals("40007", ask("13800000052", "sosorder/get_list", "type", "crontab").code());

        server.store.sosOrders.get(0).put("orderstate", SosRoutes.ACCEPTED); // as the doctor side accepts it
        assertEquals("13800000052", ((Map<?, ?>) ask("13900000002", "sosorder/telcall", "did", "2", "oid", "1").data()).get("telx"));
        assertEquals("39.95", ((Map<?, ?>) ask("13900000002", "sosorder/get_list", "type", "crontab", "did", "2").data()).get("lat"));
        assertEquals("30001", ask("13800000053", "sosorder/telcall", "oid", "1").code());

        server.store.sosOrders.get(0).put("orderstate", SosRoutes.DONE);
        assertEquals("200", ask("13800000053", "sosorder/post", "did", "2", "lat", "39.95", "lng", "116.31").code());
    }
}
