package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.text;
import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.assistant.activity.api.LongPicApi;
import com.lorvelia.backend.Backend;
import com.lorvelia.bean.User;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.util.UPLOADThread;
import com.lorvelia.wireless.to8to.R;

import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GongdiTest extends WithBackend {

	@Test
	public void theToolboxTabOpensTheSiteLoginAndTheModelSitesFilteredByHouseType() throws Exception {
		MainFragmentActivity main = MainFragmentActivityTest.start(true);
		main.findViewById(R.id.radio_baibaoxiang_layout).performClick();
		View toolbox = main.fragments.get(3).getView();
		toolbox.findViewById(R.id.ycgd).performClick();
		assertEquals(LongLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		toolbox.findViewById(R.id.ybgd).performClick();
		YbgdActivity sites = Robolectric.buildActivity(YbgdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) sites.findViewById(R.id.lv_gongdi);
		waitFor(() -> list.getAdapter().getCount() == 4);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("香蜜湖1号", text(row, R.id.tv_gd_name));
		assertEquals("施工单位:安居装饰", text(row, R.id.tv_gd_dw));
		sites.findViewById(R.id.tv_fangxing).performClick();
		ListView filter = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.filter_lv);
		filter.performItemClick(null, 3, 3);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("海岸城2栋", text(list.getAdapter().getView(0, null, list), R.id.tv_gd_name));
	}

	@Test
	public void aCompanysSitesListOnlyItsOwn() throws Exception {
		Bundle company = new Bundle();
		company.putString("cid", "702");
		company.putString("subnumber", "0");
		GongdiActivity sites = Robolectric.buildActivity(GongdiActivity.class,
				new Intent().putExtras(company)).setup().get();
		ListView rows = ((PullToRefreshListView) sites.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
		final ListAdapter built = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		waitFor(() -> built.getCount() == 1);
		assertEquals("星河丹堤", text(built.getView(0, null, rows), R.id.tv_gd_name));
		assertEquals(View.GONE, sites.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void mySitesReadBackAndOneOpensWithItsDaysAndPhotos() throws Exception {
		login("1000");
		MyGongdiActivity mine = Robolectric.buildActivity(MyGongdiActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.mygongdilist);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小区名称:碧海花园3栋1201", text(row, R.id.name));
		assertEquals("查看", text(row, R.id.look));
		row.findViewById(R.id.look).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		final LongPhotoActivity site = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		final ListView days = (ListView) site.findViewById(R.id.longphoto_lv);
		waitFor(() -> days.getAdapter() != null);
		assertEquals("工地号:2001", ((TextView) site.findViewById(R.id.tv_long_id)).getText().toString());
		assertEquals("张先生", ((TextView) site.findViewById(R.id.tv_long_name)).getText().toString());
		assertEquals(2, days.getAdapter().getCount());
		View day = days.getAdapter().getView(0, null, days);
		assertEquals("12", text(day, R.id.tv_date1));
		GridView photos = (GridView) day.findViewById(R.id.gridview);
		assertEquals(2, photos.getAdapter().getCount());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		photos.getAdapter().getView(0, null, photos).performClick();
		BrowsGongdipic2 big = Robolectric.buildActivity(BrowsGongdipic2.class, shadowOf(site).getNextStartedActivity()).setup().get();
		waitFor(() -> {
			ImageView shown = big.findViewById(R.id.mbigimg);
			return shown != null && shown.getDrawable() != null && !(shown.getDrawable() instanceof ColorDrawable);
		});
		big.findViewById(R.id.btn_save1).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存至"));
	}

	@Test
	public void ownerLogsInToASiteAndAWrongPasswordIsRefused() throws Exception {
		final LongLoginActivity login = Robolectric.buildActivity(LongLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_jinru).performClick();
		assertEquals("请输入工地号", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.item_et_name)).setText("2002");
		((EditText) login.findViewById(R.id.item_et_mima)).setText("000000");
		login.findViewById(R.id.btn_jinru).performClick();
		waitFor(() -> "工地号或密码有误!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		((EditText) login.findViewById(R.id.item_et_mima)).setText("888888");
		login.findViewById(R.id.btn_jinru).performClick();
		waitFor(() -> login.isFinishing());
		MyGongdiActivity mine = Robolectric.buildActivity(MyGongdiActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.mygongdilist);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("小区名称:万科城5栋802", text(list.getAdapter().getView(0, null, list), R.id.name));
	}

	@Test
	public void applyingForASiteShowsItPendingInMySitesAndCountsIt() throws Exception {
		login("1001");
		MainFragmentActivity main = HomeTest.startApp();
		assertEquals("0", To8toApplication.cilentuser.getGongdinum());
		main.findViewById(R.id.radio_baibaoxiang_layout).performClick();
		main.fragments.get(3).getView().findViewById(R.id.ycgd).performClick();
		MyGongdiActivity none = Screens.open(main, MyGongdiActivity.class);
		waitFor(() -> none.findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.shenqinggongdi).performClick();
		final LongApplyActivity apply = Screens.open(none, LongApplyActivity.class);
		((EditText) apply.findViewById(R.id.item_et_cf)).setText("王先生");
		((EditText) apply.findViewById(R.id.item_et_dh)).setText("12345");
		((EditText) apply.findViewById(R.id.item_et_sgdz)).setText("桃源村8栋");
		((EditText) apply.findViewById(R.id.item_et_sgdw)).setText("宜居工程");
		apply.findViewById(R.id.btn_sq).performClick();
		assertEquals("请输入您的电话", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.item_et_dh)).setText("13712345678");
		apply.findViewById(R.id.btn_sq).performClick();
		waitFor(() -> apply.isFinishing());
		assertEquals("1", To8toApplication.cilentuser.getGongdinum());
		assertEquals("恭喜你申请成功!", ShadowToast.getTextOfLatestToast());
		MyGongdiActivity mine = Robolectric.buildActivity(MyGongdiActivity.class,
				shadowOf(apply).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.mygongdilist);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小区名称:桃源村8栋", text(row, R.id.name));
		assertEquals("申请中", text(row, R.id.look));
		assertFalse(row.findViewById(R.id.look).isEnabled());
	}

	@Test
	public void twoPhotosUploadedTogetherShowAsOneDayOnTheSiteAndAfterItIsOpenedAgain() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LongPhotoActivity.class)
				.putExtra("gongdiid", "2002");
		final LongPhotoActivity site = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		waitFor(() -> site.canphoto);
		assertEquals(View.VISIBLE, site.findViewById(R.id.tishi).getVisibility());
		LongPhotoItemActivity item = photoFrom(site);
		Intent toItem = item.getIntent();
		GridView grid = (GridView) item.findViewById(R.id.longphoto_gv);
		assertEquals(2, grid.getAdapter().getCount());
		((EditText) item.findViewById(R.id.picdescription)).setText("客厅吊顶");
		grid.performItemClick(grid, 1, 1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pz).performClick();
		shadowOf(item).receiveResult(takePhoto(item), Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid.getAdapter().getCount());
		item.findViewById(R.id.btn_right).performClick();
		assertTrue(item.isFinishing());
		shadowOf(site).receiveResult(toItem, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		ListView days = (ListView) site.findViewById(R.id.longphoto_lv);
		assertEquals(1, days.getAdapter().getCount());
		View today = days.getAdapter().getView(0, null, days);
		assertEquals(2, ((GridView) today.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(View.GONE, site.findViewById(R.id.tishi).getVisibility());

		awaitUploads();
		final LongPhotoActivity again = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		final ListView read = (ListView) again.findViewById(R.id.longphoto_lv);
		waitFor(() -> read.getAdapter() != null);
		View day = read.getAdapter().getView(0, null, read);
		assertEquals(1, read.getAdapter().getCount());
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DATE)), text(day, R.id.tv_date1));
		assertEquals(2, ((GridView) day.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(text(today, R.id.tv_date2), text(day, R.id.tv_date2));
	}

	@Test
	public void aPhotoThatCannotBeUploadedIsSaidToHaveFailed() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LongPhotoActivity.class)
				.putExtra("gongdiid", "2002");
		final LongPhotoActivity site = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		waitFor(() -> site.canphoto);
		LongPhotoItemActivity item = photoFrom(site);
		Backend.stop();
		try {
			item.findViewById(R.id.btn_right).performClick();
			awaitUploads();
		} finally {
			Backend.start();
		}
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ownerUploadsAHeadPhotoThatTheSitePageShowsAndKeeps() throws Exception {
		login("1000");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LongPhotoActivity.class)
				.putExtra("gongdiid", "2001");
		final LongPhotoActivity site = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		waitFor(() -> site.canphoto);
		site.findViewById(R.id.tv_long_name).performClick();
		Intent toUser = shadowOf(site).getNextStartedActivityForResult().intent;
		final LongUserActivity user = Robolectric.buildActivity(LongUserActivity.class, toUser).setup().get();
		assertEquals("张先生", ((TextView) user.findViewById(R.id.item_et_ch)).getText().toString());
		assertEquals("13800138000", ((TextView) user.findViewById(R.id.item_et_dh)).getText().toString());
		user.findViewById(R.id.iv_user_head).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pz).performClick();
		Intent camera = takePhoto(user);
		shadowOf(user).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, user.findViewById(R.id.btn_right).getVisibility());
		assertTrue(((ImageView) user.findViewById(R.id.iv_user_head)).getDrawable() != null);
		user.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		user.findViewById(R.id.btn_left).performClick();
		shadowOf(site).receiveResult(toUser, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
		site.findViewById(R.id.tv_long_name).performClick();
		assertEquals(shadowOf(user).getResultIntent().getStringExtra("headurl"),
				shadowOf(site).getNextStartedActivityForResult().intent.getStringExtra("head_url"));

		final LongPhotoActivity again = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		waitFor(() -> again.canphoto);
		again.findViewById(R.id.tv_long_name).performClick();
		String shown = ((User) shadowOf(again).getNextStartedActivityForResult().intent.getSerializableExtra("data")).getCphoto();
		assertTrue(shown, shown.startsWith("http://pic.decorapp.example/upload/"));
	}

	@Test
	public void aLoggedInUserAddsASiteOnceByItsNumberAndPassword() throws Exception {
		login("1000");
		MyGongdiActivity mine = Robolectric.buildActivity(MyGongdiActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.mygongdilist);
		waitFor(() -> list.getAdapter().getCount() == 1);
		mine.findViewById(R.id.btn_right).performClick();
		Intent toLogin = shadowOf(mine).getNextStartedActivityForResult().intent;
		final LongLoginActivity login = Robolectric.buildActivity(LongLoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.item_et_name)).setText("2002");
		((EditText) login.findViewById(R.id.item_et_mima)).setText("888888");
		login.findViewById(R.id.btn_jinru).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals(2, shadowOf(login).getResultCode());
		shadowOf(mine).receiveResult(toLogin, 2, shadowOf(login).getResultIntent());
		shadowOf(mine).receiveResult(toLogin, 2, shadowOf(login).getResultIntent());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("小区名称:万科城5栋802", text(list.getAdapter().getView(1, null, list), R.id.name));
	}

	@Test
	public void noSitesShowsThePromptAndAnUnknownSiteLeavesItsPageEmpty() throws Exception {
		login("1999");
		final MyGongdiActivity mine = Robolectric.buildActivity(MyGongdiActivity.class).setup().get();
		waitFor(() -> mine.findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) mine.findViewById(R.id.mygongdilist)).getAdapter().getCount());

		Intent open = new Intent(RuntimeEnvironment.getApplication(), LongPhotoActivity.class)
				.putExtra("gongdiid", "9999");
		LongPhotoActivity site = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
		new LongPicApi(site.handler, "9999").run();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(site.canphoto);
		assertEquals("", ((TextView) site.findViewById(R.id.tv_long_id)).getText().toString());
		site.findViewById(R.id.iv_pz).performClick();
		assertEquals(null, shadowOf(site).getNextStartedActivity());
	}

	/** Takes a photo through the site's camera button; the upload screen that it opens, holding the photo. */
	private static LongPhotoItemActivity photoFrom(LongPhotoActivity site) throws Exception {
		site.findViewById(R.id.iv_pz).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pz).performClick();
		LongPhotoItemActivity item = Robolectric.buildActivity(LongPhotoItemActivity.class,
				shadowOf(site).getNextStartedActivityForResult().intent).setup().get();
		shadowOf(item).receiveResult(takePhoto(item), Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		return item;
	}

	private static void awaitUploads() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof UPLOADThread) {
				t.join(10000);
			}
		}
	}

	static void login(String uid) {
		HomeTest.signIn("&&" + uid);
	}

	static Intent takePhoto(Activity a) throws Exception {
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		FileOutputStream out = new FileOutputStream(ToolUtil.file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return camera;
	}
}
