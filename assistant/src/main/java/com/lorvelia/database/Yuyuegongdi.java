/*
 * Holds the yuyugongdi table name, its column names and the SQL that creates it, which
 * YUyuegongdiDB relies on.
 */
package com.lorvelia.database;

import android.provider.BaseColumns;

public class Yuyuegongdi implements BaseColumns {
	public static final String TABLE_NAME = "yuyugongdi";

	public static final String UID = "uid";
	public static final String GID = "gid";
	public static final String ADDRESS = "address";
	public static final String HOMETYPE = "hometype";
	public static final String OAREA = "oarea";
	public static final String PROGRESS = "progress";
	public static final String COMPANY = "company";
	public static final String STARTIME = "startime";
	public static final String STATUS = "status";
	public static final String ENDIME = "endtime";
	/**
	 * Every column is text and _ID from BaseColumns is the auto-increment key; gid is UNIQUE, so a
	 * delete by gid matches at most one row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + UID
			+ " varchar," + GID + " varchar UNIQUE," + ADDRESS + " varchar,"
			+ HOMETYPE + " varchar," + OAREA + " varchar," + PROGRESS
			+ " varchar," + COMPANY + " varchar," + STARTIME + " varchar,"
			+ STATUS + " varchar," + ENDIME + " varchar)";
}
