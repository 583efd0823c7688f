package com.lorvelia.steward.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.own.TCollectActivity;
import com.lorvelia.steward.ui.subject.TSubjectActivity;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TWebCollectDetailActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void articleFromTheHomePageLoadsItsPageWhoseLinksOpenRelatedPages() throws Exception {
        ListView cards = AppRun.openMain().findViewById(R.id.list_index);
        TWebCollectDetailActivity article = (TWebCollectDetailActivity) WebPages.open(WebPages.item(cards, "装修前要做的五件事"));
        assertEquals("装修前要做的五件事", article.getTitle().toString());
        List<String> calls = WebPages.load(article, "装修知识（第4100篇）");

        WebPages.call(article, calls.get(0));
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", Shadows.shadowOf(share).getTitle().toString());
        Shadows.shadowOf(share).clickOnItem(2);
        Intent chooser = Shadows.shadowOf(article).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("装修前要知道的事 http://m.homedecor.example/yezhu/z4100.html", sent.getStringExtra(Intent.EXTRA_TEXT));

        WebPages.call(article, calls.get(1));
        Intent related = Shadows.shadowOf(article).getNextStartedActivity();
        assertEquals(TCommWebActivity.class.getName(), related.getComponent().getClassName());
        assertTrue(related.getStringExtra("url").endsWith("&kid=4101"));
        WebPages.call(article, calls.get(2));
        Intent knowledge = Shadows.shadowOf(article).getNextStartedActivity();
        assertEquals("装修知识", knowledge.getStringExtra("title"));
        WebPages.load(AppRun.start(TCommWebActivity.class, knowledge), "装修知识（第4102篇）");
    }

    @Test
    public void offerPageOfASubjectClosesOnlyWhenItsFormWasTaken() throws Exception {
        ListView subjects = AppRun.start(TSubjectActivity.class, new Intent()).findViewById(R.id.subject_list);
        Activity subject = WebPages.open(WebPages.item(subjects, "小户型收纳"));
        subject.findViewById(R.id.btn_design_layout).performClick();
        TCommWebActivity offer = (TCommWebActivity) AppRun.follow();
        assertEquals("免费获取装修报价", offer.getTitle().toString());
        List<String> calls = WebPages.load(offer, "免费获取装修报价");

        WebPages.call(offer, calls.get(1));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请填写手机号码", Shadows.shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertFalse(offer.isFinishing());

        WebPages.call(offer, calls.get(0));
        AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功", Shadows.shadowOf(taken).getTitle().toString());
        taken.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(offer.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(offer).getResultCode());
    }

    private static TWebCollectDetailActivity openAnArticle() {
        ListView articles = AppRun.start(TKnowledgeActivity.class, new Intent().putExtra("progress", 1)).findViewById(R.id.list_knowledge);
        return (TWebCollectDetailActivity) WebPages.open(WebPages.item(articles, "装修预算怎么做"));
    }

    /** The number of articles that 我的收藏 shows. */
    private static String collectedArticles() {
        ListView kinds = AppRun.start(TCollectActivity.class, new Intent()).findViewById(R.id.list_collect);
        return AppRun.text(WebPages.item(kinds, "文章"), R.id.txt_collect_count);
    }

    private static int collectIcon(Activity screen) {
        return Shadows.shadowOf(Shadows.shadowOf(screen).getOptionsMenu().findItem(R.id.article_collect).getIcon()).getCreatedFromResId();
    }

    private static void collect(Activity screen) {
        AppRun.pass(1000);
        screen.onOptionsItemSelected(Shadows.shadowOf(screen).getOptionsMenu().findItem(R.id.article_collect));
        AppRun.settle();
    }

    @Test
    public void signedInUserCollectsAnArticleAndFindsItCollectedLater() {
        collect(openAnArticle());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRun.signOut().saveUserId("1000");
        try {
            TWebCollectDetailActivity article = openAnArticle();
            assertEquals(R.drawable.icon_top_sc, collectIcon(article));
            collect(article);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.icon_top_sc_on, collectIcon(article));
            assertEquals("(2)", collectedArticles());
            TWebCollectDetailActivity again = openAnArticle();
            assertEquals(R.drawable.icon_top_sc_on, collectIcon(again));
            collect(again);
            assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.icon_top_sc, collectIcon(openAnArticle()));
            assertEquals("(1)", collectedArticles());
        } finally {
            AppRun.signOut();
        }
    }
}
