package com.lorvelia.steward.entity.bean;

import java.util.List;

/**
 * 某一类花费的预算和账单
 */
public class YusuanwithPay {
    private String type;
    private float totalplan;
    private List<PayItem> bills;

    public String getType() {
        return type;
    }

    public float getTotalplan() {
        return totalplan;
    }

    public List<PayItem> getBills() {
        return bills;
    }
}
