package com.lorvelia.api.entity.list;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "history_buy_place")
public class THistoryBuyPlace {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String placeName;
    @DatabaseField
    private String placeType;

    public int getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }
}
