/*
 * One TLocale record combining owner, community, progress, counters and the latest diary entry,
 * filled by Gson from JSON and cached by ORMLite in the xfzx_locale table keyed by the server id.
 * Two JSON values, the style list and the image array, cannot be stored as columns, so each has
 * flat shadow columns. styleString holds the joined style names, and newPic1 to newPic3 hold the
 * first three image URLs. The getters fall back between the JSON fields and these columns, so an
 * object parsed from JSON and one loaded from the table answer the same way. Gson writes fields
 * directly without calling setters, which is why the fallbacks live in the getters.
 */
package com.lorvelia.api.entity.locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "xfzx_locale")
public class TLocale implements Serializable {
    /**
     * id = true makes the server id the primary key, so it has to be set before a row is written,
     * and two records with the same id address one row.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    public String localid;
    @Expose
    @SerializedName("like_num")
    @DatabaseField
    public String likeNum;
    @Expose
    @SerializedName("name")
    @DatabaseField
    public String name;
    @Expose
    @SerializedName("latest_diary_update_time")
    @DatabaseField
    public String updateTime;
    @Expose
    @SerializedName("owner_id")
    @DatabaseField
    public String ownerId;
    @Expose
    @SerializedName("comment_number")
    @DatabaseField
    public String commentNum;
    @Expose
    @SerializedName("community_name")
    @DatabaseField
    public String communityName;
    /**
     * Not a column, so distance is null on records loaded from the table.
     */
    @Expose
    @SerializedName("distance")
    public String distance;
    @Expose
    @SerializedName("city_name")
    @DatabaseField
    public String cityName;
    @Expose
    @SerializedName("town_name")
    @DatabaseField
    public String townName;
    @Expose
    @SerializedName("cover_image")
    @DatabaseField
    public String coverPhoto;
    @Expose
    @SerializedName("owner_avatar")
    @DatabaseField
    public String ownerPhoto;
    @Expose
    @SerializedName("owner_name")
    @DatabaseField
    public String ownerName;
    @Expose
    @SerializedName("product_price")
    @DatabaseField
    public String productPrice;
    /**
     * Held as an int unlike the other counters, so Gson needs a numeric value here.
     */
    @Expose
    @SerializedName("diary_number")
    @DatabaseField
    public int diaryNum;
    @Expose
    @SerializedName("progress_name")
    @DatabaseField
    public String progressName;
    @Expose
    @SerializedName("small_tag_name")
    @DatabaseField
    public String subProgressName;
    @Expose
    @SerializedName("area")
    @DatabaseField
    public String area;

    @Expose
    @SerializedName("view_num")
    @DatabaseField
    public String viewNum;

    @Expose
    @SerializedName("toptag_name")
    @DatabaseField
    public String topTagName;

    @Expose
    @SerializedName("toptag_color")
    @DatabaseField
    public String toptagColor;

    @Expose
    @SerializedName("diary_content")
    @DatabaseField
    public String newTitle;

    /**
     * Not a column. setNewImages copies its first three entries into newPic1 to newPic3, but Gson
     * parsing sets the array alone, leaving those columns null until the setter runs.
     */
    @Expose
    @SerializedName("diary_image")
    public String[] newImages;

    /**
     * Gson and ORMLite both create objects through the no-argument constructor, so these three
     * stay empty strings when the key is absent.
     */
    @Expose
    @SerializedName("recent_event")
    @DatabaseField
    public String newEventName = "";

    @Expose
    @SerializedName("recent_time")
    @DatabaseField
    public String newTime = "";

    @Expose
    @SerializedName("recent_user")
    @DatabaseField
    public String newUser = "";

    @Expose
    @SerializedName("house_type_name")
    @DatabaseField
    public String houseTypeName;

    /**
     * Has no JSON key; it is 0 until a caller sets it through setTimestamp.
     */
    @DatabaseField
    public long timestamp;
    /**
     * Not a column; its names are kept flat in styleString.
     */
    @Expose
    @SerializedName("style")
    public List<TStyle> tStyles;

    @Expose
    @SerializedName("house_type")
    @DatabaseField
    public String houseType;

    @DatabaseField
    public String styleString;

    /**
     * Flat copies of the first three diary images, so a record loaded from the table still has
     * pictures after newImages is lost.
     */
    @DatabaseField
    public String newPic1;

    @DatabaseField
    public String newPic2;

    @DatabaseField
    public String newPic3;

