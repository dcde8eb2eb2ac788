/*
 * Splits the raw text on ";" and keeps the braced value of the resultStatus and result parts.
 * Other parts, such as memo, are dropped, and an empty input leaves both fields null.
 */
package com.obvelio.jyt_s.alipay;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The answer of PayTask.pay, "resultStatus={..};memo={..};result={..}", split into its parts.
 */
public class PayResult implements Serializable {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            // resultStatus is tested first because that key also starts with "result".
            if (param.startsWith("resultStatus")) {
                resultStatus = valueOf(param, "resultStatus");
            } else if (param.startsWith("result")) {
                result = valueOf(param, "result");
            }
        }
    }

    private static String valueOf(String param, String key) {
        String prefix = key + "={";
        // Takes the text between the first key={ and the last }, e.g. "resultStatus={42}" gives
        // "42".
        return param.substring(param.indexOf(prefix) + prefix.length(), param.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** The order's "key=value&key=value" text. */
    public String getResult() {
        return result;
    }
}
