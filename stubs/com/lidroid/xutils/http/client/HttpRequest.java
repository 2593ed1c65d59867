// Stand-in for the xUtils 2 request class: only its method enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only POST; xUtils also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
