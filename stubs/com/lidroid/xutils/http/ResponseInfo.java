// Stand-in for the xUtils 2 response: result is the body text (send) or the saved file (download).
package com.lidroid.xutils.http;

/**
 * Result only; xUtils also keeps status and headers.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
