package com.cylafen.common;

import java.util.UUID;

public class StringUtil {

    /**
     * True for null, an empty string and the text "null" (as a server may send for a missing value).
     */
    public static boolean isNullString(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNotNullString(String str) {
        return !isNullString(str);
    }

    /**
     * A random UUID without dashes, used for unique file names.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