    /**
     * JSON only, so it is null on records loaded from the table.
     */
    @Expose
    @SerializedName("community_id")
    public String communityId;


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public void setOwnerPhoto(String ownerPhoto) {
        this.ownerPhoto = ownerPhoto;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public int getDiaryNum() {
        return diaryNum;
    }

    public void setDiaryNum(int diaryNum) {
        this.diaryNum = diaryNum;
    }

    public String getProgressName() {
        return progressName;
    }

    public void setProgressName(String progressName) {
        this.progressName = progressName;
    }

    public String getLocalid() {
        return localid;
    }

    public void setLocalid(String localId) {
        this.localid = localId;
    }

    @Override
    public String toString() {
        // Shows the style names through getStyleString rather than the list, and newTitle for the
        // diary content.
        return "TLocale{" +
                "name='" + name + '\'' +
                ", communityName='" + communityName + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", ownerPhoto='" + ownerPhoto + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", cityName='" + cityName + '\'' +
                ", townName='" + townName + '\'' +
                ", coverPhoto='" + coverPhoto + '\'' +
                ", diaryNum='" + diaryNum + '\'' +
                ", progressName='" + progressName + '\'' +
                ", timestamp=" + timestamp +
                ", localid='" + localid + '\'' +
                ", distance='" + distance + '\'' +
                ",style=" + getStyleString() +
                "',housetype=" + houseType +
                "',newtitle=" + newTitle +
                '\'' + '}';
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<TStyle> gettStyles() {
        return tStyles;
    }

    /**
     * The cache is cleared before getStyleString runs, because with a value present it would
     * return the old text. Styles named A and B store "A  B  ", each name followed by two spaces;
     * a null or empty list stores an empty string, not null.
     */
    public void settStyles(List<TStyle> style) {
        this.tStyles = style;
        styleString = null;
        styleString = getStyleString();
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getSubProgressName() {
        return subProgressName;
    }

    public void setSubProgressName(String subProgressName) {
        this.subProgressName = subProgressName;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    /**
     * When the array is null, as on a record loaded from the table, it is rebuilt from the three
     * columns, skipping null ones. The getters' array fallback cannot apply in this branch because
     * newImages is null. With newPic1 and newPic3 set, the result is a two-element array; with no
     * column set, it returns null.
     */
    public String[] getNewImages() {
        List<String> imgs  = new ArrayList<>();
        if (newImages == null) {
            if(getNewPic1() != null){
                imgs.add(getNewPic1());
            }
            if(getNewPic2() != null){
                imgs.add(getNewPic2());
            }
            if(getNewPic3() != null){
                imgs.add(getNewPic3());
            }

            if(imgs.size() > 0){
                return imgs.toArray(new String[imgs.size()]);
            }
        }
        return newImages;
    }

    /**
     * The argument must not be null, since its length is read unchecked. Only indexes 0 to 2 are
     * copied into the columns. A shorter array leaves the remaining columns with their earlier
     * values, and entries past the third live only in the array.
     */
    public void setNewImages(String[] newImages) {
        this.newImages = newImages;
        for(int i = 0; i < newImages.length; i++){
            if(i == 0){
                setNewPic1(newImages[i]);
            }
            if(i == 1){
                setNewPic2(newImages[i]);
            }
            if(i == 2){
                setNewPic3(newImages[i]);
            }
        }
    }

    public String getNewEventName() {
        return newEventName;
    }

    public void setNewEventName(String newEventName) {
        this.newEventName = newEventName;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    /**
     * Returns the stored text when present. Otherwise it joins the current style names, each
     * followed by two spaces, and returns the result without storing it, so an empty or null list
     * gives an empty string.
     */
    public String getStyleString() {
        if(styleString != null){
            return styleString;
        }else{
            StringBuffer stringBuffer = new StringBuffer();
            if(gettStyles() != null && gettStyles().size() > 0){
                for(TStyle style : gettStyles()){
                    stringBuffer.append(style.getName()).append("  ");
                }
            }
            return stringBuffer.toString();
        }
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getTopTagName() {
        return topTagName;
    }

    public void setTopTagName(String topTagName) {
        this.topTagName = topTagName;
    }

    public String getToptagColor() {
        return toptagColor;
    }

    public void setToptagColor(String toptagColor) {
        this.toptagColor = toptagColor;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * The column wins over the array, so a record whose column and array differ shows the column
     * value; index 0 is read only when the array has at least one entry.
     */
    public String getNewPic1() {
        if(newPic1 != null){
            return newPic1;
        }else if (newImages != null && newImages.length > 0){
            return newImages[0];
        }else{
            return null;
        }
    }

    public void setNewPic1(String newPic1) {
        this.newPic1 = newPic1;
    }

    /**
     * Same rule as getNewPic1 for the second image, reading index 1 when the array has at least
     * two entries.
     */
    public String getNewPic2() {
        if(newPic2 != null){
            return newPic2;
        }else if (newImages != null && newImages.length > 1){
            return newImages[1];
        }else{
            return null;
        }
    }

    public void setNewPic2(String newPic2) {
        this.newPic2 = newPic2;
    }

    /**
     * Same rule for the third image, index 2, when the array has at least three entries.
     */
    public String getNewPic3() {
        if(newPic3 != null){
            return newPic3;
        }else if (newImages != null && newImages.length > 2){
            return newImages[2];
        }else{
            return null;
        }
    }

    public void setNewPic3(String newPic3) {
        this.newPic3 = newPic3;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }
}
