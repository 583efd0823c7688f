/*
 * Upload payload that pairs a list of category budgets with a user id and fills in their totals
 * before sending. On construction it loads a map of planned amounts per category through
 * ShouCangUtile. jisuan then walks each YusuanwithPay, has every PayItem compute its own total,
 * sums those totals as spent, and looks up the plan through getys. Call jisuan after data is set,
 * because it reads data and bills directly.
 */
package com.lorvelia.bean;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.util.ShouCangUtile;

import java.util.List;
import java.util.Map;

public class ZxlcUpJson {

    @SerializedName("data")
    @Expose
    List<YusuanwithPay> data;

    Map<String, Float> maps = (Map<String, Float>) ShouCangUtile
            .getshoucang(7, To8toApplication.getInstance(),
                    null, null);
    @SerializedName("uid")
    @Expose
    private String uid;
    private Context context;

    public ZxlcUpJson(List<YusuanwithPay> data, String uid, Context context) {
        super();
        this.data = data;
        this.context = context;
        this.uid = uid;
    }

    public List<YusuanwithPay> getData() {
        return data;
    }

    public void setData(List<YusuanwithPay> data) {
        this.data = data;
    }

    public Map<String, Float> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, Float> maps) {
        this.maps = maps;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Example: type "3" with bills of 500 and 250, where maps holds zhucai 2000, gives totalused
     * 750, totalplan 2000 and totalleft 1250. A null data list throws NullPointerException, and a
     * non-numeric bill total throws NumberFormatException.
     */
    public void jisuan() {//计算列表数据
        for (YusuanwithPay ys : data) {
            // Reset for each category, so sums never carry over between entries.
            float totalused = 0;
            if (ys.bills != null) {
                for (PayItem p : ys.bills) {
                    // Must run before getTotalprice is read, so that the price comes from the
                    // item's own calculation.
                    p.jisuan();
                    totalused += Float.parseFloat(p.getTotalprice());
                }
            }
            ys.setTotalused(totalused);
            ys.setTotalplan(getys(maps, ys.type));
            ys.setTotalleft(ys.getTotalplan() - ys.getTotalused());
        }
    }

    /**
     * The nested ternary has type float, so a missing key for a matched type unboxes null and
     * throws NullPointerException. A null type also throws. Any type outside "1" to "6" yields 0.
     */
    public float getys(Map<String, Float> maps, String type) {
        return type.equals("1") ? maps.get("sheji") : type.equals("2") ? maps
                .get("zhuangxiugongsi") : type.equals("3") ? maps
                .get("zhucai") : type.equals("4") ? maps.get("ruanzhuang")
                : type.equals("5") ? maps.get("jiadian") : type.equals("6") ? maps
                .get("qita") : 0;
    }
}
