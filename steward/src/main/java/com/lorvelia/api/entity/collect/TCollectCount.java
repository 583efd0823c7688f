package com.lorvelia.api.entity.collect;

/**
 * 某类收藏的数量，type 1 到 7
 */
public class TCollectCount {
    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
