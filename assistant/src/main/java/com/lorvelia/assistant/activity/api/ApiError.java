package com.lorvelia.assistant.activity.api;

import java.io.IOException;

/**
 * The server answered with an HTTP status other than 2xx. code is that status and the message
 * is the body of the answer.
 */
public class ApiError extends IOException {

	private static final long serialVersionUID = 1L;

	private final int code;

	public ApiError(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
