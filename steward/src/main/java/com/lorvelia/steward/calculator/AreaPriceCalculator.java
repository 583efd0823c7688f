package com.lorvelia.steward.calculator;

/**
 * 按面积计算用量：四面墙面积除以每单位（如每卷壁纸）可铺的面积
 */
public class AreaPriceCalculator implements DataProcessor {

    private double lengthA;
    private double lengthB;
    private double height;
    private double unitArea;

    public void setLengthA(double lengthA) {
        this.lengthA = lengthA;
    }

    public void setLengthB(double lengthB) {
        this.lengthB = lengthB;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setUnitArea(double unitArea) {
        this.unitArea = unitArea;
    }

    /**
     * 例：4 × 3 米、高 2.5 米的房间，每卷 5.2 平方米：35 / 5.2 ≈ 6.7 卷。每单位面积为 0 时得 0
     */
    public double calculateCount() {
        return unitArea != 0 ? 2 * (lengthA + lengthB) * height / unitArea : 0;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
