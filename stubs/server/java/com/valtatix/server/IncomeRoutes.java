/*
 * Stand-in for the Valtatix app's back end (see StandInServer): a doctor's income, computed from the
 * consultation orders paid to the doctor (ConsultRoutes.paidOrders), with one income type per service
 * of the doctor's price list, and the thank-you gifts paid to the doctor (type 心意); the doctor's bank cards; and withdrawals, each of which lowers the
 * balance at once. A withdrawal over the balance is refused.
 */
package com.valtatix.server;

import static com.valtatix.server.StandInServer.get;

import com.valtatix.server.StandInServer.Reply;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IncomeRoutes {
    private final StandInServer s;
    private final ConsultRoutes consult;
    private final Map<String, List<Map<String, String>>> cards = new HashMap<>();  // did -> bank cards, oldest first
    private final Map<String, List<Map<String, String>>> draws = new HashMap<>();  // did -> withdrawals, oldest first
    private int nextId = 1;

    private IncomeRoutes(StandInServer s, ConsultRoutes consult) {
        this.s = s;
        this.consult = consult;
    }

    static void install(StandInServer s, ConsultRoutes consult) {
        IncomeRoutes r = new IncomeRoutes(s, consult);
        s.routes.put("doctor/income_mgr", s.member(r.doctor(r::overview)));
        s.routes.put("doctor/income", s.member(r.doctor((did, p) -> StandInServer.page(newestFirst(r.incomes(did, get(p, "typeid"))), p))));
        s.routes.put("drawcash/index", s.member(r.doctor((did, p) -> StandInServer.page(newestFirst(r.list(r.draws, did)), p))));
        s.routes.put("doctor/drawcash", s.routes.get("drawcash/index"));
        s.routes.put("drawcash/post", s.member(r.doctor(r::withdraw)));
        s.routes.put("bankcard/index", s.member(r.doctor((did, p) -> r.cards(did))));
        s.routes.put("bankcard/op", s.member(r.doctor(r::cardOp)));
    }

    interface DoctorHandler { Reply handle(String did, Map<String, String> p); }

    /** A handler for the logged-in doctor's own did. */
    private StandInServer.MemberHandler doctor(DoctorHandler h) {
        return (me, p) -> "0".equals(me.get("doctorid")) || !me.get("doctorid").equals(get(p, "did"))
                ? Reply.fail("30001", "您还不是认证医生") : h.handle(get(p, "did"), p);
    }

    private List<Map<String, String>> list(Map<String, List<Map<String, String>>> of, String did) {
        return of.computeIfAbsent(did, k -> new ArrayList<>());
    }

    private static <T> List<T> newestFirst(List<T> rows) {
        List<T> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private static String plain(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    // ---- income ----

    /** The doctor's services (price list entries): typeid and name. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> services(String did) {
        return (List<Map<String, Object>>) s.store.doctor(did).get("price");
    }

    /** The income type of the thank-you gifts paid to the doctor, beside one per service. */
    private static final String GIFTS = "reward";

    /** The doctor's income, oldest first: each paid order with an amount, of the service typeid, and the paid gifts (any when empty). */
    private List<Map<String, String>> incomes(String did, String typeid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, Object> o : consult.paidOrders(did)) {
            BigDecimal amount = new BigDecimal(Store.str(o.get("orderamount")));
            String type = Store.str(o.get("serviceid"));
            if (amount.signum() == 0 || !typeid.isEmpty() && !typeid.equals(type)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("typename", "");
            for (Map<String, Object> service : services(did))
                if (Store.str(service.get("typeid")).equals(type)) row.put("typename", Store.str(service.get("name")));
            row.put("addtime", Store.str(o.get("addtime")));
            row.put("curval", plain(amount));
            rows.add(row);
        }
        for (Map<String, Object> g : typeid.isEmpty() || typeid.equals(GIFTS) ? consult.paidGifts(did) : List.<Map<String, Object>>of())
            rows.add(new LinkedHashMap<>(Map.of("typename", "心意", "addtime", Store.str(g.get("addtime")), "curval", Store.str(g.get("orderamount")))));
        rows.sort(java.util.Comparator.comparing(row -> row.get("addtime")));
        return rows;
    }

    private BigDecimal balance(String did) {
        BigDecimal balance = BigDecimal.ZERO;
        for (Map<String, String> income : incomes(did, "")) balance = balance.add(new BigDecimal(income.get("curval")));
        for (Map<String, String> draw : list(draws, did)) balance = balance.subtract(new BigDecimal(draw.get("curmoney")));
        return balance;
    }

    private Reply overview(String did, Map<String, String> p) {
        BigDecimal total = BigDecimal.ZERO, yesterday = BigDecimal.ZERO;
        String day = LocalDate.now().minusDays(1).toString();
        for (Map<String, String> income : incomes(did, "")) {
            total = total.add(new BigDecimal(income.get("curval")));
            if (income.get("addtime").startsWith(day)) yesterday = yesterday.add(new BigDecimal(income.get("curval")));
        }
        List<Map<String, String>> types = new ArrayList<>();
        for (Map<String, Object> service : services(did))
            types.add(new LinkedHashMap<>(Map.of("code", Store.str(service.get("typeid")), "name", Store.str(service.get("name")))));
        types.add(new LinkedHashMap<>(Map.of("code", GIFTS, "name", "心意")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", plain(balance(did)));
        data.put("yestoday_sum", plain(yesterday));
        data.put("total_sum", plain(total));
        data.put("type", types);
        return Reply.ok("", data);
    }

    // ---- withdrawals ----

    private Map<String, String> card(String did, String id) {
        for (Map<String, String> c : list(cards, did)) if (c.get("id").equals(id)) return c;
        return null;
    }

    /** Takes an amount (yuan, at most two decimals) of the balance to one of the doctor's cards. */
    private Reply withdraw(String did, Map<String, String> p) {
        Map<String, String> card = card(did, get(p, "cardid"));
        if (card == null) return Reply.fail("30001", "请选择提现账户");
        BigDecimal amount;
        try {
            amount = new BigDecimal(get(p, "curmoeny"));
        } catch (NumberFormatException e) {
            return Reply.fail("30001", "请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) return Reply.fail("30001", "请输入正确的金额");
        if (amount.compareTo(balance(did)) > 0) return Reply.fail("30001", "提现金额超出余额");
        Map<String, String> draw = new LinkedHashMap<>();
        draw.put("id", String.valueOf(nextId++));
        for (String k : List.of("bankid", "bankname", "cardnum")) draw.put(k, card.get(k));
        draw.put("curmoney", plain(amount));
        draw.put("srcfrom", get(p, "srcfrom"));
        draw.put("addtime", Store.now());
        list(draws, did).add(draw);
        return Reply.ok("提现申请已提交", "");
    }

    // ---- bank cards ----

    /** The doctor's cards, oldest first. */
    private Reply cards(String did) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : list(cards, did)) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : List.of("id", "bankid", "bankname", "cardnum", "banklogo")) row.put(k, c.get(k));
            rows.add(row);
        }
        return rows.isEmpty() ? Reply.fail("40007", "暂无数据") : Reply.ok("", rows);
    }

    /** Adds a card (no action) or deletes the doctor's card id (action delete). */
    private Reply cardOp(String did, Map<String, String> p) {
        if (get(p, "action").equals("delete")) {
            Map<String, String> card = card(did, get(p, "id"));
            if (card == null) return Reply.fail("30001", "银行卡不存在");
            list(cards, did).remove(card);
            return Reply.ok("删除成功", "");
        }
        if (!get(p, "action").isEmpty()) return Reply.fail("30001", "参数错误");
        String bank = "";
        for (Map<String, Object> b : s.store.seedList("banks")) if (Store.str(b.get("code")).equals(get(p, "bankid"))) bank = Store.str(b.get("name"));
        if (bank.isEmpty()) return Reply.fail("30001", "请选择银行");
        for (String k : List.of("accountbank", "cardnum", "truename", "idnum"))
            if (get(p, k).isEmpty()) return Reply.fail("30001", "请填写完整信息");
        if (!get(p, "cardnum").matches("\\d{16,19}")) return Reply.fail("30001", "请输入正确银行卡号");
        for (Map<String, String> c : list(cards, did))
            if (c.get("cardnum").equals(get(p, "cardnum"))) return Reply.fail("30001", "该银行卡已添加");
        Map<String, String> card = new LinkedHashMap<>();
        card.put("id", String.valueOf(nextId++));
        card.put("bankid", get(p, "bankid"));
        card.put("bankname", bank);
        for (String k : List.of("accountbank", "cardnum", "truename", "idnum")) card.put(k, get(p, k));
        card.put("banklogo", "");
        list(cards, did).add(card);
        return Reply.ok("添加成功", "");
    }
}
