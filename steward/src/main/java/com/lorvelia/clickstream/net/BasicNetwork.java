/*
 * Runs a Request through an HttpStack and turns the reply into a NetworkResponse holding the
 * status, the whole body as bytes and a flat header map. The body is read into memory through a
 * pooled output stream before the status is checked, so the entity is drained and released for
 * both good and bad statuses. Only 200 and 204 count as success. Timeouts, malformed URLs and
 * other IOExceptions are rethrown as plain Exceptions with short messages, and other throwables
 * pass through unchanged via sneakyThrow.
 */
package com.lorvelia.clickstream.net;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

public class BasicNetwork implements Network {
	
	private static int timeoutMs = 3000;
	private static int poolSize  = 4096;

	protected final HttpStack httpStack;
    protected final ByteArrayPool pool;

	/**
	 * Builds a default ByteArrayPool sized by poolSize.
	 */
	public BasicNetwork(HttpStack httpStack) {
		this(httpStack, new ByteArrayPool(poolSize));
	}

	public BasicNetwork(HttpStack httpStack, ByteArrayPool pool) {
		this.httpStack = httpStack;
		this.pool = pool;
	}

	@Override
	public NetworkResponse performRequest(Request request) {
		try {
			long start = SystemClock.elapsedRealtime();
			Map<String, String> responseHeaders = new HashMap<>();
			try {
				Map<String, String> map = new HashMap<>();
				HttpResponse httpResponse = this.httpStack.performRequest(request);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Repeated header names collapse to the last value seen in convertHeaders.
				map = convertHeaders(httpResponse.getAllHeaders());
				// Reading the body before the status check means error replies are consumed and
				// their resources released too.
				byte[] responseContents = entityToBytes(httpResponse.getEntity());
				// Any other status, such as 201 or 304, counts as failure. The IOException thrown
				// here is caught below and becomes an Exception with an empty message.
				if (statusCode != 200 && statusCode != 204) {
					throw new IOException();
				} else {
					return new NetworkResponse(statusCode, responseContents, map);
				}

			} catch (SocketTimeoutException e) {
				// The IOException subclasses have to be caught before IOException itself. Each
				// becomes a new Exception that does not carry the original as its cause.
				throw new Exception("SocketTimeoutException 异常");
			} catch (ConnectTimeoutException e) {
				throw new Exception("ConnectTimeoutException 异常");
			} catch (MalformedURLException e) {
				throw new Exception("MalformedURLException 异常");
			} catch (IOException e) {
				throw new Exception("");
			}
		} catch (Throwable thrown) {
			// The Exception built above leaves undeclared, as does anything else the stack threw.
			throw sneakyThrow(thrown);
		}
	}

	private byte[] entityToBytes(HttpEntity entity) throws IOException {
		// The content length, cast to int, sizes the output stream; it is -1 when the length is
		// unknown.
		PoolingByteArrayOutputStream poolingByteArrayOutputStream = new 
				PoolingByteArrayOutputStream(this.pool, (int) entity.getContentLength());

		byte[] buffer = null;
		byte[] bytes;
		try {
			InputStream content = entity.getContent();
			if (content == null) {
				throw new IOException("jdoe error");
			} else {
				// One 1024-byte pooled buffer is reused for every read until the stream reports
				// -1.
				buffer = this.pool.getBuf(1024);

				int count;
				while ((count = content.read(buffer)) != -1) {
					poolingByteArrayOutputStream.write(buffer, 0, count);
				}

				bytes = poolingByteArrayOutputStream.toByteArray();
				return bytes;
			}
		} finally {
			try {
				// Cleanup runs even when reading fails. The entity is released with any error from
				// that ignored, then the pooled buffer and the stream are handed back.
				entity.consumeContent();
			} catch (IOException ignored) {

			}

			this.pool.returnBuf(buffer);
			poolingByteArrayOutputStream.close();
		}
	}

	private static Map<String, String> convertHeaders(Header[] allHeaders) {
		HashMap<String, String> hashMap = new HashMap<>();

		for (int i = 0; i < allHeaders.length; ++i) {
			hashMap.put(allHeaders[i].getName(), allHeaders[i].getValue());
		}

		return hashMap;
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
