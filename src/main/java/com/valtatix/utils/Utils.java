package com.valtatix.utils;

import com.valtatix.datacenter.ConstantGloble;

/**
 * Static helpers: request keys and input checks.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The request key ("appkey") of an endpoint path, signed with the app secret.
     */
    public static String CallApi6(String path) {
        return MD5Utils.md5(path + ConstantGloble.APPS);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
