/*
 * Supplies the fixed option lists for the style, house-type and renovation-stage pickers as
 * GuidePage items, each built from a string code, a text and an image resource.
 */
package com.lorvelia.steward.ui.splash;

import com.lorvelia.steward.ui.guide.GuidePage;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导选择页的选项数据：风格、户型、装修阶段
 */
public class SplashDataHelper {

    /**
     * Builds a new list on every call with every item unselected, so a screen can set selected
     * flags on its list without affecting later calls. TStyleActivity matches the user's stored
     * type ids against these items.
     */
    public List<GuidePage> getStyleItems(){
        List<GuidePage> items = new ArrayList<>();
        items.add(new GuidePage(false,"15","现代",R.drawable.style_xiandai));
        items.add(new GuidePage(false,"13","简约",R.drawable.style_jianyue));
        items.add(new GuidePage(false,"2","欧式",R.drawable.style_oushi));
        items.add(new GuidePage(false,"4","中式",R.drawable.style_zhongshi));
        items.add(new GuidePage(false,"9","美式",R.drawable.style_meishi));
        items.add(new GuidePage(false,"12","地中海",R.drawable.style_dzh));
        items.add(new GuidePage(false,"8","东南亚",R.drawable.style_dny));
        items.add(new GuidePage(false,"17","日式",R.drawable.style_rishi));
        return items;
    }

    public List<GuidePage> getHouseItems(){
        List<GuidePage> items = new ArrayList<>();
        // Codes are per list and not in order: "2" appears in all three lists, so a code only
        // identifies an item together with its list.
        items.add(new GuidePage(false,"7","一居",R.drawable.house_yiju));
        items.add(new GuidePage(false,"2","二居",R.drawable.house_jiaju));
        items.add(new GuidePage(false,"3","三居",R.drawable.house_sanju));
        items.add(new GuidePage(false,"5","复式",R.drawable.house_fushi));
        items.add(new GuidePage(false,"6","别墅",R.drawable.house_bieshu));
        return items;
    }

    public List<GuidePage> getStageItems(){
        List<GuidePage> items = new ArrayList<>();
        items.add(new GuidePage(false,"2","拆改",R.drawable.icon_jieduan_chaigai));
        items.add(new GuidePage(false,"3","水电",R.drawable.icon_jieduan_shuidian));
        items.add(new GuidePage(false,"4","泥木",R.drawable.icon_jieduan_nimu));
        items.add(new GuidePage(false,"5","油漆",R.drawable.icon_jieduan_youqi));
        items.add(new GuidePage(false,"6","竣工",R.drawable.icon_jieduan_jungong));
        items.add(new GuidePage(false,"7","软装",R.drawable.icon_jieduan_ruanzhuang));
        return items;
    }
}
