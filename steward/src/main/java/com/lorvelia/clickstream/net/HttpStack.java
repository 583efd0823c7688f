/*
 * Performs one request and returns the raw Apache-style response for BasicNetwork to process.
 */
package com.lorvelia.clickstream.net;

import org.apache.http.HttpResponse;

public interface HttpStack
{
    HttpResponse performRequest(Request request);
}
