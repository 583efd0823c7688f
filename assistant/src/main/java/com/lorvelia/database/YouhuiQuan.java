/*
 * Names the youhuiquan table and its columns as constants and builds the SQL that creates it;
 * YouhuiquanDB uses these names for each insert, query and delete.
 */
package com.lorvelia.database;

import android.provider.BaseColumns;

public class YouhuiQuan implements BaseColumns {
	public static final String TABLE_NAME = "youhuiquan";

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String ADDRESS = "address";
	public static final String STARTIME = "startime";
	public static final String ENDIME = "endtime";
	public static final String VIEWNUM = "viewnum";
	public static final String MID = "mid";
	public static final String TYPE = "type";
	public static final String CNAME = "cname";
	public static final String INTRODUCE = "introduce";
	public static final String CPHOTO = "cphoto";

	/**
	 * The auto-increment _ID key comes from BaseColumns, while the coupon's own id is a separate
	 * text column declared UNIQUE, so two coupons with the same id cannot both be stored.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ID
			+ " varchar UNIQUE," + TITLE + " varchar," + CONTENT + " varchar,"
			+ ADDRESS + " varchar," + STARTIME + " varchar," + ENDIME
			+ " varchar," + " varchar," + VIEWNUM + " varchar," + MID
			+ " varchar," + TYPE + " varchar," + CNAME + " varchar,"
			+ INTRODUCE + " varchar," + CPHOTO + " varchar)";
}
