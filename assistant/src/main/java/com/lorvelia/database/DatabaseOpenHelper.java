/*
 * SQLite open helper that builds the whole app schema in one file named by MessageColumn.DB_NAME.
 * Some CREATE statements come from column-constant classes and the rest are literal SQL.
 */
package com.lorvelia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper
{

    public DatabaseOpenHelper(Context context, SQLiteDatabase.CursorFactory factory, int version)
    {
        // Every Database instance passes the same name, so all helpers share one file.
        super(context, MessageColumn.DB_NAME, factory, version);
    }

    /**
     * Runs only when the file is first created, so edits to these statements do not reach an
     * existing database at the same version.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTable(MessageColumn.TABLE_NAME, MessageColumn.CREATE_TABLE_SQL, db);
        createTable(SouChanggongsi.TABLE_NAME, SouChanggongsi.CREATE_TABLE_SQL, db);
        // gid is UNIQUE, so inserting a site id that already exists fails.
        createTable("yuyugongdi", "CREATE TABLE yuyugongdi(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid varchar,gid varchar UNIQUE,address varchar,hometype varchar,oarea varchar,progress varchar,company varchar,startime varchar,status varchar,endtime varchar)", db);
        createTable("youhuiquan", "CREATE TABLE youhuiquan(_id INTEGER PRIMARY KEY AUTOINCREMENT,id varchar UNIQUE,title varchar,content varchar,address varchar,startime varchar,endtime varchar, varchar,viewnum varchar,mid varchar,type varchar,cname varchar,introduce varchar,cphoto varchar)", db);
        createTable(Rizhi.TABLE_NAME, Rizhi.CREATE_TABLE_SQL, db);
        createTable("zhuangxiuwenda", "CREATE TABLE zhuangxiuwenda(id INTEGER PRIMARY KEY AUTOINCREMENT,ask_username  varchar,city varchar,title varchar,addtime varchar,lastansertime varchar,lastanserusername varchar,unsernumber varchar,cilentuserid varchar,askid varchar, headicon varchar)", db);
        createTable("zhangdan", "CREATE TABLE zhangdan(id INTEGER PRIMARY KEY AUTOINCREMENT,title varchar,buynum varchar,price varchar,totalpri varchar,typeid varchar,buy_date varchar,demo varchar,pics varchar, picsaved varchar)", db);
        // From here on the statements use IF NOT EXISTS and so tolerate an existing table. The
        // ones above do not.
        createTable("zhuanti", "CREATE TABLE IF NOT EXISTS zhuanti(tid INTEGER PRIMARY KEY AUTOINCREMENT,zid varchar,title varchar,filename varchar,commentnumber varchar)", db);
        createTable("guess", "CREATE TABLE IF NOT EXISTS guess(id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar,keycode varchar,count varchar,type varchar)", db);
        createTable("feiyongchildren", "CREATE TABLE IF NOT EXISTS feiyongchildren(id INTEGER PRIMARY KEY AUTOINCREMENT,type varchar,name varchar)", db);
        createTable(JZ_ZDpic.TABLE_NAME, JZ_ZDpic.CREATE_TABLE_SQL, db);
        createTable("tuku", "CREATE TABLE IF NOT EXISTS tuku(_id INTEGER PRIMARY KEY AUTOINCREMENT,oid varchar,filename varchar,filenames varchar,width varchar,height varchar,commentnumber varchar)", db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * tableName is ignored and only tableSql is executed, so the name and the SQL must agree by
     * hand.
     */
    private void createTable(String tableName, String tableSql, SQLiteDatabase db)
    {
        db.execSQL(tableSql);
    }

    /**
     * Without IF EXISTS, dropping a missing table throws SQLException. The name is concatenated
     * straight into the SQL.
     */
    public void dropTable(String tableName, SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE " + tableName);
    }
}
