// A plain stand-in for the QQ SDK's HttpStatusException (a request answered with a bad HTTP status).
package com.tencent.open;

public class HttpStatusException extends Exception {

	public HttpStatusException(String message) {
		super(message);
	}
}
