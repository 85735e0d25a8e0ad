/*
 * Relative request paths; ApiImpl hands API_GET_SERVER_HOST and API_LOGIN to HttpEngine unchanged.
 */
package com.elrero.app.api;

public class ApiConstant {
	public static final String API_TEST_TOKEN = "api/user/i/get_info";

	public static final String API_GET_SERVER_HOST = "api/user/list";


	public static final String API_LOGIN = "api/user/login";
}
