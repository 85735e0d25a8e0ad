package com.cylafen.tattoo.constant;

import java.util.HashMap;
import java.util.Map;

public class HttpConstants {

    /**
     * Texts for the server's Result codes other than "0". A code without an entry is shown as the
     * server sent it.
     */
    public static Map<String, String> errorMap = new HashMap<String, String>();
}
