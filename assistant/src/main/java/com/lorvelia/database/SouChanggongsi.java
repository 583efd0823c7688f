/*
 * Column names and CREATE statement for the souchanggongsi table of saved companies.
 * SouChangGongSiDB writes rows by these names and reads them back by column position.
 */
package com.lorvelia.database;

import android.provider.BaseColumns;

public class SouChanggongsi implements BaseColumns {

    public static final String TABLE_NAME = "souchanggongsi";
    public static final String CID = "cid";
    public static final String CNAME = "cname";//公司名称
    public static final String CICON = "icon";//图标
    public static final String CADDRESS = "address";//地址
    public static final String KOUBEI = "koubei";//口碑
    public static final String ANLI = "anli";
    public static final String GONGDI = "gongdi";//工地数
    public static final String XIANXIMG = "xianxingzhifu";//先行支付
    public static final String SEECOUNT = "viewnums";//浏览次数
    public static final String LOGO = "logo";
    /**
     * The constant name and the stored column name differ. The column is "workfirst".
     */
    public static final String HOUFUKUAN = "workfirst";
    public static final String TPYE = "type";

    /**
     * Column order here fixes the cursor indices that SouChangGongSiDB.get reads. Only cid is
     * UNIQUE, and type plays no part in that uniqueness.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE "
            + TABLE_NAME + "(" + _ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + CID + " varchar UNIQUE,"
            + CNAME + " varchar, " + CICON + " varchar," + CADDRESS
            + " varchar," + KOUBEI + " varchar," + ANLI + " varchar," + GONGDI
            + " varchar," + XIANXIMG + " varchar," + SEECOUNT
            + " varchar," + LOGO + " varchar," + HOUFUKUAN + " varchar," + TPYE
            + " varchar)";
}
