package com.lorvelia.api.entity.Calendar;

/**
 * 黄历中某天的宜忌和评分
 */
public class TBaseCalendar {
    private String good;
    private String bad;
    private int score;

    public String getGood() {
        return good;
    }

    public String getBad() {
        return bad;
    }

    public int getScore() {
        return score;
    }
}
