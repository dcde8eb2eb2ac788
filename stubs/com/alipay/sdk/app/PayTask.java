// Stand-in for the Alipay payment SDK (not served): only the members this app calls.
// Billing is not rebuilt: every payment ends as cancelled by the user, and nothing is charged.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The answer of pay(): status 6001 (cancelled by the user), in the "key={value};" form. */
    private static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Answers at once with RESULT_CANCELLED, whatever the order. */
    public String pay(String orderInfo, boolean showLoading) {
        return RESULT_CANCELLED;
    }
}
