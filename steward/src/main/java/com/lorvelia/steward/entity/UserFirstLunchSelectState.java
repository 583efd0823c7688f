package com.lorvelia.steward.entity;

/**
 * 首次启动时选的户型、风格和装修阶段
 */
public class UserFirstLunchSelectState {
    private String housTypeId;
    private String style1;
    private String style2;
    private String progressId;

    public void setHousTypeId(String housTypeId) {
        this.housTypeId = housTypeId;
    }

    public void setStyle1(String style1) {
        this.style1 = style1;
    }

    public void setStyle2(String style2) {
        this.style2 = style2;
    }

    public void setProgressId(String progressId) {
        this.progressId = progressId;
    }
}
