/*
 * Shows a month grid of dates and, for one chosen day, its good and bad activities, a star score
 * and the lunar date. initData builds the grid around today and calls resetDate. resetDate refills
 * the shared calendarDates list for the month, picks the matching day, loads its details through
 * CalendarDateDao, scores it and fills the header through setInfo. Grid taps, the date picker and
 * the today button all feed into that same path, or into a click-time version of it. Good and bad
 * text goes through filterGoodBad before display, which keeps only items from a fixed list.
 */
package com.lorvelia.steward;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvelia.api.ApiClient;
import com.lorvelia.api.entity.Calendar.TBaseCalendar;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.steward.adapter.CalendarAdapter;
import com.lorvelia.steward.db.CalendarDateDao;
import com.lorvelia.steward.entity.CalendarDate;
import com.lorvelia.steward.util.CalendarDateBuilder;
import com.lorvelia.steward.util.DateUtil;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 万年历
 */
public class TGoodayActivity extends BaseActivity {

    CalendarAdapter calendarDayAdapter;
    Calendar calendar;
    private SparseArray<CalendarAdapter> calendarDayAdapterSparseArray;
    private List<CalendarDate> calendarDates;
    /**
     * Today's year, month and day, captured once in initData; the month is zero-based, as
     * java.util.Calendar gives it. The today button and the picker callback compare against this
     * value.
     */
    CalendarDate currentCalendarDate;
    private TextView txtYearType, txtBad, txtGood, txtDate, txtChinaDate;
    /**
     * Read by the picker callback. It starts true and both of its branches set it true again, so
     * each confirmed pick reloads the date.
     */
    private boolean isDateFirstChange = true;
    private RatingBar scorAtingBar;
    private ImageView imgToday;
    GridView calendarGridView;

