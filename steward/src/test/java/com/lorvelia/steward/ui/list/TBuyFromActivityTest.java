package com.lorvelia.steward.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.steward.util.FilterDataManager;
import com.lorvelia.wireless.to8to.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TBuyFromActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    /** The channels come from the back end in the filter list that the app loads at its start (AppInitializer). */
    private static TBuyFromActivity openChannels() {
        AppRun.settle();
        FilterDataManager.getInstance().load(RuntimeEnvironment.getApplication());
        AppRun.settle();
        return AppRun.start(TBuyFromActivity.class, new Intent());
    }

    @Test
    public void aChannelWithAShopNamesBoth() {
        TBuyFromActivity channels = openChannels();
        ListView groups = channels.findViewById(R.id.list_select);
        assertEquals("建材市场", ((TextView) groups.getChildAt(0).findViewById(R.id.expandItem)).getText().toString());
        assertEquals("网上商城", ((TextView) groups.getChildAt(1).findViewById(R.id.expandItem)).getText().toString());
        WebPages.find(groups.getChildAt(1), "卫浴").performClick();
        ShadowActivity result = Shadows.shadowOf(channels);
        assertTrue(channels.isFinishing());
        assertEquals(TBaseSelectActivity.RESPONSE_BUY_PLACE, result.getResultCode());
        assertEquals("网上商城-卫浴", result.getResultIntent().getStringExtra("buy_from"));
        assertEquals("22", result.getResultIntent().getStringExtra("buy_from_subid"));
    }

    @Test
    public void anOtherPlaceIsTypedKeptAndOfferedAgainUntilCleared() {
        TBuyFromActivity channels = openChannels();
        WebPages.find(((ListView) channels.findViewById(R.id.list_select)).getChildAt(0), "其他").performClick();
        assertEquals(258, Shadows.shadowOf(channels).getResultCode());
        Intent next = Shadows.shadowOf(channels).getResultIntent();
        assertEquals("建材市场", next.getStringExtra("buy_from"));

        TBuyPlaceSelectActivity select = AppRun.start(TBuyPlaceSelectActivity.class, next);
        TEditPlaceActivity edit = (TEditPlaceActivity) AppRun.follow();
        View save = edit.customActionBar.getConfirmBtn();
        assertFalse(save.isEnabled());
        assertEquals(0, ((ListView) edit.findViewById(R.id.historyList)).getCount());
        ((EditText) edit.findViewById(R.id.listEditPlace_edit)).setText("红星美凯龙");
        assertTrue(save.isEnabled());
        save.performClick();
        assertEquals(257, Shadows.shadowOf(edit).getResultCode());
        AppRun.returnResult(edit, select);
        assertTrue(select.isFinishing());
        assertEquals(257, Shadows.shadowOf(select).getResultCode());
        assertEquals("建材市场-红星美凯龙", Shadows.shadowOf(select).getResultIntent().getStringExtra("buy_from"));
        assertEquals("1000", Shadows.shadowOf(select).getResultIntent().getStringExtra("buy_from_subid"));

        TEditPlaceActivity again = reopen(next);
        ListView history = again.findViewById(R.id.historyList);
        assertEquals(3, history.getCount());
        history.performItemClick(history.getChildAt(1), 1, 1);
        EditText place = again.findViewById(R.id.listEditPlace_edit);
        assertEquals("红星美凯龙", place.getText().toString());
        again.customActionBar.getConfirmBtn().performClick();
        assertEquals(3, ((ListView) reopen(next).findViewById(R.id.historyList)).getCount());

        TEditPlaceActivity clearing = reopen(next);
        clearing.findViewById(R.id.clearHistory).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertNull(clearing.findViewById(R.id.clearHistory));
        assertEquals(0, ((ListView) reopen(next).findViewById(R.id.historyList)).getCount());
    }

    private static TEditPlaceActivity reopen(Intent choice) {
        AppRun.start(TBuyPlaceSelectActivity.class, choice);
        return (TEditPlaceActivity) AppRun.follow();
    }
}
