package com.lorvelia.steward.calculator;

import android.widget.Toast;

import com.lorvelia.steward.application.TApplication;
import com.lorvelia.wireless.to8to.R;

/**
 * 墙砖数量：四面墙面积减去门窗面积（米），除以单块砖面积（毫米），加 5% 损耗
 */
public class TileCalculator implements DataProcessor {

    private double wallLengthA;
    private double wallLengthB;
    private double wallHeight;
    private double doorWidth;
    private double doorHeight;
    private double windowWidth;
    private double windowHeight;
    private int doorCount;
    private int windowCount;
    private double tileLength;
    private double tileWidth;

    public void setWallLengthA(double wallLengthA) {
        this.wallLengthA = wallLengthA;
    }

    public void setWallLengthB(double wallLengthB) {
        this.wallLengthB = wallLengthB;
    }

    public void setWallHeight(double wallHeight) {
        this.wallHeight = wallHeight;
    }

    public void setDoorWidth(double doorWidth) {
        this.doorWidth = doorWidth;
    }

    public void setDoorHeight(double doorHeight) {
        this.doorHeight = doorHeight;
    }

    public void setWindowWidth(double windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setWindowHeight(double windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setDoorCount(int doorCount) {
        this.doorCount = doorCount;
    }

    public void setWindowCount(int windowCount) {
        this.windowCount = windowCount;
    }

    public void setTileLength(double tileLength) {
        this.tileLength = tileLength;
    }

    public void setTileWidth(double tileWidth) {
        this.tileWidth = tileWidth;
    }

    private double wallArea() {
        return 2 * (wallLengthA + wallLengthB) * wallHeight
                - doorWidth * doorHeight * doorCount - windowWidth * windowHeight * windowCount;
    }

    /**
     * 例：4 × 3 × 2.5 米的房间、一扇 2 × 0.9 的门、一扇 1.5 × 1.2 的窗、300 × 600 毫米的砖：
     * 31.4 × 1000000 / 180000 × 1.05 ≈ 183.2 块。砖的任一边为 0 时得 0
     */
    public double calculateTileCount() {
        return tileLength != 0 && tileWidth != 0
                ? wallArea() * 1000000.00 / (tileLength * tileWidth) * 1.05 : 0;
    }

    @Override
    public boolean isValid() {
        if (wallArea() < 0) {
            Toast.makeText(TApplication.getAppContext(), R.string.calculator_hint1, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
