/*
 * Turns a request into a NetworkResponse; BasicNetwork implements it on top of an HttpStack.
 */
package com.lorvelia.clickstream.net;

public interface Network {
	NetworkResponse performRequest(Request request);
}
