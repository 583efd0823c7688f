package com.lorvelia.backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the back end stand-in: reads a multipart/form-data body. Text parts become parameters; an
 * uploaded file is not kept, its parameter gets a picture URL on the stand-in instead (answered with
 * the placeholder image).
 */
final class Multipart {

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
	private static final AtomicInteger uploads = new AtomicInteger();

	private Multipart() {
	}

	static void parse(String type, byte[] body, Map<String, String> params) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (!b.find()) {
			return;
		}
		// ISO-8859-1 keeps one char per byte, so indexes found in the text are byte offsets.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + b.group(1);
		int at = all.indexOf(delimiter);
		while (at >= 0) {
			int start = at + delimiter.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf("\r\n" + delimiter, start);
			int headEnd = all.indexOf("\r\n\r\n", start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = all.substring(start, headEnd);
			Matcher name = NAME.matcher(head);
			if (name.find()) {
				Matcher file = FILENAME.matcher(head);
				String value;
				if (file.find()) {
					value = "http://pic.decorapp.example/upload/" + uploads.incrementAndGet() + ".png";
				} else {
					value = new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8);
				}
				params.put(name.group(1), value);
			}
			at = next + 2;
		}
	}
}
