// Stand-in for the unpublished Alipay SDK (com.alipay.sdk, not served by any registry; paying needs the Alipay app or its servers): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order through Alipay. Alipay cannot be reached from here, so payV2 answers at once with
 * the "cancelled" status 6001: the order stays unpaid.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Result keys: resultStatus ("9000" would be paid), result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available here; the order was not paid");
        return result;
    }
}
