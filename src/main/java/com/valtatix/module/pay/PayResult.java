package com.valtatix.module.pay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: "resultStatus" ("9000" when paid) and "result" (the signed
 * response JSON). A null map or a missing key reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
