package com.lorvelia.steward.entity.bean;

/**
 * 账单照片：hassent 为 "1" 表示已上传
 */
public class ZdPic {
    private String hassent;
    private String url;
    private long id;
    private long jzid;

    public ZdPic(String hassent, String url, long id, long jzid) {
        this.hassent = hassent;
        this.url = url;
        this.id = id;
        this.jzid = jzid;
    }

    public void setHassent(String hassent) {
        this.hassent = hassent;
    }

    public String getUrl() {
        return url;
    }

    public String getHassent() {
        return hassent;
    }

    public long getJzid() {
        return jzid;
    }

    public void setJzid(long jzid) {
        this.jzid = jzid;
    }
}
