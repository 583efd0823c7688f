package com.lorvelia.api.entity.home;

import java.util.List;

/**
 * 首页的一张卡片：type 1 专题，2 多图，3 日记，4 文章；infoList 为卡片中的条目。
 */
public class THomeItemEntity<T extends TItemInfoEntity> {
    private int type;
    private List<T> infoList;

    public int getType() {
        return type;
    }

    public List<T> getInfoList() {
        return infoList;
    }
}
