// Stand-in for the unpublished Alipay SDK (com.alipay.sdk, not served by any registry; paying needs the Alipay app or its servers): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pays an order through Alipay. Alipay cannot be reached from here, so payV2 answers at once with
 * the "cancelled" status 6001: the order stays unpaid. Each attempt is recorded by its order
 * string, so a merchant's server (the stand-in server) can ask, as it would ask Alipay, whether
 * that order was paid.
 */
public class PayTask {
    /** Set by tests alone: payments then go through (status 9000). */
    public static boolean paid;
    private static final Map<String, Boolean> attempts = new ConcurrentHashMap<>();

    public PayTask(Activity activity) {
    }

    /** Result keys: resultStatus ("9000" would be paid), result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean done = paid;
        attempts.merge(orderInfo, done, Boolean::logicalOr);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", done ? "9000" : "6001");
        result.put("result", done ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"timestamp\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\"}}" : "");
        result.put("memo", done ? "" : "Alipay is not available here; the order was not paid");
        return result;
    }

    /** Whether a payment of this order string was made and went through. */
    public static boolean isPaid(String orderInfo) {
        return Boolean.TRUE.equals(attempts.get(orderInfo));
    }
}
