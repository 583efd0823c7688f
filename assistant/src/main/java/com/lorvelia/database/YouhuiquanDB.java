/*
 * Saves Coupon objects into the youhuiquan table and reads them back, using the column names
 * defined in YouhuiQuan. Each method opens the shared Database helper and closes it before
 * returning. add maps twelve Coupon fields to columns, delete removes by coupon id or clears the
 * table when given null, and get turns every row into a new Coupon.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvelia.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

public class YouhuiquanDB {

	/**
	 * Helper created once per instance and reopened by each method.
	 */
	private Database database;

	public YouhuiquanDB(Context context) {
		database = new Database(context);
	}

	public long add(Coupon object) {
		database.open();

		ContentValues contentValues = new ContentValues();
		contentValues.put(YouhuiQuan.ID, object.getId());
		contentValues.put(YouhuiQuan.TITLE, object.getTitle());
		contentValues.put(YouhuiQuan.CONTENT, object.getContent());
		contentValues.put(YouhuiQuan.TYPE, object.getType());
		// The Coupon's caddress value goes into the plain address column, and get reads it back
		// from that same column.
		contentValues.put(YouhuiQuan.ADDRESS, object.getCaddress());
		contentValues.put(YouhuiQuan.STARTIME, object.getStart_time());
		contentValues.put(YouhuiQuan.ENDIME, object.getEnd_time());
		contentValues.put(YouhuiQuan.VIEWNUM, object.getViewnum());
		contentValues.put(YouhuiQuan.MID, object.getMid());
		contentValues.put(YouhuiQuan.CNAME, object.getCname());
		contentValues.put(YouhuiQuan.CPHOTO, object.getCphoto());
		contentValues.put(YouhuiQuan.INTRODUCE, object.getIntroduce());
		// The helper's insert result is returned as is; a coupon whose id is already stored
		// conflicts with the UNIQUE id column.
		long out = database.insert(YouhuiQuan.TABLE_NAME, contentValues);
		Log.i("out", "\ufffd\ufffd\ufffd\ub8fa" + out);

		database.close();
		return out;

	}

	public void delete(String id) {

		database.open();
		// Passing null clears every coupon from the table instead of deleting a single one.
		if (id == null) {
			database.delete(YouhuiQuan.TABLE_NAME, null);
		} else {
			database.delete(YouhuiQuan.TABLE_NAME, YouhuiQuan.ID + "=?",
					new String[] { id });
		}
		database.close();
	}

	public List<Coupon> get() {
		database.open();

		Cursor cursor = database.query(YouhuiQuan.TABLE_NAME, null, null, null);

		List<Coupon> cartList = new ArrayList<Coupon>();

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Arguments follow Coupon's constructor order, with type fourth and cphoto before
				// introduce, which differs from the order add writes the columns; each value is
				// fetched by column name.
				Coupon cart = new Coupon(cursor.getString(cursor
						.getColumnIndex(YouhuiQuan.ID)), cursor.getString(cursor
						.getColumnIndex(YouhuiQuan.TITLE)), cursor
						.getString(cursor.getColumnIndex(YouhuiQuan.CONTENT)),
						cursor.getString(cursor.getColumnIndex(YouhuiQuan.TYPE)),
						cursor.getString(cursor
								.getColumnIndex(YouhuiQuan.ADDRESS)), cursor
								.getString(cursor
										.getColumnIndex(YouhuiQuan.STARTIME)),
						cursor.getString(cursor
								.getColumnIndex(YouhuiQuan.ENDIME)), cursor.getString(cursor
										.getColumnIndex(YouhuiQuan.VIEWNUM)), cursor
										.getString(cursor.getColumnIndex(YouhuiQuan.MID)),
						cursor.getString(cursor
								.getColumnIndex(YouhuiQuan.CNAME)),
						cursor.getString(cursor
								.getColumnIndex(YouhuiQuan.CPHOTO)),
						cursor.getString(cursor
								.getColumnIndex(YouhuiQuan.INTRODUCE)));

				cartList.add(cart);
			}
		}
		// The cursor is closed before the helper, after all rows are copied; an empty table
		// returns an empty list.
		cursor.close();
		database.close();

		return cartList;
	}
}
