package com.minerex.stellar.utils;

import java.util.regex.Pattern;

/**
 * 手机号检查
 */
public class CheckPhoneUtils {

    /*大陆手机号：1 开头，第二位 3-9，共 11 位*/
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号，null 或空串为 false
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
