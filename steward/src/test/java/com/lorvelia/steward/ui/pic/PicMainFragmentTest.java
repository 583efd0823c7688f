package com.lorvelia.steward.ui.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.adapter.GalleryPagerAdapter;
import com.lorvelia.wireless.to8to.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PicMainFragmentTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Before
    public void returningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).commit();
        SinglePicListFragment.resetInstance();
        MultiPicRepository.resetInstance();
        NetworkHelper.getCache().clear();
    }

    private static TMainActivity openPictureTab() {
        TMainActivity main = AppRun.openMain();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        AppRun.settle();
        return main;
    }

    private static ListView list(TMainActivity main, int tab) {
        return main.findViewById(tab).findViewById(R.id.pic_listview);
    }

    private static List<String> titles(ListView list, int titleId) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        return shown;
    }

    private static TSinglePic picture(ViewPager pager) {
        return ((GalleryPagerAdapter<TSinglePic>) pager.getAdapter()).getItemAt(pager.getCurrentItem());
    }

    private static void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 10f);
            AppRun.pass(20);
        }
        pager.endFakeDrag();
        // the pager settles as it is drawn, frame by frame
        for (int i = 0; i < 20; i++) {
            AppRun.pass(50);
            pager.computeScroll();
        }
    }

    /** Taps the second picture of the set 简约二居样板间, the second set. */
    private static TBigMultiPicActivity openSet(TMainActivity main) {
        ListView sets = list(main, R.id.multi_pic);
        for (int i = 0; i < sets.getChildCount(); i++) {
            TextView title = sets.getChildAt(i).findViewById(R.id.txt_multi_pic_title);
            if (title != null && title.getText().toString().equals("简约二居样板间")) {
                sets.getChildAt(i).findViewById(R.id.iv_sub01).performClick();
                break;
            }
        }
        TBigMultiPicActivity big = (TBigMultiPicActivity) AppRun.follow();
        AppRun.pass(1000);
        return big;
    }

    /** The more-options popup's collect labels, then the popup closed again. */
    private static List<String> options(PicDetailActivity big) {
        big.findViewById(R.id.img_more).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> labels = new ArrayList<>();
        for (int id : new int[] {R.id.option_collect, R.id.option_collects}) {
            if (popup.findViewById(id).isShown()) {
                labels.add(((TextView) popup.findViewById(id)).getText().toString());
            }
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return labels;
    }

    private static void option(PicDetailActivity big, int id) {
        big.findViewById(R.id.img_more).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        AppRun.settle();
    }

    /** The pictures of a set in the app's database (its helper is the app's singleton, opened by an earlier test). */
    private static int savedPictures(String set) throws ReflectiveOperationException {
        Method db = Class.forName("com.lorvelia.steward.db.StewardDb").getDeclaredMethod("get", Context.class);
        db.setAccessible(true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) db.invoke(null, RuntimeEnvironment.getApplication());
        try (Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from single_pic where multiPic_id = ?",
                new String[] {set})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void pick(TMainActivity main, int label, String value) {
        main.findViewById(label).performClick();
        GridView grid = main.findViewById(R.id.type_gridview);
        assertEquals(View.VISIBLE, main.findViewById(R.id.type_bg).getVisibility());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (value.equals(((TextView) item).getText().toString())) {
                grid.performItemClick(item, i, i);
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    @Test
    public void setsAndPicturesLoadAndFilter() {
        TMainActivity main = openPictureTab();
        ListView sets = list(main, R.id.multi_pic);
        assertEquals(8, sets.getAdapter().getCount() - 1);
        assertEquals("现代一居样板间", titles(sets, R.id.txt_multi_pic_title).get(0));

        pick(main, R.id.txt_type_1, "中式");
        assertEquals(View.GONE, main.findViewById(R.id.type_bg).getVisibility());
        assertEquals("中式", ((TextView) main.findViewById(R.id.txt_type_1)).getText().toString());
        assertEquals(List.of("中式复式样板间"), titles(sets, R.id.txt_multi_pic_title));
        pick(main, R.id.txt_type_1, "不限");
        assertEquals(8, sets.getAdapter().getCount() - 1);

        main.findViewById(R.id.txt_pic_right).performClick();
        AppRun.settle();
        ListView pictures = list(main, R.id.single_pic);
        assertEquals(View.VISIBLE, main.findViewById(R.id.single_pic).getVisibility());
        assertEquals("风格", ((TextView) main.findViewById(R.id.txt_type_1)).getText().toString());
        // the tab asks for the next page when it is first shown (execute), so both pages are in
        assertEquals(34, pictures.getAdapter().getCount() - 1);
        pick(main, R.id.txt_type_2, "卧室");
        List<String> bedrooms = titles(pictures, R.id.txt_single_pic_title);
        assertEquals(6, pictures.getAdapter().getCount() - 1);
        assertTrue(bedrooms.toString(), bedrooms.stream().allMatch(t -> t.contains("卧室")));

        pick(main, R.id.txt_type_1, "欧式");
        assertEquals(0, pictures.getAdapter().getCount() - 1);
        assertTrue(showsText(main.findViewById(R.id.single_pic), "暂时没有图片"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAFailedPageIsAskedForAgain() {
        TPicActivity pic = AppRun.start(TPicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TPicActivity.class));
        pic.findViewById(R.id.txt_pic_right).performClick();
        ListView pictures = pic.findViewById(R.id.single_pic).findViewById(R.id.pic_listview);
        assertEquals(30, pictures.getAdapter().getCount() - 1);
        Backend.stop();
        try {
            pictures.smoothScrollToPosition(30);
            AppRun.pass(3000);
        } finally {
            Backend.start();
        }
        assertEquals(30, pictures.getAdapter().getCount() - 1);
        pictures.smoothScrollToPosition(0);
        AppRun.pass(3000);
        pictures.smoothScrollToPosition(30);
        AppRun.pass(3000);
        assertEquals(34, pictures.getAdapter().getCount() - 1);
    }

    @Test
    public void aPictureOpensWhereTappedAndSwipingPastTheLastLoadsTheNextPage() {
        TPicActivity pic = AppRun.start(TPicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TPicActivity.class));
        pic.findViewById(R.id.txt_pic_right).performClick();
        ListView pictures = pic.findViewById(R.id.single_pic).findViewById(R.id.pic_listview);
        pictures.setSelection(30);
        AppRun.pass(200);
        View last = pictures.getChildAt(pictures.getChildCount() - 1);
        pictures.performItemClick(last, 30, 30);
        TBigSinglePicActivity big = (TBigSinglePicActivity) AppRun.follow();
        AppRun.pass(1000);
        ViewPager pager = big.findViewById(R.id.pic_viewpager);
        assertEquals(29, pager.getCurrentItem());
        assertEquals("3030", picture(pager).getPid());
        assertTrue(pager.isShown());
        assertTrue(((ImageView) pager.findViewWithTag("GestureImageView29")).getDrawable() != null);

        swipe(pager);
        assertEquals(34, pager.getAdapter().getCount());
        assertEquals("3031", picture(pager).getPid());
    }

    @Test
    public void aSetOpensAtTheTappedPictureAndItsCollectionIsKept() throws Exception {
        AppRun.signOut().saveUserId("1000");
        TMainActivity main = openPictureTab();
        TBigMultiPicActivity big = openSet(main);
        ViewPager pager = big.findViewById(R.id.pic_viewpager);
        assertEquals("200202", picture(pager).getPid());
        swipe(pager);
        swipe(pager);
        swipe(pager);
        assertEquals("200301", picture(pager).getPid());
        assertEquals(List.of("收藏本图", "收藏本套"), options(big));

        option(big, R.id.option_collects);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        option(big, R.id.option_collect);
        assertEquals(List.of("取消收藏本图", "取消收藏本套"), options(big));
        assertEquals(4, savedPictures("2003"));

        big.findViewById(R.id.img_back).performClick();
        AppRun.pass(1000);
        assertTrue(big.isFinishing());
        big = openSet(main);
        swipe(pager = big.findViewById(R.id.pic_viewpager));
        swipe(pager);
        swipe(pager);
        assertEquals("200301", picture(pager).getPid());
        assertEquals(List.of("取消收藏本图", "取消收藏本套"), options(big));
        option(big, R.id.option_collects);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("取消收藏本图", "收藏本套"), options(big));
        assertEquals(0, savedPictures("2003"));
    }

    @Test
    public void collectingWithoutSigningInIsRefused() {
        AppRun.signOut();
        TBigMultiPicActivity big = openSet(openPictureTab());
        option(big, R.id.option_collects);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("收藏本图", "收藏本套"), options(big));
    }

    @Test
    public void thePictureMenuDownloadsAndShares() {
        TMainActivity main = openPictureTab();
        main.findViewById(R.id.txt_pic_right).performClick();
        ListView pictures = list(main, R.id.single_pic);
        pictures.performItemClick(pictures.getChildAt(4), 4, 4);
        TBigSinglePicActivity big = (TBigSinglePicActivity) AppRun.follow();
        AppRun.pass(1000);
        assertEquals("3004", picture(big.findViewById(R.id.pic_viewpager)).getPid());
        assertEquals(List.of("收藏"), options(big));

        option(big, R.id.option_download);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));
        option(big, R.id.option_share);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = Shadows.shadowOf(big).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我在装修管家看到一张不错的装修图 http://m.decorapp.example/pic/single/3004.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Shadows.shadowOf(big).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheBackEndTheListShowsItsEmptyPage() {
        Backend.stop();
        try {
            TMainActivity main = openPictureTab();
            assertEquals(0, list(main, R.id.multi_pic).getAdapter().getCount() - 1);
            assertTrue(showsText(main.findViewById(R.id.multi_pic), "暂时没有图片"));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void aHomeSetShowsItsOwnPictures() {
        TMainActivity main = AppRun.openMain();
        GridView grid = main.findViewById(R.id.grid_pic);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TBigMultiNetPicActivity big = (TBigMultiNetPicActivity) AppRun.follow();
        AppRun.pass(1000);
        ViewPager pager = big.findViewById(R.id.pic_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("200201", picture(pager).getPid());
        swipe(pager);
        swipe(pager);
        swipe(pager);
        assertEquals("200203", picture(pager).getPid());
        Dialog latest = ShadowProgressDialog.getLatestDialog();
        assertTrue(!(latest instanceof ProgressDialog) || !latest.isShowing());
    }
}
