/*
 * Turns the raw map from an Alipay authorisation call into three strings; the constructor does all
 * parsing and the getters only read.
 */
package com.ralrovan.qianfeng.alipay;

import java.util.Map;

/**
 * 支付宝授权结果
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the double quotes around result_code and auth_code values
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all fields null; a missing result leaves only resultStatus set.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // result holds key=value pairs joined by '&', e.g. result_code=200&auth_code=xxx
        for (String pair : result.split("&")) {
            // Splitting at the first '=' keeps any later '=' in the value; pairs without one are
            // skipped, other keys ignored, and a repeated key keeps its last value.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // E.g. result_code="200" gives 200; a lone quote stays, since two characters are
            // needed.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" means authorised.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
