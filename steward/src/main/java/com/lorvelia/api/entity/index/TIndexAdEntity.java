package com.lorvelia.api.entity.index;

import java.io.Serializable;

/**
 * 广告：linktype 1 网页，2 图库，3 日记，4 知识，5 找公司，6 应用，7 账单；起止时间为秒
 */
public class TIndexAdEntity implements Serializable {
    private String adid;
    private String imgurl;
    private int linktype;
    private String linkurl;
    private long begintime;
    private long endtime;
    private int showtime;
    private String packagename;
    private String classname;
    private String downloadurl;

    public String getAdid() {
        return adid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getLinktype() {
        return linktype;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public long getBegintime() {
        return begintime;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getShowtime() {
        return showtime;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getClassname() {
        return classname;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
