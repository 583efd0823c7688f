/*
 * Wraps one SQLiteDatabase opened through DbOpenHelper, for use in the order open, any number of
 * insert, update, delete or query calls, then close. Each data method is synchronized on the
 * instance and catches every exception itself. It prints the exception and returns a marker value
 * instead of throwing: -1 for writes and null for queries, so callers must check for those.
 */
package com.lorvelia.steward.db.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据管理类
 * 
 */
public class DbManager{
	private Context context = null;
	private SQLiteDatabase database = null;
	private DbOpenHelper helper = null;
	
	public DbManager(Context context){
		this.context = context;
	}
	
	/**
	 * Each call builds a new helper at schema version 3, so the first open on a device creates or
	 * upgrades the tables through DbOpenHelper before the writable handle is returned.
	 */
	public synchronized void open(){
		helper = new DbOpenHelper(context,null,3);
		database = helper.getWritableDatabase();
	}
	
	public synchronized void close(){
		// Only an open handle is closed, so calling close again after it has already closed does
		// nothing.
		if(database.isOpen()){
			database.close();
			helper.close();
		}
	}
	
	/**
	 * 向指定的表插入一条记录
	 * @param table 表名
	 * @param contentValues 要插入的值
	 * @return 返回插入行的ID
	 */
	public synchronized long insert(String table,ContentValues contentValues){
		long row = -1;
		try {
			row = database.insert(table, null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
	
	/**
	 * 更新数据
	 * @param table
	 * @param contentValues
	 * @param whereClause
	 * @return 返回值表示作用的行数
	 */
	public synchronized long update(String table,ContentValues contentValues,String whereClause){
		long effect = -1;
		try {
			effect = database.update(table, contentValues, whereClause, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effect;
	}
	
	/**
	 * 删除数据
	 * @param table
	 * @param whereClause
	 * @return 返回作用的行数
	 */
	public synchronized long delete(String table,String whereClause){
		long effect = -1;
		try {
			effect = database.delete(table, whereClause, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effect;
	}
	
	public synchronized long delete(String table,String whereClause,String[] whereArgs){
		long effect = -1;
		try {
			effect = database.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effect;
	}
	
	/**
	 * 查询表中数据
	 * @param table 需要查询的表
	 * @param columns 查询的列，null表示查询所有列
	 * @param whereClause 查询的条件，null表示无条件查询
	 * @param orderBy 排序顺序。null表示默认排序
	 * @return 查询的结果集
	 */
	public synchronized Cursor query(String table,String[] columns,String whereClause,String orderBy){
		Cursor cursor = null;
		try {
			// whereClause is used as literal SQL with no bound arguments; the overload below takes
			// selectionArgs for ? placeholders.
			cursor = database.query(table, columns, whereClause, null, null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	public synchronized Cursor query(String table,String[] columns,String whereClause,String[] selectionArgs ,String orderBy){
		Cursor cursor = null;
		try {
			cursor = database.query(table, columns, whereClause,selectionArgs , null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}
