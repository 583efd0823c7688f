/*
 * Holds room dimensions, door and window sizes and counts, and a length divisor, each set by its
 * own setter. calculateBrickCount divides the wall area left after openings by that divisor, and
 * isValid rejects a negative area with a toast. The same area expression appears in both methods,
 * so a change to one must be made in the other too.
 */
package com.lorvelia.steward.calculator;

import android.widget.Toast;

import com.lorvelia.steward.application.TApplication;
import com.lorvelia.wireless.to8to.R;

public class WallBrickDataProcessor implements DataProcessor {
    private double roomLength;
    private double roomWidth;
    private double roomHeight;
    private double doorHeight;
    private double windowHeight;
    private double doorWidth;
    private double windowWidth;
    private int doorCount;
    private int windowCount;
    private double wallBrickLength;

    public void setRoomLength(double roomLength) {
        this.roomLength = roomLength;
    }

    public void setRoomWidth(double roomWidth) {
        this.roomWidth = roomWidth;
    }

    public void setRoomHeight(double roomHeight) {
        this.roomHeight = roomHeight;
    }

    public void setDoorHeight(double doorHeight) {
        this.doorHeight = doorHeight;
    }

    public void setWindowHeight(double windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setDoorWidth(double doorWidth) {
        this.doorWidth = doorWidth;
    }

    public void setWindowWidth(double windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setDoorCount(int doorCount) {
        this.doorCount = doorCount;
    }

    public void setWindowCount(int windowCount) {
        this.windowCount = windowCount;
    }

    public void setWallBrickLength(double wallBrickLength) {
        this.wallBrickLength = wallBrickLength;
    }


    /**
     * Area is twice length times height plus twice width times height, minus each door and window
     * opening times its count, then divided by wallBrickLength. A 4 x 3 room 2.5 high with one 2 x
     * 0.9 door gives (20 + 15 - 1.8) / divisor = 33.2 / divisor. A zero divisor returns 0.
     */
    public double calculateBrickCount() {
        return wallBrickLength != 0 ? (2 * roomLength * roomHeight + 2 * roomWidth * roomHeight
                - doorHeight * doorWidth * doorCount - windowWidth * windowHeight * windowCount) / wallBrickLength : 0;

    }

    @Override
    public boolean isValid() {

        // A negative area means the openings add up to more than the walls. In that case a toast
        // shows calculator_hint1 through the application context and the method returns false; an
        // area of exactly zero still passes.
        if ((2 * roomLength * roomHeight + 2 * roomWidth * roomHeight
                - doorHeight * doorWidth * doorCount - windowWidth * windowHeight * windowCount) < 0) {
            Toast.makeText(TApplication.getAppContext(), R.string.calculator_hint1, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
