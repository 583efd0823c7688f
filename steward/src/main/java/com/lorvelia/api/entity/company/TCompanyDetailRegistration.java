package com.lorvelia.api.entity.company;

/**
 * 公司详情中的工商登记信息
 */
public class TCompanyDetailRegistration {
    private String registerName;
    private String capital;

    public String getRegisterName() {
        return registerName;
    }

    public String getCapital() {
        return capital;
    }
}
