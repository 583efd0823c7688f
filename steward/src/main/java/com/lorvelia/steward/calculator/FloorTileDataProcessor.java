/*
 * Holds room length and width plus tile length and width, each set separately, and
 * calculateTileCount turns them into a tile count; isValid accepts any values.
 */
package com.lorvelia.steward.calculator;

public class FloorTileDataProcessor implements DataProcessor {
    private double roomLength;

    private double roomWidth;

    private double tileLength;

    private double tileWidth;

    public void setRoomLength(double roomLength) {
        this.roomLength = roomLength;
    }

    public void setRoomWidth(double roomWidth) {
        this.roomWidth = roomWidth;
    }

    public void setTileLength(double tileLength) {
        this.tileLength = tileLength;
    }

    public void setTileWidth(double tileWidth) {
        this.tileWidth = tileWidth;
    }


    /**
     * The 1,000,000 factor turns square metres into square millimetres before dividing by one
     * tile's area, and 1.05 adds 5%. A 4 x 3 room with 600 x 600 tiles gives 12e6 / 360000 * 1.05
     * = 35. A zero tile side returns 0.
     */
    public double calculateTileCount() {

        return (tileLength != 0.00) && (tileWidth != 0.00)
                ? (roomWidth * roomLength * 1000000.00) / (tileLength * tileWidth)
                * 1.05 : 0.00;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
