package com.lorvelia.steward.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.database.entity.TCalculatorHistory;
import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.db.HistoryDao;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import java.sql.SQLException;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TCalculatorActivityTest {

    private static final int[] ROOM = {R.id.linear_room_length, R.id.linear_room_width, R.id.linear_room_height};
    private static final int[] OPENINGS = {R.id.linear_door_height, R.id.linear_door_width, R.id.linear_door_count,
            R.id.linear_window_height, R.id.linear_window_width, R.id.linear_window_count};
    private static final String[] ROOM_SIZES = {"4", "3", "2.5"};
    private static final String[] ONE_DOOR_ONE_WINDOW = {"2", "0.9", "1", "1.2", "1.5", "1"};

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Before
    public void noHistory() throws SQLException {
        for (TCalculatorHistory history : history().loadAll()) {
            history().delete(history);
        }
    }

    @Test
    public void theListsTilesOpenEachCountAndPriceCalculator() {
        Activity list = AppRun.start(TCalculatorActivity.class, new Intent());
        AppRun.pass(1000);

        int[] tiles = {R.id.linear_floor_tile, R.id.linear_wall_brick, R.id.linear_floor, R.id.linear_wallpaper,
                R.id.linear_coating, R.id.linear_curtain};
        int[] rows = {R.id.linear_row_one, R.id.linear_row_one, R.id.linear_row_two, R.id.linear_row_two,
                R.id.linear_row_three, R.id.linear_row_three};
        String[] names = {"地砖", "墙砖", "地板", "壁纸", "涂料", "窗帘"};
        Class<?>[] counts = {TFloorTileActivity.class, TWallBrickActivity.class, TFloorActivity.class,
                TWallPaperActivity.class, TCoatingActivity.class, TCurtainActivity.class};
        Class<?>[] prices = {TFloorTilePriceActivity.class, TWallBrickPriceActivity.class, TFloorPriceActivity.class,
                TWallPaperPriceActivity.class, TCoatingPriceActivity.class, TCurtainPriceActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            list.findViewById(tiles[i]).performClick();
            AppRun.pass(500);
            View row = list.findViewById(rows[i]);
            assertTrue(names[i], row.getVisibility() == View.VISIBLE && row.getHeight() > 0);
            assertEquals("计算" + names[i] + "数量", ((TextView) row.findViewById(R.id.txt_count)).getText().toString());
            assertEquals("计算" + names[i] + "价格", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
            row.findViewById(R.id.linear_count).performClick();
            assertEquals(counts[i].getName(), next().getComponent().getClassName());
            row.findViewById(R.id.linear_price).performClick();
            assertEquals(prices[i].getName(), next().getComponent().getClassName());
        }
        assertEquals(View.GONE, list.findViewById(R.id.linear_row_one).getVisibility());
    }

    @Test
    public void eachCalculatorCountsFromTheSizesGivenAndKeepsTheResult() throws SQLException {
        assertResult(calculate(TFloorTileActivity.class, new int[] {R.id.linear_room_length, R.id.linear_room_width,
                R.id.linear_floor_tile_length, R.id.linear_floor_tile_width}, "4", "3", "600", "600"), "地砖", "35块");
        assertResult(calculate(TWallBrickActivity.class, join(ROOM, OPENINGS, R.id.linear_wall_brick_length,
                R.id.linear_wall_brick_width), join(ROOM_SIZES, ONE_DOOR_ONE_WINDOW, "300", "600")), "墙砖", "183块");
        assertResult(calculate(TFloorActivity.class, new int[] {R.id.linear_room_length, R.id.linear_room_width,
                R.id.linear_floor_length, R.id.linear_floor_width}, "4", "3", "600", "100"), "地板", "210块");
        assertResult(calculate(TWallPaperActivity.class, ROOM, ROOM_SIZES), "壁纸", "7卷");
        assertResult(calculate(TCoatingActivity.class, join(ROOM, OPENINGS), join(ROOM_SIZES, ONE_DOOR_ONE_WINDOW)),
                "涂料", "4升");
        assertResult(calculate(TCurtainActivity.class, new int[] {R.id.linear_window_width, R.id.linear_window_height},
                "2", "1.5"), "窗帘", "7米");

        List<TCalculatorHistory> saved = history().loadAll();
        assertEquals(6, saved.size());
        for (int type = 0; type < 6; type++) {
            assertEquals(type, saved.get(type).getHistoryType());
            assertNull(saved.get(type).getStrCalculatorPrice());
        }
        assertEquals("米", saved.get(5).getResultUnit());
    }

    @Test
    public void thePriceScreenGivesCountAndPriceAndItsResultClosesIt() throws SQLException {
        Activity calculator = AppRun.start(TFloorTilePriceActivity.class, new Intent());
        fill(calculator, new int[] {R.id.linear_room_length, R.id.linear_room_width, R.id.linear_floor_tile_length,
                R.id.linear_floor_tile_width, R.id.linear_unit_price}, "4", "3", "600", "600", "80");
        AppRun.confirm(calculator).performClick();
        Activity result = AppRun.follow();
        assertResult(result, "地砖", "35块");
        assertEquals(View.VISIBLE, result.findViewById(R.id.linear_price_result).getVisibility());
        assertEquals("计算出地砖的价格为", AppRun.text(result, R.id.txt_price_result_title));
        assertEquals("2800.00元", AppRun.text(result, R.id.txt_price_result));
        assertEquals("2800.00", history().loadAll().get(0).getStrCalculatorPrice());

        AppRun.confirm(result).performClick();
        assertTrue(result.isFinishing());
        AppRun.returnResult(result, calculator);
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void anEmptySizeOrOpeningsLargerThanTheWallsGiveNoResult() throws SQLException {
        Activity floorTile = AppRun.start(TFloorTileActivity.class, new Intent());
        fill(floorTile, new int[] {R.id.linear_room_length, R.id.linear_floor_tile_length, R.id.linear_floor_tile_width},
                "4", "600", "600");
        assertFalse(AppRun.confirm(floorTile).isEnabled());
        AppRun.confirm(floorTile).performClick();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        fill(floorTile, new int[] {R.id.linear_room_width}, "3");
        assertTrue(AppRun.confirm(floorTile).isEnabled());

        Activity wallBrick = AppRun.start(TWallBrickActivity.class, new Intent());
        fill(wallBrick, join(ROOM, OPENINGS, R.id.linear_wall_brick_length, R.id.linear_wall_brick_width),
                join(ROOM_SIZES, new String[] {"2", "0.9", "20", "1.2", "1.5", "1"}, "300", "600"));
        assertTrue(AppRun.confirm(wallBrick).isEnabled());
        AppRun.confirm(wallBrick).performClick();
        assertEquals(wallBrick.getString(R.string.calculator_hint1), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(history().loadAll().isEmpty());
    }

    @Test
    public void theHistoryListsTheSavedResultsByCalculatorAndPricesACountOrDeletesIt() throws SQLException {
        int[] floorTile = {R.id.linear_room_length, R.id.linear_room_width, R.id.linear_floor_tile_length,
                R.id.linear_floor_tile_width};
        calculate(TFloorTileActivity.class, floorTile, "2", "2", "600", "600");
        calculate(TCurtainActivity.class, new int[] {R.id.linear_window_width, R.id.linear_window_height}, "2", "1.5");
        calculate(TFloorTileActivity.class, floorTile, "4", "3", "600", "600");
        Activity historyScreen = openHistory();
        StickyListHeadersListView list = historyScreen.findViewById(R.id.calculator_history_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getHeaderId(0));
        assertEquals(0, list.getAdapter().getHeaderId(1));
        assertEquals(5, list.getAdapter().getHeaderId(2));
        View shown = historyScreen.getWindow().getDecorView();
        for (String text : new String[] {"地砖", "数量：35", "数量：12", "窗帘", "数量：7"}) {
            assertTrue(text, WebPages.find(shown, text) != null);
        }

        list.getWrappedList().performItemClick(null, 0, 0);
        Intent recalculate = next();
        assertEquals(TRecalculationActivity.class.getName(), recalculate.getComponent().getClassName());
        Activity price = AppRun.start(TRecalculationActivity.class, recalculate);
        assertEquals("35块", AppRun.text(price, R.id.txt_count_result));
        fill(price, new int[] {R.id.linear_unit_price}, "80");
        AppRun.confirm(price).performClick();
        AppRun.returnResult(price, historyScreen);
        assertTrue(WebPages.find(shown, "总价：2800.00") != null);
        assertEquals("2800.00", history().loadAll().get(0).getStrCalculatorPrice());

        list.getWrappedList().performItemClick(null, 0, 0);
        Activity readOnly = AppRun.follow();
        assertEquals("2800.00元", AppRun.text(readOnly, R.id.txt_price_result));
        assertEquals(View.GONE, AppRun.confirm(readOnly).getVisibility());
        assertEquals(3, history().loadAll().size());

        ListView rows = list.getWrappedList();
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, history().loadAll().get(1).getHistoryType());
    }

    @Test
    public void recalculatingOpensThePriceCalculatorAndItsResultClosesTheHistory() {
        calculate(TWallPaperActivity.class, ROOM, ROOM_SIZES);
        Activity historyScreen = openHistory();
        StickyListHeadersListView list = historyScreen.findViewById(R.id.calculator_history_list);
        list.getWrappedList().performItemClick(null, 0, 0);
        Activity recalculation = AppRun.follow();
        recalculation.findViewById(R.id.btn_recalculation).performClick();
        Activity calculator = AppRun.follow();
        assertTrue(calculator instanceof TWallPaperPriceActivity);
        fill(calculator, join(ROOM, new int[] {R.id.linear_unit_price}), join(ROOM_SIZES, new String[] {"100"}));
        AppRun.confirm(calculator).performClick();
        Activity result = AppRun.follow();
        assertEquals("7卷", AppRun.text(result, R.id.txt_count_result));
        assertEquals("673.08元", AppRun.text(result, R.id.txt_price_result));

        AppRun.confirm(result).performClick();
        AppRun.returnResult(result, calculator);
        AppRun.returnResult(calculator, recalculation);
        assertTrue(recalculation.isFinishing());
        AppRun.returnResult(recalculation, historyScreen);
        assertTrue(historyScreen.isFinishing());
    }

    @Test
    public void anEmptyHistorySaysSo() {
        Activity historyScreen = openHistory();
        StickyListHeadersListView list = historyScreen.findViewById(R.id.calculator_history_list);
        assertEquals(0, list.getAdapter().getCount());
        TextView empty = WebPages.find(historyScreen.getWindow().getDecorView(), "你还没有使用过装修计算器哦");
        assertTrue(empty != null && ((View) empty.getParent()).getVisibility() == View.VISIBLE);
    }

    private static Activity openHistory() {
        TCalculatorActivity list = AppRun.start(TCalculatorActivity.class, new Intent());
        Shadows.shadowOf(list).clickMenuItem(R.id.action_history);
        Activity history = AppRun.follow();
        AppRun.pass(200);
        return history;
    }

    /** Opens CALCULATOR as the list does, fills ROWS with VALUES and computes; gives the result screen. */
    private static Activity calculate(Class<? extends Activity> calculator, int[] rows, String... values) {
        Activity activity = AppRun.start(calculator, new Intent(RuntimeEnvironment.getApplication(), calculator));
        fill(activity, rows, values);
        AppRun.confirm(activity).performClick();
        return AppRun.follow();
    }

    private static void assertResult(Activity result, String name, String count) {
        assertTrue(result instanceof TCalculatorResultActivity);
        assertEquals("计算出" + name + "的数量为", AppRun.text(result, R.id.txt_count_result_title));
        assertEquals(count, AppRun.text(result, R.id.txt_count_result));
        assertEquals(name + "结果", WebPages.find(result.findViewById(R.id.my_action_bar), name + "结果").getText().toString());
    }

    private static void fill(Activity activity, int[] rows, String... values) {
        for (int i = 0; i < rows.length; i++) {
            ((EditText) activity.findViewById(rows[i]).findViewById(R.id.edit_content)).setText(values[i]);
        }
    }

    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static HistoryDao history() {
        return new HistoryDao(RuntimeEnvironment.getApplication());
    }

    private static int[] join(int[] a, int[] b, int... c) {
        int[] all = new int[a.length + b.length + c.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        System.arraycopy(c, 0, all, a.length + b.length, c.length);
        return all;
    }

    private static String[] join(String[] a, String[] b, String... c) {
        String[] all = new String[a.length + b.length + c.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        System.arraycopy(c, 0, all, a.length + b.length, c.length);
        return all;
    }
}
