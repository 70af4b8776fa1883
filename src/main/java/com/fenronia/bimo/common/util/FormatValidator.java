/*
 * Checks input formats; here only mainland mobile numbers.
 */
package com.fenronia.bimo.common.util;

import android.text.TextUtils;

/**
 * 格式校验
 */
public class FormatValidator {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches requires the whole string to fit: 13800000000 passes, while 12800000000 and
        // 138000000000 fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
