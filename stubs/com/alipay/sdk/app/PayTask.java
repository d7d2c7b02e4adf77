// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing service, not rebuilt): no payment is
// made, so payV2 answers unpaid (6001, cancelled) unless a test itself switches it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** 只供测试调用 */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        // Unlike Alipay's SDK, no payment runs; the status follows the static flag.
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
