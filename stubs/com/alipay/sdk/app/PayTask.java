/*
 * Stand-in for Alipay's PayTask, which no registry here serves. Alipay's cashier can't run on this
 * machine, so every payment comes back unpaid: resultStatus 6001, the user left the cashier.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderInfo is ignored; Alipay's payV2 would open its cashier.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
