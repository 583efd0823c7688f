package com.lorvelia.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.lorvelia.steward.entity.CalendarDate;
import com.lorvelia.wireless.to8to.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TGoodayActivityTest {

    @Test
    public void theMonthShowsItsDaysAndATappedDayItsGoodThings() throws IOException {
        Calendar now = Calendar.getInstance();
        TGoodayActivity calendar = AppRun.start(TGoodayActivity.class, new Intent());
        assertEquals(now.get(Calendar.YEAR) + "年 " + (now.get(Calendar.MONTH) + 1) + "月", AppRun.text(calendar, R.id.date));
        GridView days = calendar.findViewById(R.id.moveview);
        assertEquals(42, days.getCount());
        int first = cell(days, "1");
        assertTrue(first < 7);
        for (int i = 0; i < first; i++) {
            assertEquals("", AppRun.text(days.getChildAt(i), R.id.txt_day_num));
        }
        assertFalse(AppRun.text(days.getChildAt(first), R.id.txt_day_nongli).isEmpty());
        View today = days.getChildAt(cell(days, String.valueOf(now.get(Calendar.DAY_OF_MONTH))));
        assertTrue(today.findViewById(R.id.txt_day_num).getBackground() != null);

        Map<String, String[]> almanac = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(calendar.getAssets().open("huangli.txt"), StandardCharsets.UTF_8))) {
            in.lines().forEach(line -> almanac.put(line.split("\t")[0], line.split("\t")));
        }
        for (int i = 0; i < days.getCount(); i++) {
            assertTrue(almanac.containsKey(((CalendarDate) days.getItemAtPosition(i)).getChinaUpperCaseDay()));
        }
        int at = cell(days, "20");
        days.performItemClick(days.getChildAt(at), at, at);
        AppRun.settle();
        String[] twentieth = almanac.get(((CalendarDate) days.getItemAtPosition(at)).getChinaUpperCaseDay());
        assertFalse(calendar.filterGoodBad(twentieth[1]).isEmpty());
        assertEquals(calendar.filterGoodBad(twentieth[1]), AppRun.text(calendar, R.id.good));
        assertEquals(calendar.filterGoodBad(twentieth[2]), AppRun.text(calendar, R.id.bad));
        assertTrue(((RatingBar) calendar.findViewById(R.id.ratingbar)).getRating() >= 2);
        assertTrue(days.getChildAt(cell(days, "20")).findViewById(R.id.txt_day_num).getBackground() != null);
    }

    @Test
    public void anotherMonthIsPickedAndTodayBringsTheCurrentOneBack() {
        TGoodayActivity calendar = AppRun.start(TGoodayActivity.class, new Intent());
        Calendar now = Calendar.getInstance();
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        calendar.findViewById(R.id.selectdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(before.get(Calendar.YEAR) + "年 " + (before.get(Calendar.MONTH) + 1) + "月", AppRun.text(calendar, R.id.date));
        View today = calendar.findViewById(R.id.today);
        assertEquals(View.VISIBLE, today.getVisibility());

        today.performClick();
        AppRun.settle();
        assertEquals(now.get(Calendar.YEAR) + "年 " + (now.get(Calendar.MONTH) + 1) + "月", AppRun.text(calendar, R.id.date));
        assertEquals(View.INVISIBLE, today.getVisibility());
    }

    private static int cell(GridView days, String day) {
        for (int i = 0; i < days.getChildCount(); i++) {
            if (day.equals(AppRun.text(days.getChildAt(i), R.id.txt_day_num))) {
                return i;
            }
        }
        throw new AssertionError("no day " + day);
    }
}
