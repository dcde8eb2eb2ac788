package com.obvelio.jyt_s.utils;

import android.text.TextUtils;

/**
 * Checks on what the user types into forms.
 */
public class ValidateUtil {

    /** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
