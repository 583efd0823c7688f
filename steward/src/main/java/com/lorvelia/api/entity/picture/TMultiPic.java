package com.lorvelia.api.entity.picture;

import java.io.Serializable;
import java.util.List;

/**
 * 图册（多图）；currMultiIndex 为在已加载图册中的序号，由客户端填写
 */
public class TMultiPic implements Serializable {
    private String oldcid;
    private String title;
    private String rows;
    private String webUrl;
    private int isCollection;
    private List<TSinglePic> info;
    private int currMultiIndex;

    public String getOldcid() {
        return oldcid;
    }

    public String getTitle() {
        return title;
    }

    public String getRows() {
        return rows;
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

    public List<TSinglePic> getInfo() {
        return info;
    }

    public int getCurrMultiIndex() {
        return currMultiIndex;
    }

    public void setCurrMultiIndex(int currMultiIndex) {
        this.currMultiIndex = currMultiIndex;
    }
}
