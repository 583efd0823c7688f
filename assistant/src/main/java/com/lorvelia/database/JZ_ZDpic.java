/*
 * Column names and CREATE statement for the zhangdanpic table, which holds an autoincrement id
 * plus hasent, purl and zid text columns.
 */
package com.lorvelia.database;

public class JZ_ZDpic {//记帐的装修图片

    public static final String TABLE_NAME = "zhangdanpic";// 表名
    public static final String HASSENT = "hasent";//是否上传
    public static final String ZID = "zid";
    public static final String URL = "purl";
    public static final String CREATE_TABLE_SQL = "CREATE TABLE "
            + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + HASSENT
            + " varchar," + URL + " varchar," + ZID
            + " varchar)";
}
