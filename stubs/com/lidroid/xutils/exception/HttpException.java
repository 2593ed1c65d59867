// Stand-in for the xUtils 2 HTTP error: carries the server's reason text or the I/O error message.
package com.lidroid.xutils.exception;

/**
 * Message only; xUtils also carries an exception code.
 */
public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}
}
