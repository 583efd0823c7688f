package com.lorvelia.steward.db;

import android.content.Context;

import com.lorvelia.steward.entity.CalendarDate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 黄历宜忌，随应用带在 assets/huangli.txt：每行一个农历日（初一到三十），宜、忌各以空格分隔，三列以制表符分隔
 */
public class CalendarDateDao {

    /**
     * 填入该日的宜忌；文件里没有时原样返回
     */
    public static CalendarDate loadDate(CalendarDate date, Context context) {
        if (date == null) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("huangli.txt"),
                StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] fields = line.split("\t", -1);
                if (fields[0].equals(date.getChinaUpperCaseDay())) {
                    date.setGood(fields[1]);
                    date.setBad(fields[2]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return date;
    }
}
