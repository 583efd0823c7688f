package com.lorvelia.api.entity.filter;

import java.io.Serializable;

/**
 * 筛选项：typeId 为提交给接口的值，value 为显示的文字
 */
public class TBaseFilter implements Serializable {
    private String typeId;
    private String value;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
