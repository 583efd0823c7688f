package com.lorvelia.api.entity.picture;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 单张图片；cid、index、totalSize、multiTitle、multiPic 在属于某个图册时由客户端填写
 */
@DatabaseTable(tableName = "single_pic")
public class TSinglePic implements Serializable {
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String pid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String filename;
    @DatabaseField
    private int width;
    @DatabaseField
    private int height;
    @DatabaseField
    private String likenum;
    @DatabaseField
    private String viewsnum;
    @DatabaseField
    private String webUrl;
    @DatabaseField
    private int isCollection;
    @DatabaseField(columnName = "multiPic_id")
    private String cid;
    @DatabaseField
    private int index;
    @DatabaseField
    private int totalSize;
    @DatabaseField
    private String multiTitle;
    private transient TMultiPic multiPic;

    /**
     * 不带所属图册的副本，收藏单图时保存
     */
    public TSinglePic copySelf() {
        TSinglePic copy = new TSinglePic();
        copy.pid = pid;
        copy.title = title;
        copy.filename = filename;
        copy.width = width;
        copy.height = height;
        copy.likenum = likenum;
        copy.viewsnum = viewsnum;
        copy.webUrl = webUrl;
        copy.isCollection = isCollection;
        copy.cid = cid;
        copy.index = index;
        copy.totalSize = totalSize;
        copy.multiTitle = multiTitle;
        return copy;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getFilename() {
        return filename;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getViewsnum() {
        return viewsnum;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getMultiTitle() {
        return multiTitle;
    }

    public void setMultiTitle(String multiTitle) {
        this.multiTitle = multiTitle;
    }

    /**
     * 图片地址，大图翻页（GalleryPagerAdapter）按它加载
     */
    @Override
    public String toString() {
        return filename;
    }

    public TMultiPic getMultiPic() {
        return multiPic;
    }

    public void setMultiPic(TMultiPic multiPic) {
        this.multiPic = multiPic;
    }
}
