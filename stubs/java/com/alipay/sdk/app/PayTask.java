package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for the Alipay SDK's PayTask (not served by any registry here): it answers
 * unpaid. Every payment comes back as cancelled by the user (resultStatus "6001") unless a test
 * sets another answer with {@link #setTestResult}.
 */
public class PayTask {

    private static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that payV2 answers from now on ("9000" = paid). */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Pays the signed order string; the answer holds "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
