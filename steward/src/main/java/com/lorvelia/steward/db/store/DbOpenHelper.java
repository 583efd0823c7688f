/*
 * Holds the local SQLite schema as four CREATE TABLE statements and brings older databases up to
 * the current version. A new database runs onCreate and gets every table with all its columns. An
 * existing database at a lower version runs onUpgrade, whose steps add up by version, so more than
 * one step can run in a single pass. DbManager opens it at version 3.
 */
package com.lorvelia.steward.db.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvelia.steward.application.TApplication;

/**
 * 新建数据库
 * 
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * The database file name is fixed here; only the cursor factory and the version come from the
	 * caller.
	 */
	public DbOpenHelper(Context context,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "_to8totwo",factory,version);
	}
	/**
	 * 创建记账表
	 */
	String zhangdanSql = "CREATE TABLE IF NOT EXISTS zhangdan" +
			"(id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"title varchar," +
			"buynum varchar," +
			"price varchar," +
			"totalpri varchar," +
			"typeid varchar," +
			"buy_date varchar," +//购买日期
			"demo varchar," +
			"pics varchar, " +
			"picsaved varchar, " +//保存的图片
			"jid varchar, " +
			"isupdate INTEGER DEFAULT 0 )";

	/**
	 * 创建记账照片
	 */
	String zhangdanpicSql = "CREATE TABLE zhangdanpic" +
			"(id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"hasent varchar," +
			"purl varchar," +
			"zid varchar)";

	
	/**
	 * 搜藏的公司表
	 */
	String companysql = "CREATE TABLE souchanggongsi" +
			"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"cid varchar UNIQUE," +
			"cname varchar," +
			" icon varchar," +
			"address varchar," +
			"koubei varchar," +
			"anli varchar," +
			"gongdi varchar," +
			"xianxingzhifu varchar," +
			"viewnums varchar," +
			"logo varchar," +
			"workfirst varchar," +
			"type varchar)";
	
	/**
	 * 费用界面不同消费项
	 */
	String children_titles = "CREATE TABLE IF NOT EXISTS feiyongchildren" +
			"(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
			"type varchar,"+
			"name varchar)";
	
	/**
	 * Runs only when the database has no schema yet; zhangdan is created already holding jid,
	 * isupdate, pics and picsaved, so no upgrade step is needed afterwards.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//创建记账表
		createTable("zhangdan",zhangdanSql,db);
		
		//创建记账照片
		createTable("zhangdanpic",zhangdanpicSql,db);
		
		//搜藏的公司
		createTable("souchanggongsi",companysql,db);
		//费用界面不同消费项
		createTable("feiyongchildren",children_titles,db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: a database at version 1 runs this block and the next one, while one at version
		// 2 skips straight to the version 3 block.
		if(oldVersion < 2){
			db.execSQL("ALTER TABLE zhangdan ADD COLUMN jid varchar");
			db.execSQL("ALTER TABLE zhangdan ADD COLUMN isupdate INTEGER DEFAULT 0 ");
		}
		// Adds the photo columns and two new tables, then blanks every bill title;
		// PayDao.clearTitles is handed this db handle directly instead of opening its own
		// DbManager connection.
		if(oldVersion < 3){
			//记账表添加字段
			db.execSQL("ALTER TABLE zhangdan ADD COLUMN pics varchar");
			db.execSQL("ALTER TABLE zhangdan ADD COLUMN picsaved varchar");
			
			//创建记账照片
			createTable("zhangdanpic",zhangdanpicSql,db);
			
			//费用界面不同消费项
			createTable("feiyongchildren",children_titles,db);
			
			//清空title
			new PayDao(TApplication.getAppContext()).clearTitles(db);
		}
	}

	/**
	 * 创建表
	 * @param tableName 表名
	 * @param sql 创建表的SQL语句
	 * @param db
	 */
	private void createTable(final String tableName,final String sql,SQLiteDatabase db){
		// tableName is not used; the SQL statement alone decides what is created.
		db.execSQL(sql);
	}
	
}
