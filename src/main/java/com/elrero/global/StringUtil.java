package com.elrero.global;

import java.util.UUID;

public class StringUtil {

    /**
     * False for null, blank text and the literal "null" that a missing server value may arrive as.
     */
    public static boolean isNotNullString(String str) {
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * A random UUID without dashes, used as a new file name.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
