package com.lorvelia.api.entity.locale;

import java.io.Serializable;
import java.util.List;

/**
 * 装修现场（日记本）详情
 */
public class TLocaleDetail implements Serializable {
    private String id;
    private String name;
    private String ownerId;
    private String ownerName;
    private String ownerHead;
    private String coverImage;
    private String cityName;
    private String communityId;
    private String communityName;
    private String companyId;
    private String companyName;
    private String houseType;
    private String houseName;
    private String styleString;
    private String area;
    private String latitude;
    private String longitude;
    private String viewNumber;
    private String commentNumber;
    private int diaryNumber;
    private String productNumber;
    private String productPrice;
    private String[] newDiaryimg;
    private List<TDiaryDetail> diaryList;
    private List<TLocalePic> albumList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerHead() {
        return ownerHead;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getViewNumber() {
        return viewNumber;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public int getDiaryNumber() {
        return diaryNumber;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String[] getNewDiaryimg() {
        return newDiaryimg;
    }

    public List<TDiaryDetail> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<TDiaryDetail> diaryList) {
        this.diaryList = diaryList;
    }

    /**
     * 相册：按装修阶段分组的图片
     */
    public List<TLocalePic> getAlbumList() {
        return albumList;
    }
}
