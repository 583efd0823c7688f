package com.lorvelia.api.entity.user;

import com.lorvelia.api.entity.filter.TBaseFilter;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料
 */
public class TUser implements Serializable {
    private String userId;
    private String nick;
    private String avatar;
    private String phoneNumber;
    private String liveId;
    private String projectId;
    private int projectNum;
    private int progressId;
    private TBaseFilter homeType;
    private List<TBaseFilter> styles;
    private String area;
    private TBaseFilter company;
    private TBaseFilter community;
    private String communityLatitude;
    private String communityLongitude;

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public int getProgressId() {
        return progressId;
    }

    public void setProgressId(int progressId) {
        this.progressId = progressId;
    }

    public TBaseFilter getHomeType() {
        return homeType;
    }

    public void setHomeType(TBaseFilter homeType) {
        this.homeType = homeType;
    }

    public List<TBaseFilter> getStyles() {
        return styles;
    }

    public void setStyles(List<TBaseFilter> styles) {
        this.styles = styles;
    }

    public String getArea() {
        return area;
    }

    public TBaseFilter getCompany() {
        return company;
    }

    public TBaseFilter getCommunity() {
        return community;
    }

    public String getCommunityLatitude() {
        return communityLatitude;
    }

    public String getCommunityLongitude() {
        return communityLongitude;
    }
}
