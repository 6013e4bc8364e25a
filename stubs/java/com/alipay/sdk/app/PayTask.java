// Stand-in for the Alipay SDK's PayTask (a billing service that cannot be had here): it answers unpaid unless a test calls setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid = false;

    /**
     * For tests only: later payV2 calls answer paid ("9000") when true.
     */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Answers "6001" (not paid) unless a test set paid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "unpaid");
        result.put("result", "");
        return result;
    }
}
