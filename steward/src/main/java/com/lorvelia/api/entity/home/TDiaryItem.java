package com.lorvelia.api.entity.home;

import java.io.Serializable;

public class TDiaryItem implements TItemInfoEntity, Serializable {
    private String name;
    private String coverPhoto;
    private String ownerPhoto;
    private int diaryNum;
    private String communityName;

    public String getName() {
        return name;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getDiaryNum() {
        return diaryNum;
    }
}
