/*
 * Holds a window's height and width and a cloth width, each set by its own setter, and
 * calculateClothLength turns them into a cloth length; isValid accepts any values.
 */
package com.lorvelia.steward.calculator;

public class CurtainDataProcessor implements DataProcessor {
    private double windowHeight; //窗高
    private double windowWidth; //窗宽
    private double clothWidth; // 布幅

    public void setWindowHeight(double windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setWindowWidth(double windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setClothWidth(double clothWidth) {
        this.clothWidth = clothWidth;
    }

    /**
     * Example: width 2, height 2.5 and cloth 1.5 give (2 + 0.3) * 2 / 1.5 * (2.5 + 0.85), about
     * 10.27. A cloth width of 0 returns 0 rather than dividing by zero.
     */
    public double calculateClothLength() {

        return clothWidth != 0.00 && windowHeight + 0.15 + 0.5 + 0.2 != 0.00 ?
                (windowWidth + 0.3) * 2 / clothWidth * (windowHeight + 0.15 + 0.5 + 0.2) : 0.00;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
