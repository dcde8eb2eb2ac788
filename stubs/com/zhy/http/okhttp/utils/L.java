// Stand-in for okhttputils (not served): only the members this app calls.
package com.zhy.http.okhttp.utils;

import android.util.Log;

public final class L {

    private L() {
    }

    public static void e(String message) {
        Log.e("OkHttpUtils", message);
    }
}
