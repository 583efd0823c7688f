package com.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 计算器的一次计算记录
 */
@DatabaseTable(tableName = "calculator_history")
public class TCalculatorHistory {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int historyType;
    @DatabaseField
    private String historyTypeName;
    @DatabaseField
    private double calculatorCount;
    @DatabaseField
    private double calculatorPrice;
    @DatabaseField
    private String strCalculatorCount;
    @DatabaseField
    private String strCalculatorPrice;
    @DatabaseField
    private String strCalculatorTime;
    @DatabaseField
    private String resultUnit;

    public int getId() {
        return id;
    }

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public String getHistoryTypeName() {
        return historyTypeName;
    }

    public void setHistoryTypeName(String historyTypeName) {
        this.historyTypeName = historyTypeName;
    }

    public double getCalculatorCount() {
        return calculatorCount;
    }

    public void setCalculatorCount(double calculatorCount) {
        this.calculatorCount = calculatorCount;
    }

    public double getCalculatorPrice() {
        return calculatorPrice;
    }

    public void setCalculatorPrice(double calculatorPrice) {
        this.calculatorPrice = calculatorPrice;
    }

    public String getStrCalculatorCount() {
        return strCalculatorCount;
    }

    public void setStrCalculatorCount(String strCalculatorCount) {
        this.strCalculatorCount = strCalculatorCount;
    }

    public String getStrCalculatorPrice() {
        return strCalculatorPrice;
    }

    public void setStrCalculatorPrice(String strCalculatorPrice) {
        this.strCalculatorPrice = strCalculatorPrice;
    }

    public String getStrCalculatorTime() {
        return strCalculatorTime;
    }

    public void setStrCalculatorTime(String strCalculatorTime) {
        this.strCalculatorTime = strCalculatorTime;
    }

    public String getResultUnit() {
        return resultUnit;
    }

    public void setResultUnit(String resultUnit) {
        this.resultUnit = resultUnit;
    }
}
