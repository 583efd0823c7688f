/*
 * Constants for the ima_url table and for the database file name that DatabaseOpenHelper uses.
 * url_id is UNIQUE, so a value can be stored only once.
 */
package com.lorvelia.database;

import android.provider.BaseColumns;

public class MessageColumn implements BaseColumns
{

    public static final String TABLE_NAME = "ima_url";
    public static final String URL_ID = "url_id";
    public static final String DB_NAME = "_to8totwo";
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME +
            "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + URL_ID + " STRING UNIQUE)";
}
