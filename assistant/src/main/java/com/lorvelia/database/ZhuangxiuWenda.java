/*
 * Defines the zhuangxiuwenda table's name, column names and creation SQL, used by both
 * ZhuagnxiuWendaDB and ZhuantiDB.
 */
package com.lorvelia.database;

public class ZhuangxiuWenda {

	public static final String TABLE_NAME = "zhuangxiuwenda";
	public static final String ASKUSERNAME = "ask_username";
	public static final String CITY = "city";
	public static final String TITLE = "title";
	public static final String ADDTIME = "addtime";
	public static final String LASTANSERTIMe = "lastansertime";
	public static final String LASTANSERUSERNAME = "lastanserusername";
	public static final String ANSERNUMBER = "unsernumber";
	public static final String CILENT_USERID = "cilentuserid";
	public static final String ASK_ID = "askid";
	public static final String HEADICON = "headicon";
    /**
     * The key column is named id, not BaseColumns._ID, and askid has no UNIQUE constraint, so
     * duplicate prevention rests on the query in add; headicon is written as a literal matching
     * HEADICON.
     */
    public static final String CREATE_TABLE_SQL="CREATE TABLE "+TABLE_NAME+
    		"(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
    		ASKUSERNAME+"  varchar,"+CITY+" varchar,"+TITLE+" varchar,"+
    		ADDTIME+" varchar,"+LASTANSERTIMe+" varchar,"+LASTANSERUSERNAME+
    		" varchar,"+ANSERNUMBER+" varchar,"+
    		CILENT_USERID+" varchar,"+ASK_ID+" varchar, headicon varchar)";
}
