package com.lorvelia.steward.util;

import android.icu.util.ChineseCalendar;

import com.lorvelia.steward.entity.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生成一个月的黄历格子：从该月 1 日所在周的周日起共 42 天，带农历。
 */
public class CalendarDateBuilder {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static List<CalendarDate> build(Calendar monthStart) {
        Calendar day = (Calendar) monthStart.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        List<CalendarDate> dates = new ArrayList<>();
        ChineseCalendar lunar = new ChineseCalendar();
        for (int i = 0; i < 42; i++) {
            CalendarDate date = new CalendarDate();
            date.setYear(day.get(Calendar.YEAR));
            date.setMonth(day.get(Calendar.MONTH));
            date.setDay(day.get(Calendar.DAY_OF_MONTH));
            date.setCurrMonthDate(day.get(Calendar.MONTH) == month);
            lunar.setTimeInMillis(day.getTimeInMillis());
            fillLunar(date, lunar);
            dates.add(date);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    private static void fillLunar(CalendarDate date, ChineseCalendar lunar) {
        int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
        String yearType = GAN[cycleYear % 10] + ZHI[cycleYear % 12] + "年【" + ANIMALS[cycleYear % 12] + "年】";
        String month = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)];
        int d = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十" : DAY_TENS[d / 10] + DIGITS[d % 10];
        date.setLunar(yearType, month, dayText, d == 1 ? month + "月" : dayText);
    }
}
