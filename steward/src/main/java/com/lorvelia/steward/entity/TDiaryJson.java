package com.lorvelia.steward.entity;

/**
 * 本地保存、尚未发出的日记
 */
public class TDiaryJson {
    private long createTime;
    private String content;

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TDiaryJson && ((TDiaryJson) o).createTime == createTime;
    }

    @Override
    public int hashCode() {
        return (int) (createTime ^ (createTime >>> 32));
    }
}
