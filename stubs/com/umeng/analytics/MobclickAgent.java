// Stand-in for the Umeng analytics SDK (not served): only the members this app calls.
// Analytics is an outside service and is not rebuilt: page reports do nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
