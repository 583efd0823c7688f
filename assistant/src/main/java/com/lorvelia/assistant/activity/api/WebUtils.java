package com.lorvelia.assistant.activity.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP over HttpURLConnection. Parameters are UTF-8 form-encoded; parameters whose value is null
 * are left out. A status other than 2xx throws ApiError with the body.
 */
public class WebUtils {

	private static final String CHARSET = "UTF-8";

	/**
	 * GET url with the parameters appended to its query ("?" or "&" as the url needs).
	 */
	public static String doGet(String url, Map<String, String> params,
			int connectTimeout, int readTimeout) throws IOException {
		String query = buildQuery(params);
		if (query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = open(url, connectTimeout, readTimeout);
		try {
			return readResponse(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * POST to url: the parameters as an application/x-www-form-urlencoded body, or, when there are
	 * files, every parameter and file as a part of a multipart/form-data body.
	 */
	public static String doPost(Context context, String url,
			Map<String, String> params, Map<String, FileItem> fileParams,
			int connectTimeout, int readTimeout) throws IOException {
		HttpURLConnection conn = open(url, connectTimeout, readTimeout);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (fileParams == null || fileParams.isEmpty()) {
				byte[] body = buildQuery(params).getBytes(CHARSET);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=" + CHARSET);
				conn.setFixedLengthStreamingMode(body.length);
				conn.getOutputStream().write(body);
			} else {
				writeMultipart(conn, params, fileParams);
			}
			return readResponse(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Downloads and decodes a picture; null when the url is null or the download fails.
	 */
	public static Bitmap getbitmap(String url) {
		if (url == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = open(url, 15000, 30000);
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static String buildQuery(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(e.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String url, int connectTimeout,
			int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	private static void writeMultipart(HttpURLConnection conn,
			Map<String, String> params, Map<String, FileItem> fileParams)
			throws IOException {
		String boundary = "----to8to" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type",
				"multipart/form-data;boundary=" + boundary);
		conn.setChunkedStreamingMode(8192);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ e.getKey() + "\"\r\nContent-Type: text/plain; charset="
						+ CHARSET + "\r\n\r\n").getBytes(CHARSET));
				out.write(e.getValue().getBytes(CHARSET));
				out.write("\r\n".getBytes(CHARSET));
			}
		}
		for (Map.Entry<String, FileItem> e : fileParams.entrySet()) {
			FileItem item = e.getValue();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ e.getKey() + "\"; filename=\"" + item.getFile().getName()
					+ "\"\r\nContent-Type: " + item.getMimeType() + "\r\n\r\n")
					.getBytes(CHARSET));
			InputStream in = new FileInputStream(item.getFile());
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(CHARSET));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		out.flush();
	}

	private static String readResponse(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
		}
		String body = bos.toString(CHARSET);
		if (code / 100 != 2) {
			throw new ApiError(code, body);
		}
		return body;
	}
}
