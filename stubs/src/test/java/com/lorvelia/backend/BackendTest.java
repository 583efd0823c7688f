package com.lorvelia.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The apps' URLs, as written in their code, reach the stand-in through the JVM hosts file that
 * surefire passes (-Djdk.net.hosts.file), and get replies in the shape the apps' parsers read.
 */
public class BackendTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
		Backend.start();
	}

	@AfterClass
	public static void stopBackend() {
		Backend.stop();
	}

	@Test
	public void startScreensGetTheirReplies() throws IOException {
		// To8oService → ConfigApi → JsonParserUtils.getCongig reads these arrays from content.
		JsonObject config = call("http://www.decorapp.example/mobileapp/zxhelper.php?action=getconfig", null)
				.getAsJsonObject("content");
		for (String key : new String[] {"zone", "style", "jubu", "mainstyle", "city", "prices", "hometype", "zxys"}) {
			assertTrue(key, config.getAsJsonArray(key).size() > 0);
		}
		// IndexFragment asks for 9 diaries with p/pg; getRizi reads the content array.
		String diaries = "http://www.app.example/mobileapp/zxdiary.php?action=getdiary";
		int all = call(diaries, null).getAsJsonArray("content").size();
		assertTrue(all >= 6);
		assertEquals(Math.min(9, all), call(diaries + "&p=1&pg=9", null).getAsJsonArray("content").size());
		assertEquals(Math.min(4, all - 4), call(diaries + "&p=2&pg=4", null).getAsJsonArray("content").size());
		// The steward's banner (IndexHeader) asks for type 2 ads through a form post.
		JsonArray banners = call("http://mobileapi.example/smallapp.php",
				"model=ad&action=list&type=2&version=2.5").getAsJsonArray("data");
		assertEquals(4, banners.size());
		for (JsonElement ad : banners) {
			assertEquals("2", ad.getAsJsonObject().get("type").getAsString());
		}
		// THomeResultBuilder reads a data array of cards, each with a type.
		JsonArray cards = call("http://mobileapi.example/smallapp.php", "model=home&action=list")
				.getAsJsonArray("data");
		assertEquals(4, cards.size());
	}

	@Test
	public void postedDiaryIsReadBack() throws IOException {
		JsonObject posted = call("http://www.homeplan.example/mobileapp/zxdiary.php?action=postthread",
				"typeid=2&uid=1000&subject=%E6%B0%B4%E7%94%B5%E9%AA%8C%E6%94%B6&message=ok&attachment=0");
		String tid = posted.get("tid").getAsString();
		JsonArray mine = call("http://www.app.example/mobileapp/zxdiary.php?action=getdiary&p=1&pg=1&uid=1000", null)
				.getAsJsonArray("content");
		assertEquals(1, mine.size());
		JsonObject diary = mine.get(0).getAsJsonObject();
		assertEquals(tid, diary.get("tid").getAsString());
		assertEquals("水电验收", diary.get("subject").getAsString());
		assertEquals("1000", diary.get("authorid").getAsString());
		for (JsonElement other : call("http://www.app.example/mobileapp/zxdiary.php?action=getdiary&uid=1002", null)
				.getAsJsonArray("content")) {
			assertEquals("1002", other.getAsJsonObject().get("authorid").getAsString());
		}
	}

	@Test
	public void loginChecksThePassword() throws IOException {
		String url = "http://www.homedecor.example/mobileapp/ask_model.php?action=verify_to8to_ask";
		JsonObject ok = call(url, "&username=demo&pwd=demo123");
		assertEquals("1", ok.get("tips").getAsString());
		assertEquals("1000", ok.get("uid").getAsString());
		JsonObject wrong = call(url, "&username=demo&pwd=demo124");
		assertEquals("0", wrong.get("tips").getAsString());
		assertFalse(wrong.has("uid"));
		assertFalse(call(url, "&username=nobody&pwd=demo123").has("uid"));
		JsonObject info = call("http://www.app.example/mobileapp/xnjz/index.php?controller=zxgj&action=userinfo&uid=1000", null)
				.getAsJsonObject("content");
		assertEquals("装修小白", info.get("nick").getAsString());
		assertFalse(info.has("pwd"));
	}

	private static JsonObject call(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		assertEquals(url, 200, c.getResponseCode());
		return JsonParser.parseString(new String(Backend.readAll(c.getInputStream()), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}
}
