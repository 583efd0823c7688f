package com.lorvelia.steward.ui.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TLocaleDetailActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    private static TLocaleDetailActivity openSite(String name) throws Exception {
        ListView cards = AppRun.openMain().findViewById(R.id.list_index);
        ((View) WebPages.find(cards, "精选日记").getParent()).performClick();
        TLocaleBestActivity best = (TLocaleBestActivity) AppRun.follow();
        AppRun.shot(best, "steward-locale-best");
        return (TLocaleDetailActivity) WebPages.open(WebPages.item(best.findViewById(R.id.list_locale), name));
    }

    @Test
    public void siteShowsItsDiariesAndItsAlbumOpensBigPictures() throws Exception {
        TLocaleDetailActivity site = openSite("阳光花园的新家");
        AppRun.shot(site, "steward-locale");
        assertEquals("阳光花园的新家", AppRun.text(site, R.id.txt_locale_title));
        assertEquals("二居 | 89㎡ | 现代", AppRun.text(site, R.id.txt_locale_tags));
        assertEquals("阿明 · 共3篇日记", AppRun.text(site, R.id.txt_locale_owner));
        assertEquals("深圳 阳光花园", AppRun.text(site, R.id.txt_community));
        assertEquals("产品总价：1.5万/3件", AppRun.text(site, R.id.txt_price));
        ListView diaries = site.findViewById(R.id.list_diary);
        assertEquals("泥木进场，吊顶龙骨装好了。", AppRun.text(diaries.getChildAt(1), R.id.txt_diary_content));
        assertEquals("开工啦！今天拆旧，物业验了开工证。", AppRun.text(diaries.getChildAt(3), R.id.txt_diary_content));
        assertFalse(diaries.getChildAt(1).performLongClick());

        assertEquals("相册（5张）", AppRun.text(site, R.id.txt_album));
        site.findViewById(R.id.img_cover).performClick();
        TLocaleAlbumActivity album = (TLocaleAlbumActivity) AppRun.follow();
        AppRun.shot(album, "steward-locale-album");
        assertEquals("阳光花园的新家", album.tLocale.getName());
        StickyListHeadersListView groups = album.findViewById(R.id.list_album);
        ViewGroup wood = groups.getWrappedList().getChildAt(1).findViewById(R.id.item_grid);
        assertEquals(2, wood.getChildCount());
        wood.getChildAt(0).performClick();
        LocaleBigPicActivity big = (LocaleBigPicActivity) AppRun.follow();
        ViewPager pager = big.findViewById(R.id.certificate_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        AppRun.shot(big, "steward-locale-bigpic");
    }

    @Test
    public void theLastPictureOfASmallAlbumOpensToo() throws Exception {
        openSite("海景公寓翻新").findViewById(R.id.img_cover).performClick();
        TLocaleAlbumActivity album = (TLocaleAlbumActivity) AppRun.follow();
        StickyListHeadersListView groups = album.findViewById(R.id.list_album);
        ViewGroup pictures = groups.getWrappedList().getChildAt(0).findViewById(R.id.item_grid);
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        LocaleBigPicActivity big = (LocaleBigPicActivity) AppRun.follow();
        ViewPager pager = big.findViewById(R.id.certificate_viewpager);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
    }

    private static TLocaleDetailActivity openFromTheHomeCard(String id) {
        return AppRun.start(TLocaleDetailActivity.class, new Intent().putExtra("shouldrecordposition", true).putExtra("localeid", id));
    }

    @Test
    public void ownerDeletesADiaryOnlyAfterConfirming() {
        AppRun.signOut().saveUserId("1000");
        try {
            TLocaleDetailActivity site = openFromTheHomeCard("3102");
            ListView diaries = site.findViewById(R.id.list_diary);
            assertTrue(diaries.getChildAt(1).performLongClick());
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("删除后不可恢复，确定删除吗?", Shadows.shadowOf(confirm).getMessage().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.pass(1000);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, diaries.getAdapter().getCount() - diaries.getHeaderViewsCount());
            assertEquals("量房，定下改造方案。", AppRun.text(diaries.getChildAt(1), R.id.txt_diary_content));
            assertEquals("装修小白 · 共1篇日记", AppRun.text(site, R.id.txt_locale_owner));
        } finally {
            AppRun.signOut();
        }
    }

    @Test
    public void siteWithoutACompanyOrProductsLeadsNowhere() {
        TLocaleDetailActivity site = openFromTheHomeCard("3101");
        View company = site.findViewById(R.id.company_row);
        assertEquals("业主自装", AppRun.text(site, R.id.txt_company));
        assertFalse(company.isClickable());
        assertEquals(View.INVISIBLE, site.findViewById(R.id.company_left).getVisibility());
        assertEquals(View.GONE, site.findViewById(R.id.txt_price).getVisibility());
    }

    @Test
    public void unknownSiteOrNoBackEndIsTold() {
        assertEquals("这篇日记已不存在", AppRun.text(openFromTheHomeCard("9999"), R.id.txt_locale_empty));
        Backend.stop();
        try {
            assertEquals("加载失败，请稍后重试", AppRun.text(openFromTheHomeCard("3100"), R.id.txt_locale_empty));
        } finally {
            Backend.start();
        }
    }
}
