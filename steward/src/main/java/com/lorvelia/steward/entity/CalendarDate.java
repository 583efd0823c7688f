package com.lorvelia.steward.entity;

/**
 * 黄历中的一天：公历年月日（月份从 0 开始）、农历、宜忌和评分。
 */
public class CalendarDate {
    private int year;
    private int month;
    private int day;
    private boolean currMonthDate;
    private boolean isSelected;
    private String chinaMonth;
    private String chinaDay;
    private String chinaUpperCaseDay;
    private String yearType;
    private String good;
    private String bad;
    private int score;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * 是否属于当前显示的月份（不是前后月份补齐的格子）
     */
    public boolean isCurrMonthDate() {
        return currMonthDate;
    }

    public void setCurrMonthDate(boolean currMonthDate) {
        this.currMonthDate = currMonthDate;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getChinaMonth() {
        return chinaMonth;
    }

    public String getChinaDay() {
        return chinaDay;
    }

    public String getChinaUpperCaseDay() {
        return chinaUpperCaseDay;
    }

    public String getYearType() {
        return yearType;
    }

    public void setLunar(String yearType, String chinaMonth, String chinaUpperCaseDay, String chinaDay) {
        this.yearType = yearType;
        this.chinaMonth = chinaMonth;
        this.chinaUpperCaseDay = chinaUpperCaseDay;
        this.chinaDay = chinaDay;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
