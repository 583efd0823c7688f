/*
 * Article record that Gson fills from JSON and ORMLite stores in the article table. The JSON key
 * kid lands in aid, while the table's key is _id, which the database generates, so aid is an
 * ordinary column.
 */
package com.lorvelia.api.entity.knowledge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "article")
public class TArticle implements Serializable {

    @Expose
    @SerializedName("kid")
    @DatabaseField
    private String aid;
    @SerializedName("isCollection")
    public int isCollection;

    /**
     * generatedId makes ORMLite assign the value on insert; it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @Expose
    @SerializedName("title")
    @DatabaseField
    private String title;
    @Expose
    @SerializedName("collection_num")
    @DatabaseField
    private int collection_num;
    @Expose
    @SerializedName("page_description")
    @DatabaseField
    private String description;

    /**
     * Has no setter, so only Gson or ORMLite fill it.
     */
    @SerializedName("imgurl")
    @DatabaseField
    private String imgurl;

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String des) {
        this.description = des;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public String toString() {
        // Prints aid under the label id and leaves out _id, isCollection and imgurl.
        return "TArticle{" +
                "id='" + aid + '\'' + ", title='" + title + '\'' +
                ", collection_num='" + collection_num + '\'' +
                ", description='" + description + '\'' + '}';
    }
}
