package com.lorvelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvelia.assistant.activity.LogoActivity;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.WithBackend;
import com.lorvelia.assistant.activity.api.CityApi;
import com.lorvelia.assistant.activity.api.ConfigApi;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.JsonParserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class To8oServiceTest extends WithBackend {

	@Test
	public void loadsConfigAndTownsFromTheBackEndIntoTheApplication() throws Exception {
		To8toApplication app = To8toApplication.getInstance();
		assertEquals(1, app.getPricesList().size());
		Robolectric.buildActivity(LogoActivity.class).create();
		Intent intent = shadowOf(app).getNextStartedService();
		ServiceController<To8oService> service = Robolectric.buildService(To8oService.class, intent)
				.create().startCommand(0, 1);
		waitFor(new File(app.getFilesDir(), "shenzhen.txt"));
		waitFor(new File(app.getFilesDir(), "to8toconfig.txt"));

		assertEquals("北京", app.getCityList().get(0).getName());
		assertEquals(4, app.getCityList().size());
		assertEquals("全部价格", app.getPricesList().get(0).getName());
		assertEquals("3万以下", app.getPricesList().get(1).getName());
		assertEquals("全部风格", app.getStyleList().get(0).getName());
		assertEquals("5万以下", app.getZxystypeList().get(0).name);
		assertEquals("1", app.getZxystypeList().get(0).getValue());
		assertEquals(12, To8toApplication.fwyznum);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		app.initconfigCity();
		List<String> towns = names(app.getShenzhen_qy_list());
		assertEquals("全部区域", towns.get(0));
		assertTrue(towns.contains("福田区"));
		assertFalse(towns.contains("朝阳区"));
	}

	@Test
	public void repliesThatDoNotParseAreNotCached() throws Exception {
		To8toApplication app = To8toApplication.getInstance();
		To8oService service = Robolectric.buildService(To8oService.class).get();

		ConfigApi config = new ConfigApi(service.handler);
		config.data = JsonParserUtils.getInstance().getCongig("{\"status\":0,\"content\":[]}");
		service.handler.obtainMessage(4097, config).sendToTarget();
		CityApi towns = new CityApi(service.handler, "拉萨市");
		towns.run();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("", towns.data);
		assertFalse(new File(app.getFilesDir(), "to8toconfig.txt").exists());
		assertFalse(new File(app.getFilesDir(), "shenzhen.txt").exists());
		assertEquals("全部价格", app.getPricesList().get(0).getName());
	}

	static void waitFor(File file) throws InterruptedException {
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
	}

	static List<String> names(List<SerchFilter> filters) {
		List<String> names = new ArrayList<String>();
		for (SerchFilter filter : filters) {
			names.add(filter.getName());
		}
		return names;
	}
}
