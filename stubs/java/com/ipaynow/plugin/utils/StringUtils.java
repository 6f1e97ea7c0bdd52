// Stand-in for the iPayNow plugin's string helpers (com.ipaynow.plugin.utils), which no registry serves.
package com.ipaynow.plugin.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
