/*
 * Parses the raw map from an authorisation SDK call. It keeps the status and pulls result_code out
 * of the &-separated result string.
 */
package com.selreza.like.utils;

import java.util.Map;

/**
 * 授权结果：resultStatus 取自结果表，resultCode 取自 result 中的 result_code（"200" 为授权成功）
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * @param removeBrackets 去掉 result_code 值两端的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // When the map has no result entry, resultCode stays null.
        if (result == null)
            return;
        // Every pair is checked, so if result_code appears twice the last one wins. Example:
        // a=1&result_code="200" with removeBrackets gives 200.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets)
                    resultCode = resultCode.replace("\"", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
