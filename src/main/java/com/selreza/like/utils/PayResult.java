/*
 * Copies the three fields of a payment SDK's raw result map. A missing key leaves its field null,
 * and toString prints all three for logging.
 */
package com.selreza.like.utils;

import java.util.Map;

/**
 * 支付结果，解析支付 SDK 返回的 resultStatus、result、memo；resultStatus "9000" 为支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
