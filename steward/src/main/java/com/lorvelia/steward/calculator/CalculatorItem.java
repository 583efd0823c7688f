package com.lorvelia.steward.calculator;

/**
 * 计算器首页的一项：数量计算的名称、价格计算的说明、两个目标界面和行的底色
 */
public class CalculatorItem {

    private String name;
    private String summary;
    private Class activityClass;
    private Class fragmentClass;
    private int type;

    public CalculatorItem(String name, String summary, Class activityClass, Class fragmentClass, int type) {
        this.name = name;
        this.summary = summary;
        this.activityClass = activityClass;
        this.fragmentClass = fragmentClass;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * 行的底色
     */
    public int getType() {
        return type;
    }
}
