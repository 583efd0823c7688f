package com.lorvelia.api.entity.company;

/**
 * 公司详情中的公司基本信息：名称、地址、星级（0-5）
 */
public class TCompanyDetailBase {
    private String name;
    private String address;
    private String star;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getStar() {
        return star;
    }
}
