package com.lorvelia.api.entity.company;

import com.lorvelia.api.entity.knowledge.TSubject;

import java.util.List;

/**
 * 公司详情中的装修案例
 */
public class TCompanyDetailCase {
    private List<TSubject> list;

    public List<TSubject> getList() {
        return list;
    }
}
