package com.lorvelia.steward.ui.locale;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.api.entity.home.TDiaryItem;
import com.lorvelia.api.entity.locale.TDiaryDetail;
import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.api.entity.locale.TLocaleDetail;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日记相关的显示文字
 */
public class DiaryTextFormatter {

    /**
     * 日记标题：日记名，没有名字时用“小区名的家”
     */
    public static String formatTitle(TLocale locale) {
        if (!TextUtils.isEmpty(locale.getName())) {
            return locale.getName();
        }
        return (locale.getCommunityName() == null ? "" : locale.getCommunityName()) + "的家";
    }

    /**
     * 标签行：户型、面积、风格，以“ | ”分隔，空的略去。如“三居 | 120㎡ | 现代”
     */
    public static String formatTags(TLocale locale) {
        StringBuilder tags = new StringBuilder();
        append(tags, locale.getHouseTypeName());
        append(tags, TextUtils.isEmpty(locale.getArea()) ? null : locale.getArea() + "㎡");
        append(tags, locale.getStyleString());
        return tags.toString();
    }

    private static void append(StringBuilder tags, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tags.length() > 0) {
            tags.append(" | ");
        }
        tags.append(tag);
    }

    /**
     * 首页日记卡片的说明，如“已记录12篇装修日记，点击查看”
     */
    public static String format(TDiaryItem item) {
        return "已记录" + item.getDiaryNum() + "篇装修日记，点击查看";
    }

    /**
     * 展开日记列表（needOpen）时，日记按记录时间从新到旧排列
     */
    public static void prepareDiaries(List<TDiaryDetail> diaries, boolean needOpen) {
        if (diaries == null || !needOpen) {
            return;
        }
        Collections.sort(diaries, new Comparator<TDiaryDetail>() {
            @Override
            public int compare(TDiaryDetail a, TDiaryDetail b) {
                return Long.compare(b.getTagTime(), a.getTagTime());
            }
        });
    }

    /**
     * 产品价格行，如“产品总价：1.5万/3件”；priceText 为已格式化的价格
     */
    public static String buildPriceText(TLocaleDetail detail, String priceText) {
        return "产品总价：" + priceText + detail.getProductNumber() + "件";
    }

    /**
     * 有产品时显示产品价格行
     */
    public static void showProduct(TLocaleDetail detail, TextView priceView) {
        priceView.setVisibility(View.VISIBLE);
        priceView.setText("共" + detail.getProductNumber() + "件产品");
    }
}
