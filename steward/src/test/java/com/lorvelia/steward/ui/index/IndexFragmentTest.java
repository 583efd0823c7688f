package com.lorvelia.steward.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.adapter.InfinitePagerAdapter;
import com.lorvelia.steward.ui.bill.ZxlcIndexActivity;
import com.lorvelia.steward.ui.locale.TLocaleDetailActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class IndexFragmentTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void homePageShowsTheBannerAndCardsFromTheBackEnd() {
        TMainActivity main = AppRun.openMain();
        ViewPager banner = main.findViewById(R.id.view_pager);
        assertEquals(4, ((InfinitePagerAdapter) banner.getAdapter()).getRealCount());
        banner(main, 7).performClick();
        assertEquals(ZxlcIndexActivity.class.getName(), opened().getComponent().getClassName());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = main.findViewById(R.id.list_index);
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        for (String shown : new String[] {"热门案例", "小户型收纳", "十个让家变大的收纳方法", "灵感美图", "北欧三居室",
                "精选日记", "阳光花园的新家（3篇）", "老房改造记（5篇）", "装修必读", "装修前要做的五件事", "如何挑选瓷砖"}) {
            assertNotNull(shown, WebPages.find(list, shown));
        }
    }

    @Test
    public void aSubjectAndADiaryOfTheirCardsOpenTheirPages() {
        ListView list = AppRun.openMain().findViewById(R.id.list_index);
        Intent subject = opened((View) WebPages.find(list, "小户型收纳").getParent());
        assertEquals(TWebCollectDetailActivity.class.getName(), subject.getComponent().getClassName());
        assertTrue(subject.getStringExtra("url").endsWith("id=51"));
        Intent diary = opened(WebPages.item(list, "阳光花园的新家（3篇）"));
        assertEquals(TLocaleDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("3100", diary.getStringExtra("localeid"));
    }

    @Test
    public void withoutTheBackEndTheHomePageTellsTheNetworkFailed() {
        Backend.stop();
        try {
            ListView list = AppRun.openMain().findViewById(R.id.list_index);
            assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error_prompt), ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.start();
        }
    }

    /** A page of the home banner whose ad has this link type. */
    public static View banner(TMainActivity main, int linktype) {
        ViewPager banner = main.findViewById(R.id.view_pager);
        for (int i = 0; ; i++) {
            View page = banner.getChildAt(i);
            if (((IndexHeader.AdClickListener) Shadows.shadowOf(page).getOnClickListener()).ad.getLinktype() == linktype) {
                return page;
            }
        }
    }

    private static Intent opened(View clicked) {
        if (clicked.getParent() instanceof AdapterView) {
            AdapterView<?> parent = (AdapterView<?>) clicked.getParent();
            int position = parent.getPositionForView(clicked);
            parent.performItemClick(clicked, position, parent.getItemIdAtPosition(position));
        } else {
            clicked.performClick();
        }
        return opened();
    }

    private static Intent opened() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
