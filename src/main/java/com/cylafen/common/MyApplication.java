package com.cylafen.common;

import com.easemob.chatui.HXChatApplication;

/**
 * Static accessors for the running program's application. The manifest's Application is
 * com.elrero.app.application.MyApplication; this class is not an Application and starts nothing.
 */
public class MyApplication {

    private static final String DEFAULT_SERVER_HOST = "http://www.server.example/";

    /**
     * The running application; null until its onCreate has run.
     */
    public static com.elrero.app.application.MyApplication getInstance() {
        return com.elrero.app.application.MyApplication.getInstance();
    }

    /**
     * The chat account holder; its contact list is the one HXChatApplication.getInstance() reads.
     */
    public static HXChatApplication getInstance_2() {
        return HXChatApplication.getInstance();
    }

    /**
     * Base URL of the app server, ending in "/": the system property tattoo.server when it is set.
     */
    public static String getServerHost() {
        return System.getProperty("tattoo.server", DEFAULT_SERVER_HOST);
    }
}
