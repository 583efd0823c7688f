package com.lorvelia.steward.util;

/**
 * 服务网页的地址，后面接统计用的 ptag。
 */
public class UrlConstants {
    /** 装修报价 */
    public static final String OFFER_URL = "http://m.homedecor.example/yezhu/zxbj.php?fromapp=app&ptag=";
    /** 免费设计 */
    public static final String freeDesignUrl = "http://mobileapi.app.example/smallapp.php?module=h5&action=freedesign&version=2.5&ptag=";
    /** 装修保（监理） */
    public static final String supervisionUrl = "http://mobileapi.app.example/smallapp.php?module=h5&action=supervision&version=2.5&ptag=";
    /** 验房 */
    public static final String inspectionUrl = "http://mobileapi.app.example/smallapp.php?module=h5&action=inspection&version=2.5&ptag=";
}
