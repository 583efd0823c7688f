package com.lorvelia.steward.util;

import java.util.Calendar;

public class DateUtil {

    /**
     * 某年某月（month 从 0 开始）的天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
