/*
 * Budget summary for one expense category: Gson fills the three totals and the bill list, while
 * ZxlcUpJson.jisuan overwrites the totals from the bills and a stored plan. The type string picks
 * which plan value applies.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YusuanwithPay {//预算清单总
    @SerializedName("totalplan")
    @Expose
    private float totalplan;
    @SerializedName("totalused")
    @Expose
    private float totalused;
    @SerializedName("totalleft")
    @Expose
    private float totalleft;
    @SerializedName("bills")
    @Expose
    List<PayItem> bills;
    public String type;

    /**
     * Totals start at 0 and stay there until ZxlcUpJson.jisuan runs over this object.
     */
    public YusuanwithPay(List<PayItem> bills, String type) {
        super();
        this.type = type;
        this.bills = bills;
    }

    public float getTotalplan() {
        return totalplan;
    }

    public void setTotalplan(float totalplan) {
        this.totalplan = totalplan;
    }

    public float getTotalused() {
        return totalused;
    }

    public void setTotalused(float totalused) {
        this.totalused = totalused;
    }

    public float getTotalleft() {
        return totalleft;
    }

    public void setTotalleft(float totalleft) {
        this.totalleft = totalleft;
    }

    public List<PayItem> getBills() {
        return bills;
    }

    public void setBills(List<PayItem> bills) {
        this.bills = bills;
    }

}
