package com.lorvelia.steward.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.adapter.InfinitePagerAdapter;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.locale.TLocaleBestActivity;
import com.lorvelia.steward.ui.locale.TLocaleDetailActivity;
import com.lorvelia.steward.ui.pic.TBigMultiNetPicActivity;
import com.lorvelia.steward.ui.subject.TSubjectActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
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
@Config(qualifiers = "w360dp-h1600dp")
public class IndexFragmentTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    private static TMainActivity openMainScreen() {
        return AppRun.start(TMainActivity.class, new Intent().putExtra("tag", true));
    }

    @Test
    public void homePageShowsTheBannerAndCardsFromTheBackEnd() {
        TMainActivity main = openMainScreen();
        ViewPager banner = main.findViewById(R.id.view_pager);
        assertEquals(3, ((InfinitePagerAdapter) banner.getAdapter()).getRealCount());
        ListView list = main.findViewById(R.id.list_index);
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        for (String shown : new String[] {"热门案例", "小户型收纳", "十个让家变大的收纳方法", "灵感美图", "北欧三居室",
                "精选日记", "阳光花园的新家（3篇）", "装修必读", "装修前要做的五件事"}) {
            assertNotNull(shown, find(list, shown));
        }
    }

    @Test
    public void eachCardOpensTheScreenItNames() {
        ListView list = openMainScreen().findViewById(R.id.list_index);
        assertEquals(TSubjectActivity.class.getName(), opened(title(list, "热门案例")).getComponent().getClassName());
        assertEquals(TLocaleBestActivity.class.getName(), opened(title(list, "精选日记")).getComponent().getClassName());
        assertEquals(TKnowledgeActivity.class.getName(), opened(title(list, "装修必读")).getComponent().getClassName());

        Intent subject = opened((View) find(list, "小户型收纳").getParent());
        assertEquals(TWebCollectDetailActivity.class.getName(), subject.getComponent().getClassName());
        assertTrue(subject.getStringExtra("url").endsWith("id=51"));
        Intent pictures = opened(item(list, R.id.grid_pic, "北欧三居室"));
        assertEquals(TBigMultiNetPicActivity.class.getName(), pictures.getComponent().getClassName());
        Intent diary = opened(item(list, R.id.list_diary, "阳光花园的新家（3篇）"));
        assertEquals(TLocaleDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("3100", diary.getStringExtra("localeid"));
        Intent article = opened(item(list, R.id.list_article, "装修前要做的五件事"));
        assertTrue(article.getStringExtra("url").contains("kid=4100"));
    }

    @Test
    public void withoutTheBackEndTheHomePageTellsTheNetworkFailed() {
        Backend.stop();
        try {
            ListView list = openMainScreen().findViewById(R.id.list_index);
            assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error_prompt), ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.start();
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
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The title bar of the card whose title is shown as TITLE. */
    private static View title(ListView list, String title) {
        return (View) find(list, title).getParent();
    }

    /** The row of the inner list or grid LIST_ID that shows TEXT. */
    private static View item(ListView list, int listId, String text) {
        View view = find(list, text);
        while (((View) view.getParent()).getId() != listId) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
