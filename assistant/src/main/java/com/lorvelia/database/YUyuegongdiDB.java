/*
 * Stores and reads Build records in the yuyugongdi table through the shared Database helper,
 * mapping each Build getter to one column constant of Yuyuegongdi. Every public method opens the
 * helper first and closes it before returning, so the methods can be called in any order and each
 * call pays for its own open and close. add writes one row, delete removes rows by gid or all rows
 * when given null, and get reads every row back into a new list.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvelia.bean.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约工地
 */
public class YUyuegongdiDB {

	/**
	 * Helper created once per instance; every method brackets its work with open() and close() on
	 * it.
	 */
	private Database database;

	public YUyuegongdiDB(Context context) {
		database = new Database(context);
	}

	/**
	 * Returns the result of database.insert unchanged; because gid is declared UNIQUE in the
	 * table, a second Build with the same gid cannot be stored as another row.
	 */
	public long add(Build object) {
		
        database.open();
		
		ContentValues contentValues = new ContentValues();
        contentValues.put(Yuyuegongdi.UID, object.getUid());
        contentValues.put(Yuyuegongdi.GID, object.getGid());
        contentValues.put(Yuyuegongdi.ADDRESS, object.getAddress());
        contentValues.put(Yuyuegongdi.HOMETYPE, object.getHometype());
        contentValues.put(Yuyuegongdi.OAREA, object.getOarea());
        contentValues.put(Yuyuegongdi.PROGRESS, object.getProgress());
        contentValues.put(Yuyuegongdi.COMPANY, object.getCompany());
        contentValues.put(Yuyuegongdi.STARTIME, object.getStarttime());
        contentValues.put(Yuyuegongdi.STATUS, object.getStatus());
        contentValues.put(Yuyuegongdi.ENDIME, object.getEndtime());
		
		long out = database.insert(Yuyuegongdi.TABLE_NAME, contentValues);
        database.close();
        return out;
		
	}

	public void update(Build object) {
		
        database.open();
        
        database.close();
        
	}

	public void delete(String id) {
		
        database.open();
        // A null id widens the delete to the whole table, so every saved booking is removed rather
        // than none.
        if (id == null) {
        	database.delete(Yuyuegongdi.TABLE_NAME, null);
        } else {
        	// The id is matched against the gid column, the same value add stored from getGid(),
        	// and is bound as an argument instead of being joined into the SQL.
        	database.delete(Yuyuegongdi.TABLE_NAME, Yuyuegongdi.GID + "=?",
        			new String[] { id });
        }
        database.close();

		
	}

	public List<Build> get() {
		 database.open();
	        
	        Cursor cursor = database.query(Yuyuegongdi.TABLE_NAME, null, null, null);
	        
	        List<Build> cartList = new ArrayList<Build>();
	        
	        if( cursor.getCount() > 0 ){
	            while (cursor.moveToNext()) {
	            	// Columns are looked up by name, so their position in the table does not
	            	// matter, but the argument order must follow Build's constructor: uid, gid,
	            	// address, hometype, oarea, progress, company, starttime, status, endtime.
	            	Build cart = new Build(
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.UID)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.GID)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.ADDRESS)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.HOMETYPE)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.OAREA)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.PROGRESS)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.COMPANY)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.STARTIME)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.STATUS)),
	            			cursor.getString(cursor.getColumnIndex(Yuyuegongdi.ENDIME))
	                );
	                
	                cartList.add(cart);
	            }
	        }
	        // The cursor is closed only after the loop has copied every row; an empty table gives
	        // an empty list, never null.
	        cursor.close();
	        database.close();
	        
	        return cartList;
	}
    
}
