package com.lorvelia.clickstream.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报的一次 HTTP 请求。method 0 为 GET，1 为 POST。
 */
public class Request<T> {
	private final int method;
	private final String url;
	private final byte[] body;
	private final String bodyContentType;
	private final Map<String, String> headers = new HashMap<>();
	private int timeoutMs = 10000;

	public Request(int method, String url, byte[] body, String bodyContentType) {
		this.method = method;
		this.url = url;
		this.body = body;
		this.bodyContentType = bodyContentType;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public byte[] getBody() {
		return body;
	}

	public String getBodyContentType() {
		return bodyContentType;
	}
}
