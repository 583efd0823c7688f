/*
 * Serializable row for one expense category whose budget, spent and balance are kept as strings.
 * Gson maps them from the JSON keys title, totalplan, totalused, totalleft and bills. jisuan
 * recomputes spent and balance from the bill list and budget, so budget must hold a number first.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Zxlcmx implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("title")
    @Expose
    public String type;
    @SerializedName("totalplan")
    @Expose
    public String budget;
    @SerializedName("totalused")
    @Expose
    public String pay = "0";
    @SerializedName("totalleft")
    @Expose
    public String balance;
    @SerializedName("bills")
    @Expose
    public List<PayItem> payitems;

    public Zxlcmx(String type, String budget, String pay, String balance) {
        super();
        this.type = type;
        this.budget = budget;
        this.pay = pay;
        this.balance = balance;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so parsed objects start with pay "0"
     * unless the JSON carries totalused.
     */
    public Zxlcmx() {
        super();
    }

    public List<PayItem> getPayitems() {
        return payitems;
    }

    public void setPayitems(List<PayItem> payitems) {
        this.payitems = payitems;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Sums every bill into pay; e.g. budget "3000" and bills 500 and 250.5
     * give pay "750.5" and balance "2249.5". Pay is reset to "0" before the bills are summed.
     * Throws NumberFormatException if budget or a price is not numeric.
     */
    public void jisuan() {
        pay = "0";
        if (payitems == null) {
            pay = "0";
        } else {
            for (PayItem p : payitems) {
                // Each step parses the running total back from its string form, so the sum is
                // float arithmetic. A null price throws NullPointerException.
                pay = String.valueOf(Float.parseFloat(pay)
                        + Float.parseFloat(p.getTotalprice()));
            }
        }
        // A null budget throws NullPointerException from Float.parseFloat. With no bills, the
        // balance equals the budget.
        balance = String.valueOf(Float.parseFloat(budget)
                - Float.parseFloat(pay));
    }

}