    private View toplayout;
    private View bottomlayout;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TGoodayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_view);
        // initView must run first, because initData hands the adapter to calendarGridView, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        calendarGridView = (GridView) findViewById(R.id.moveview);
        txtYearType = (TextView) findView(R.id.yearinfo);
        txtBad = (TextView) findView(R.id.bad);
        txtGood = (TextView) findView(R.id.good);
        scorAtingBar = (RatingBar) findView(R.id.ratingbar);
        txtDate = (TextView) findView(R.id.date);
        imgToday = (ImageView) findView(R.id.today);
        txtChinaDate = (TextView) findView(R.id.txt_chinadate);
        imgToday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps back to the date captured in initData, not the current clock time, and
                // hides the button until a different month is picked.
                resetDate(currentCalendarDate.getYear(), currentCalendarDate.getMonth(), currentCalendarDate.getDay());
                imgToday.setVisibility(View.INVISIBLE);

            }
        });
        findViewById(R.id.selectdate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePikerDialog();

            }
        });
        toplayout = findViewById(R.id.toplayout);
        bottomlayout = findViewById(R.id.bottomlayout);
    }

    @Override
    public void initData() {
        // 当前时间的年月日
        currentCalendarDate = new CalendarDate();

        // This local Calendar shadows the calendar field, which caculateDate sets later.
        Calendar calendar = Calendar.getInstance();
        currentCalendarDate.setYear(calendar.get(Calendar.YEAR));
        currentCalendarDate.setMonth(calendar.get(Calendar.MONTH));
        currentCalendarDate.setDay(calendar.get(Calendar.DAY_OF_MONTH));

        calendarDates = new ArrayList<>();

        // The adapter reads the same calendarDates instance. Rebuilding a month changes that list
        // in place, so notifyDataSetChanged is enough to redraw the grid.
        calendarDayAdapter = new CalendarAdapter(context, calendarDates, currentCalendarDate);

        calendarGridView.setAdapter(calendarDayAdapter);
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped cell's position, which indexes calendarDates directly because
                // the adapter is backed by that list.
                CalendarDate cd = calendarDates.get(arg2);
                cd = CalendarDateDao.loadDate(cd, getApplicationContext());

                // Cells outside the shown month are ignored. For a current-month cell, every
                // selection flag is cleared first, so only the tapped cell is highlighted after
                // the refresh.
                if (cd.isCurrMonthDate()) {
                    cd.setScore(caculateScore(cd));
                    for (CalendarDate c : calendarDates) {
                        c.setIsSelected(false);
                    }
                    cd.setIsSelected(true);
                    calendarDayAdapter.notifyDataSetChanged();
                    setInfo(cd);
                }
            }
        });

        // 进入观察当前时间的详细信息
        resetDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void caculateDate(int year, int month) {
        // Positions the calendar on day 1 of the given zero-based month. The contents of
        // calendarDates are then replaced with what CalendarDateBuilder produces, keeping the list
        // instance the adapter holds.
        calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        calendarDates.clear();
        calendarDates.addAll(CalendarDateBuilder.build(calendar));
    }

    public void loadData(String date) {
        // Only a successful response updates the view; cache results and errors leave the screen
        // unchanged.
        ResultCallback<TDataResult<TBaseCalendar>> callback = new ResultCallback<TDataResult<TBaseCalendar>>() {

            @Override
            public void onResponse(TDataResult<TBaseCalendar> result) {
                bindResult(result);
            }

            @Override
            public void onCacheResult(TDataResult result) {

            }

            @Override
            public void onError(VolleyError throwable) {

            }

            public void bindResult(TDataResult<TBaseCalendar> result) {
                // The raw good and bad strings are written first, then immediately replaced by the
                // filtered text and rating from setBadAndGood.
                txtBad.setText(result.getData().getBad() + "");
                txtGood.setText(result.getData().getGood() + "");
                setBadAndGood(result.getData().getGood(), result.getData().getBad(),
                        result.getData().getScore());
            }
        };
        ApiClient client = new ApiClient();
        client.request(date, callback);
    }

    public void setBadAndGood(String good, String bad, int score) {
        txtBad.setText(filterGoodBad(bad));
        txtGood.setText(filterGoodBad(good));
        // Integer division turns the score into whole stars: 65 / 20 gives 3 and 87 / 20 gives 4.
        scorAtingBar.setRating(score / 20);
    }

    // 显示详细信息
    public void setInfo(CalendarDate date) {
        txtYearType.setText(date.getYearType() + " ");
        setBadAndGood(date.getGood(), date.getBad(), date.getScore());
        // Calendar months are zero-based, so month 0 is shown as 1月.
        txtDate.setText(date.getYear() + "年 " + (date.getMonth() + 1) + "月");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.getYear());
        calendar.set(Calendar.MONTH, date.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, date.getDay());
        // 农历日期
        String xd = DateUtil.getMonthDays(date.getYear(), date.getMonth()) > 29 ? "(大)" : "(小)";
        txtChinaDate.setText(date.getChinaMonth() + "月  " + date.getChinaUpperCaseDay()
                + " " + xd + " (阴历)");
    }

    // 过滤宜忌事项
    public String filterGoodBad(String goodOrBad) {
        // Only items in this list survive filtering; every other token is dropped.
        String[] projects = new String[]{"安床", "安门", "动土", "挂匾", "解除", "入宅", "上梁", "修造", "移徙",
                "补垣", "雕刻", "盖屋", "破土", "置产"};
        StringBuffer buffer = new StringBuffer();
        if (goodOrBad != null && goodOrBad.length() > 0) {
            String[] gs;
            // A string containing a comma is split on commas, otherwise on single spaces. Tokens
            // themselves are not trimmed; only the list entries are trimmed, inside contains.
            if (goodOrBad.contains(",")) {
                gs = goodOrBad.trim().split(",");
            } else {
                gs = goodOrBad.trim().split(" ");
            }

            for (String s : gs) {
                if (contains(projects, s))
                    buffer.append(s).append("  ");
            }
        }
        // Each kept item is followed by two spaces and the last character is cut off, so "安床,动土"
        // becomes "安床  动土 " with one trailing space. Input with no kept items gives an empty
        // string.
        return buffer.length() == 0 ? buffer.toString() : buffer.toString().substring(0,
                buffer.toString().length() - 1);
    }

    /**
     * Linear scan that stops at the first list entry equal to c once that entry is trimmed. It
     * returns false for an empty array.
     */
    public boolean contains(String[] strings, String c) {
        boolean flag = false;
        for (String s : strings) {
            if (s.trim().equals(c)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 选择日期
    public void showDatePikerDialog() {
        // The dialog opens on the current day, not on the date being displayed.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month,
                                  int day) {
                if (isDateFirstChange) {
                    resetDate(year, month, day);

                    // The today button appears only when the picked year and month differ from
                    // today's. Picking any day within today's month hides it.
                    if (year == currentCalendarDate.getYear() && month == currentCalendarDate.getMonth()) {
                        imgToday.setVisibility(View.INVISIBLE);
                    } else
                        imgToday.setVisibility(View.VISIBLE);
                    isDateFirstChange = true;
                } else
                    isDateFirstChange = true;

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        Date d = new Date(2050, 1, 31);
        Calendar cal = Calendar.getInstance();
        // Only the year is changed, so the latest selectable date is today's month, day and time
        // of day in 2030.
        cal.set(Calendar.YEAR, 2030);
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        dialog.show();

    }

    /**
     * 切换到指定日期并显示其详细信息
     */
    public void resetDate(int year, int month, int day) {
        // The month is rebuilt first, so the search below runs over the new grid. Matching on
        // month as well as day skips cells of other months that carry the same day number.
        caculateDate(year, month);

        CalendarDate cd2 = null;
        for (CalendarDate cd : calendarDates) {
            if (cd.getDay() == day && cd.getMonth() == month) {
                cd2 = cd;
                cd.setIsSelected(true);
                break;
            }
        }
        // The date loaded from CalendarDateDao, not the raw grid entry, is what gets scored and
        // shown.
        cd2 = CalendarDateDao.loadDate(cd2, getApplicationContext());
        cd2.setScore(caculateScore(cd2));
        setInfo(cd2);
        // Redraws the grid so the new month and the selected cell appear.
        calendarDayAdapter.notifyDataSetChanged();
    }

    // 计算分数
    public int caculateScore(CalendarDate calendarDate) {
        String bad = calendarDate.getGood();
        String good = calendarDate.getGood();
        int badL = 0;
        int goodL = 0;
        if (bad != null && bad.length() > 0) {
            // The filtered text is split on the two-space separator that filterGoodBad inserts, so
            // two kept items count as 2.
            badL = filterGoodBad(bad).trim().split("  ").length;
        }
        if (good != null && good.length() > 0) {
            goodL = filterGoodBad(good).trim().split("  ").length;
        }
        int score = 0;
        // One to five items give 50 plus 5 per item, so 3 gives 65. Zero, or six and more, give 75
        // plus 2 per item, so 0 gives 75 and 6 gives 87.
        if (badL > 0 && badL < 6)
            score = 50 + badL * 5;
        else
            score = 75 + badL * 2;
        return score;
    }

    /**
     * Recomputes the bottom panel's position when a message whose what field is 1 arrives.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                caculateHeaderSize();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a fixed event id through iEvent each time the screen returns to the foreground.
        iEvent.onEvent("1_20250_8_10013");
    }

    /**
     * Places the bottom panel by setting its bottom margin to screen height minus baseline y minus
     * panel height. With a 1920-pixel screen, a baseline at y 1200 and a 400-pixel panel, the
     * margin is 320. It uses measured sizes, so values only mean something after layout.
     */
    public void caculateHeaderSize() {
        View xtszline = findView(R.id.baseline);
        float y = xtszline.getY();
        int topM = toplayout.getMeasuredHeight();
        int height = (int) DisplayUtil.getScreenSize(this).get("h");
        int botM = (int) (height - y - bottomlayout.getMeasuredHeight());
        // Fresh LayoutParams replace the panel's own, so only the measured size and this bottom
        // margin remain; alignment rules from the layout file are not carried over.
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(bottomlayout.getMeasuredWidth(),
                bottomlayout.getMeasuredHeight());
        pa.bottomMargin = botM;
        bottomlayout.setLayoutParams(pa);
    }
}
