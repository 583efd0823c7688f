package com.lorvelia.steward.ui.guide;

/**
 * 引导页的一个选项：显示的值（如“欧式”）、资源名和图片id
 */
public class GuideItem {

    public String value;
    public String key;
    public int id;

    public GuideItem(String value, String key, int id) {
        this.value = value;
        this.key = key;
        this.id = id;
    }
}
