package com.lorvelia.steward.ui.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.api.entity.knowledge.TArticle;
import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TKnowledgeActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void stageArticlesFromTheHomePageOpenAnArticle() {
        ListView cards = AppRun.openMain().findViewById(R.id.list_index);
        ((View) WebPages.find(cards, "装修必读").getParent()).performClick();
        TKnowledgeActivity knowledge = (TKnowledgeActivity) AppRun.follow();
        ListView articles = knowledge.findViewById(R.id.list_knowledge);
        assertEquals(3, articles.getAdapter().getCount());

        TWebCollectDetailActivity article = (TWebCollectDetailActivity) WebPages.open(WebPages.item(articles, "签合同要看哪几条"));
        assertEquals("4104", ((TArticle) article.getIntent().getSerializableExtra("OBJECT")).getAid());
        assertTrue(article.url.contains("action=Knowledetail_V2_1&version=2.5&android=1&kid=4104&isshow=1"));
    }

    @Test
    public void stageWithoutArticlesOrNoBackEndIsTold() {
        TKnowledgeActivity empty = AppRun.start(TKnowledgeActivity.class, new Intent().putExtra("progress", 9));
        assertEquals("这个阶段还没有文章", ((TextView) empty.findViewById(R.id.txt_knowledge_empty)).getText().toString());
        assertTrue(empty.findViewById(R.id.txt_knowledge_empty).isShown());
        Backend.stop();
        try {
            TKnowledgeActivity failed = AppRun.start(TKnowledgeActivity.class, new Intent().putExtra("progress", 1));
            assertEquals("加载失败，请稍后重试", ((TextView) failed.findViewById(R.id.txt_knowledge_empty)).getText().toString());
        } finally {
            Backend.start();
        }
    }
}
