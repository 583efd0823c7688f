package com.lorvelia.steward.ui.own;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.api.entity.user.TNewMsgNumber;
import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.TSettingActivity;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnFragmentTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void ownTabShowsTheUserAndOpensItsEntries() {
        AppRun.signIn("demo123");
        TMainActivity main = AppRun.openMain();
        View page = AppRun.ownTab(main);
        TextView nick = page.findViewById(R.id.txt_nick_name);
        assertEquals("装修小白", nick.getText().toString());

        page.findViewById(R.id.linear_collect).performClick();
        TCollectActivity collect = (TCollectActivity) AppRun.follow();
        assertEquals(2, ((ListView) collect.findViewById(R.id.list_collect)).getAdapter().getCount());
        assertEquals(View.GONE, collect.findViewById(R.id.txt_collect_empty).getVisibility());

        page.findViewById(R.id.id_own_setting).performClick();
        TSettingActivity setting = (TSettingActivity) AppRun.follow();
        setting.findViewById(R.id.txt_setting_logout).performClick();
        AppRun.returnResult(setting, main);
        assertEquals("点击登录", nick.getText().toString());
        page.findViewById(R.id.linear_collect).performClick();
        assertEquals(TLoginActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void collectionsShowTheEmptyTextOrTheFailure() {
        AppRun.signIn("home123");
        TCollectActivity collect = AppRun.start(TCollectActivity.class, new Intent());
        assertEquals("还没有收藏", ((TextView) collect.findViewById(R.id.txt_collect_empty)).getText().toString());
        Backend.stop();
        try {
            collect = AppRun.start(TCollectActivity.class, new Intent());
            assertEquals("加载失败，请稍后重试", ((TextView) collect.findViewById(R.id.txt_collect_empty)).getText().toString());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void newMessageCountIsFetchedForTheSignedInUserAtMostEveryTenSeconds() {
        List<String> counted = new ArrayList<>();
        AppRun.signIn("demo123");
        OwnMsgPoller poller = new OwnMsgPoller() {
            @Override
            protected void notifyListeners(TNewMsgNumber number) {
                counted.add("1000");
            }
        };
        poller.refreshIfDue();
        AppRun.settle();
        poller.refreshIfDue();
        AppRun.settle();
        assertEquals(List.of("1000"), counted);

        AppRun.signIn("home123");
        new OwnMsgPoller() {
            @Override
            protected void notifyListeners(TNewMsgNumber number) {
                counted.add("900");
            }
        }.refreshIfDue();
        AppRun.settle();
        assertEquals(List.of("1000"), counted);
    }
}
