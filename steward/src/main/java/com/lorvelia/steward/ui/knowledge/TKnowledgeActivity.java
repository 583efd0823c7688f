package com.lorvelia.steward.ui.knowledge;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 装修知识：按装修阶段列出知识文章，progress 为阶段（1 为准备阶段）
 */
public class TKnowledgeActivity extends WebViewActivity {

    public static void startActivity(Context context, int progress) {
        Intent intent = new Intent(context, TKnowledgeActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Decoration&action=Knowledgelist&version=2.5&progress=" + progress);
        intent.putExtra(INTENT_TITLE, "装修知识");
        context.startActivity(intent);
    }
}
