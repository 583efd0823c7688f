package com.database.entity.verify;

/**
 * 监理验收等操作的处理结果，status 为 1 表示成功
 */
public class TStateEntity {
    private int status;

    public int getStatus() {
        return status;
    }
}
