package com.lorvelia.steward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvelia.steward.entity.CalendarDate;

import java.util.Locale;

/**
 * 黄历宜忌，按日期（yyyy-MM-dd）保存在本地
 */
public class CalendarDateDao {

    /**
     * 填入该日的宜忌；本地没有时原样返回
     */
    public static CalendarDate loadDate(CalendarDate date, Context context) {
        if (date == null) {
            return null;
        }
        SQLiteDatabase db = StewardDb.get(context).getReadableDatabase();
        Cursor cursor = db.query("huangli", new String[]{"good", "bad"}, "date=?", new String[]{key(date)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                date.setGood(cursor.getString(0));
                date.setBad(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return date;
    }

    public static void saveDate(CalendarDate date, Context context) {
        ContentValues values = new ContentValues();
        values.put("date", key(date));
        values.put("good", date.getGood());
        values.put("bad", date.getBad());
        StewardDb.get(context).getWritableDatabase().insertWithOnConflict("huangli", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String key(CalendarDate date) {
        return String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDay());
    }
}
