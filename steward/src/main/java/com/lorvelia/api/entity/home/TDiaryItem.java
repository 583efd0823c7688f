package com.lorvelia.api.entity.home;

import java.io.Serializable;

public class TDiaryItem implements TItemInfoEntity, Serializable {
    private String name;
    private String coverPhoto;
    private String ownerPhoto;
    private int diaryNum;

    public String getName() {
        return name;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public int getDiaryNum() {
        return diaryNum;
    }
}
