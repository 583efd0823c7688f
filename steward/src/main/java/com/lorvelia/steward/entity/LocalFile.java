package com.lorvelia.steward.entity;

import java.io.Serializable;

/**
 * 选中的本地图片
 */
public class LocalFile implements Serializable {
    private String path;

    public LocalFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
