package com.lorvelia.api.entity.company;

public class TCompanyDetailBase {
}
