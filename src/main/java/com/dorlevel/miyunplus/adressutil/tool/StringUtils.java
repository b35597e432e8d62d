package com.dorlevel.miyunplus.adressutil.tool;

/**
 * String checks for the address picker.
 */
public class StringUtils {

    /**
     * True when the string holds at least one character (null and "" are empty).
     */
    public static boolean isNoEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
