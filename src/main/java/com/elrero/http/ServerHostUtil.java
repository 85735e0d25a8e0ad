/*
 * Builds full request URLs by appending a relative path to the host, taken from the
 * "tattoo.server" system property when set, else the default host.
 */
package com.elrero.http;

public class ServerHostUtil {
	private static String HOST_URL = "http://www.server.example/";	
	private static String HOST_URL_LOCAL = "http://192.168.1.150:8080/tattoo/"; 
	private static String HOST_URL_LOCALTEST = "http://203.0.113.41:8280/tattoo/"; 
    
    private static String getHost() {
        return System.getProperty("tattoo.server", HOST_URL);
    }
    
    public static String getRealUrl(String url) {
        return getHost() + url;
    }
}
