/*
 * Sends one Request over HttpURLConnection and repackages the reply as an Apache HttpResponse for
 * the HttpStack interface. performRequest copies the request headers, opens a connection with the
 * request's timeout and sets the headers. It then lets applyMethod choose the verb and write any
 * body, and only after that reads the response code, which completes the exchange. The status, the
 * first value of each response header and a streaming entity from toEntity are combined into a
 * BasicHttpResponse. Any Throwable, checked or not, leaves through sneakyThrow unchanged.
 */
package com.lorvelia.clickstream.net;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class BasePagerActivity implements HttpStack {

	@Override
	public HttpResponse performRequest(Request request) {
		try {
			String httpUrl = request.getUrl();

			// Headers are copied into a local map before use; the raw Entry casts assume every key
			// and value is a String, otherwise a ClassCastException is thrown.
			Map<String, String> map = new HashMap<>();
			Map<String, String> map2 = request.getHeaders();
			Iterator it = map2.entrySet().iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();

				map.put((String) entry.getKey(), (String) entry.getValue());
			}
			if (TextUtils.isEmpty(httpUrl)) {
				Exception e = new Exception("url not null");
			}
			
			
			URL url = new URL(httpUrl);
			HttpURLConnection httpURLConnection = openConnection(url, request);
			// Each header is applied with setRequestProperty, which replaces earlier values for
			// the same key. This must happen before applyMethod, because writing a body opens the
			// output stream, and headers cannot be set once the connection is made.
			Iterator<String> keyIterator = map.keySet().iterator();
			String key = "";
			while (keyIterator.hasNext()) {
				key = keyIterator.next();
				String value = map.get(key);
				httpURLConnection.setRequestProperty(key, value);
			}
			applyMethod(httpURLConnection, request);
			// The protocol version is fixed at HTTP/1.1 whatever the server actually replied with.
			ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
			// getResponseCode sends the request if it has not gone out yet, and returns -1 when
			// the reply has no valid status line.
			if (httpURLConnection.getResponseCode() == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			} else {
				BasicStatusLine basicStatusLine = new BasicStatusLine(protocolVersion,
						httpURLConnection.getResponseCode(), httpURLConnection.getResponseMessage());
				BasicHttpResponse basicHttpResponse = new BasicHttpResponse(basicStatusLine);
				HttpEntity httpEntity = toEntity(httpURLConnection);
				basicHttpResponse.setEntity(httpEntity);
				// HttpURLConnection lists the status line under a null key, which is skipped here;
				// for a header sent several times only its first value is kept.
				for (Entry<String, List<String>> entry : httpURLConnection.getHeaderFields().entrySet()) {
					if (entry.getKey() != null) {
						BasicHeader basicHeader = new BasicHeader((String) entry.getKey(),
								(String) ((List) entry.getValue()).get(0));
						basicHttpResponse.addHeader(basicHeader);
					}
				}
				return basicHttpResponse;
			}
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the throw is there only for the compiler.
			throw sneakyThrow(thrown);
		}
	}

	
	private HttpURLConnection openConnection(URL url, Request request) throws IOException {
		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		// The same value bounds connecting and each separate read, so a slow reply can take longer
		// than timeoutMs in total.
		int timeoutMs = request.getTimeoutMs();
		httpURLConnection.setConnectTimeout(timeoutMs);
		httpURLConnection.setReadTimeout(timeoutMs);
		httpURLConnection.setUseCaches(false);
		httpURLConnection.setDoInput(true);
		return httpURLConnection;
	}

	private void applyMethod(HttpURLConnection httpURLConnection, Request request) throws IOException {
		// Method 0 maps to GET and 1 to POST, both passing through addBody; any other value leaves
		// HttpURLConnection's default GET and sends no body.
		int method = request.getMethod();
		switch (method) {
		case 0:
			httpURLConnection.setRequestMethod("GET");
			addBody(httpURLConnection, request);
			break;
		case 1:
			httpURLConnection.setRequestMethod("POST");
			addBody(httpURLConnection, request);
			break;
		}
	}

	private static HttpEntity toEntity(HttpURLConnection httpURLConnection) {
		BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// getInputStream throws for error statuses such as 404, so the error stream is used
			// instead and the caller can still read the server's error body; that stream can be
			// null when there is none.
			inputStream = httpURLConnection.getInputStream();
		} catch (IOException e) {
			inputStream = httpURLConnection.getErrorStream();
		}

		basicHttpEntity.setContent(inputStream);
		// getContentLength gives -1 when the server sent no length.
		basicHttpEntity.setContentLength((long) httpURLConnection.getContentLength());
		basicHttpEntity.setContentEncoding(httpURLConnection.getContentEncoding());
		basicHttpEntity.setContentType(httpURLConnection.getContentType());
		return basicHttpEntity;
	}

	private static void addBody(HttpURLConnection httpURLConnection, Request<?> request) throws IOException {
		byte[] body = request.getBody();
		// A null body sends nothing and leaves output disabled; an empty array still opens the
		// output stream and writes zero bytes.
		if (body != null) {
			httpURLConnection.setDoOutput(true);
			// addRequestProperty appends, so a Content-Type already set from the request headers
			// ends up with two values.
			httpURLConnection.addRequestProperty("Content-Type", request.getBodyContentType());
			DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
			dataOutputStream.write(body);
			dataOutputStream.close();
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
