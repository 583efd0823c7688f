package com.lorvelia.steward.entity.bean;

public class SerchFilter {
}
