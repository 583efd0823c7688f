package com.lorvelia.assistant.activity.api;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request, in the order they were added, and the files it uploads.
 * "url" names the address and "requestype" (or "post") the method; the request classes take
 * both out before sending, and every other parameter is sent.
 */
public class To8toParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	final Map<String, String> params = new LinkedHashMap<String, String>();

	private final Map<String, FileItem> attachments = new LinkedHashMap<String, FileItem>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public String getParam(String key) {
		return params.get(key);
	}

	public void removeParam(String key) {
		params.remove(key);
	}

	public void addAttachment(String key, FileItem item) {
		attachments.put(key, item);
	}

	public Map<String, FileItem> getAttachments() {
		return attachments;
	}
}
