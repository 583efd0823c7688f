/*
 * Holds room length and width plus plank length and width, each set separately, and
 * calculateBlockCount turns them into a plank count; isValid accepts any values.
 */
package com.lorvelia.steward.calculator;

public class FloorDataProcessor implements DataProcessor {
    private double roomLength;

    private double roomWidth;

    private double floorLength;

    private double floorWidth;




    public void setRoomLength(double roomLength) {
        this.roomLength = roomLength;
    }

    public void setRoomWidth(double roomWidth) {
        this.roomWidth = roomWidth;
    }

    public void setFloorLength(double floorLength) {
        this.floorLength = floorLength;
    }

    public void setFloorWidth(double floorWidth) {
        this.floorWidth = floorWidth;
    }

    /**
     * Room area in square metres is multiplied by 1,000,000 to give square millimetres, divided by
     * one plank's area, then raised by 5%. A 4 x 3 room with 1200 x 200 planks gives 12e6 / 240000
     * * 1.05 = 52.5. A zero plank side returns 0.
     */
    public double calculateBlockCount() {

        return (floorWidth != 0.00) && (floorLength != 0.00)
                ? roomWidth * roomLength * 1000000.00 / (floorWidth * floorLength)
                * 1.05 : 0.00;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
