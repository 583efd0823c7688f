package com.lorvelia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Plain stand-in for the two apps' back end (not the real service): one HTTP server on port 80 of the
 * address that the apps' hosts resolve to through the JVM hosts file (-Djdk.net.hosts.file=stubs/hosts).
 * Every request is answered from stubs/src/main/resources/backend/routes.txt and the data files it
 * names (see {@link Routes}); picture URLs get a plain placeholder PNG. Port 443 answers the same by
 * HTTPS with the stand-in's own certificate (backend/tls.p12), which this JVM's HTTPS connections trust.
 */
public final class Backend {

	static final String HOST = "www.decorapp.example";
	static final String PING = "/backend-stand-in";

	/** The running servers (HTTP and HTTPS), kept where every class loader of this JVM (e.g. each Robolectric sandbox) finds them. */
	private static final String SERVER = "com.lorvelia.backend.server";
	private static Routes routes;

	private Backend() {
	}

	/** Starts the server once per JVM; later calls (also from another class loader) do nothing. */
	public static synchronized void start() {
		if (System.getProperties().get(SERVER) != null) {
			return;
		}
		InetAddress address = address();
		SSLContext ssl = Tls.context();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(address, 80), 50);
			HttpsServer t = HttpsServer.create(new InetSocketAddress(address, 443), 50);
			t.setHttpsConfigurator(new HttpsConfigurator(ssl));
			routes = new Routes();
			for (HttpServer each : new HttpServer[] {s, t}) {
				each.createContext("/", Backend::handle);
				each.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread th = new Thread(r, "backend");
					th.setDaemon(true);
					return th;
				}));
				each.start();
			}
			System.getProperties().put(SERVER, new HttpServer[] {s, t});
		} catch (BindException e) {
			if (!answers(address)) {
				throw new IllegalStateException("port 80 of " + address + " is taken", e);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the running server, whichever class loader started it, and forgets what was posted to it. */
	public static synchronized void stop() {
		Object s = System.getProperties().remove(SERVER);
		if (s != null) {
			for (HttpServer each : (HttpServer[]) s) {
				each.stop(0);
			}
		}
		routes = null;
	}

	/** Runs the server alone until the process is ended. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("back end stand-in answering on http://" + address().getHostAddress() + ":80/");
		Thread.currentThread().join();
	}

	static InetAddress address() {
		try {
			return InetAddress.getByName(HOST);
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	private static boolean answers(InetAddress address) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http", address.getHostAddress(), 80, PING).openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			return c.getResponseCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> params = new LinkedHashMap<>();
			parseQuery(ex.getRequestURI().getRawQuery(), params);
			parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params);
			if (PING.equals(path)) {
				send(ex, 200, "text/plain", "back end stand-in".getBytes(StandardCharsets.UTF_8));
			} else if (Placeholder.isPicture(host, path)) {
				send(ex, 200, "image/png", Placeholder.png(path));
			} else if (routes != null && routes.picture(path, params)) {
				send(ex, 200, "image/png", Placeholder.png(String.valueOf(ex.getRequestURI())));
			} else {
				Routes r = routes;
				String reply = r == null ? null : r.answer(path, params);
				if (reply == null) {
					System.err.println("backend: no route for " + ex.getRequestMethod() + " http://" + host + path + " " + params);
					send(ex, 404, "application/json; charset=utf-8",
							"{\"status\":0,\"msg\":\"no route\"}".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
							reply.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void parseQuery(String raw, Map<String, String> params) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	private static void parseBody(String type, byte[] body, Map<String, String> params) {
		if (type == null || body.length == 0) {
			return;
		}
		String t = type.toLowerCase(Locale.ROOT);
		if (t.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, StandardCharsets.UTF_8), params);
		} else if (t.startsWith("multipart/form-data")) {
			Multipart.parse(type, body, params);
		} else if (t.contains("json")) {
			Routes.flatten(new String(body, StandardCharsets.UTF_8), params);
		}
	}
}
