/*
 * Works with two tables through one Database helper: the question methods read and write the
 * zhuangxiuwenda table the same way ZhuagnxiuWendaDB does, and the remaining methods manage a
 * zhuanti table addressed by literal names instead of a constants class. addZhuanti stores a
 * ZhuanTi once per zid, hascollectzhuti checks whether its zid is present, deletezhuanti removes
 * it, and getzhuanti lists every stored row. Each method opens the helper and closes it on every
 * return path, so calls are independent.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.bean.Question;
import com.lorvelia.bean.ZhuanTi;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiDB {

	private Database database;

	public ZhuantiDB(Context context) {
		database = new Database(context);
	}

	/**
	 * Returns -1 without inserting when a row with the same askid already exists; otherwise
	 * returns the helper's insert result.
	 */
	public long add(Question object) {
		database.open();
		Cursor cursor = database.query(ZhuangxiuWenda.TABLE_NAME, null,
				"askid=?", new String[] { String.valueOf(object.getAsk_id()) },
				null);
		if (cursor.getCount() > 0) {
			cursor.close();
			database.close();
			return -1;
		}
		cursor.close();
		ContentValues contentValues = new ContentValues();
		contentValues.put(ZhuangxiuWenda.ADDTIME, object.getPutdate());
		contentValues.put(ZhuangxiuWenda.ANSERNUMBER, object.getAnswner_nums());
		contentValues.put(ZhuangxiuWenda.CITY, object.getCity());
		// The uid comes from the application-wide field, not from the Question.
		contentValues.put(ZhuangxiuWenda.CILENT_USERID, To8toApplication.uid);
		contentValues.put(ZhuangxiuWenda.LASTANSERTIMe,
				object.getLastanswerdate());
		contentValues.put(ZhuangxiuWenda.LASTANSERUSERNAME,
				object.getAsk_username());
		contentValues.put(ZhuangxiuWenda.TITLE, object.getSubject());
		contentValues.put(ZhuangxiuWenda.ASK_ID, object.getAsk_id());
		contentValues.put(ZhuangxiuWenda.HEADICON, object.getHeadphotourl());
		contentValues.put(ZhuangxiuWenda.ASKUSERNAME, object.getAsk_username());

		long out = database.insert(ZhuangxiuWenda.TABLE_NAME, contentValues);
		database.close();
		return out;

	}

	public void update(Question object) {

		database.open();

		database.close();

	}

	public void delete(String id) {

		database.open();
		// A null id clears the whole question table.
		if (id == null) {
			database.delete(ZhuangxiuWenda.TABLE_NAME, null);
		} else {
			database.delete(ZhuangxiuWenda.TABLE_NAME, "askid=?",
					new String[] { id });
		}
		database.close();

	}

	public List<Question> get() {
		database.open();

		Cursor cursor = database.query(ZhuangxiuWenda.TABLE_NAME, null, null,
				null);

		List<Question> cartList = new ArrayList<Question>();

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Nulls and an empty string fill constructor slots that have no column; the other
				// values are read by column name.
				Question cart = new Question(
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.ASK_ID)), cursor
								.getString(cursor
										.getColumnIndex(ZhuangxiuWenda.TITLE)),
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.ANSERNUMBER)),
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.ADDTIME)), null,
						null, cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.HEADICON)),
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.ASKUSERNAME)),
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.CITY)), "",
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.LASTANSERTIMe)),
						cursor.getString(cursor
								.getColumnIndex(ZhuangxiuWenda.LASTANSERUSERNAME)));

				cartList.add(cart);
			}
		}
		cursor.close();
		database.close();

		return cartList;
	}

	/**
	 * 获取专题信息
	 */
	public List<ZhuanTi> getzhuanti() {
		// Reads the zhuanti table, which addZhuanti fills.
		database.open();
		Cursor cursor = database.query("zhuanti", null, null, null,
				null);
		List<ZhuanTi> cartList = new ArrayList<ZhuanTi>();
		// Unlike the other readers, a null cursor is tolerated and leads to an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ZhuanTi cart = new ZhuanTi();
				// Columns are read by position, not name: position 0 is skipped and positions 1 to
				// 4 are taken as zid, title, filename and commentnumber, so the zhuanti table's
				// column order must match this mapping.
				cart.setId(cursor.getString(1));
				cart.setTitle(cursor.getString(2));
				cart.setPic(cursor.getString(3));
				cart.setCommentnumber(cursor.getString(4));
				cartList.add(cart);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return cartList;
	}

	public boolean hascollectzhuti(ZhuanTi xgt) {
		database.open();
		Cursor cursor = database.query("zhuanti", null, "zid=?",
				new String[] { xgt.getId() }, null);
		// moveToNext succeeds only when at least one row has this zid, so true means the topic is
		// already stored.
		if (cursor != null && cursor.moveToNext()) {
			cursor.close();
			database.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return false;
	}

	public void deletezhuanti(ZhuanTi xgt) {
		database.open();
		// Removes every row whose zid equals the topic's id; the other fields of xgt play no part.
		database.delete("zhuanti", "zid=?",
				new String[] { xgt.getId() });
		database.close();
	}

	public long addZhuanti(ZhuanTi xgt) {
		database.open();
		Cursor cursor = database.query("zhuanti", null, "zid=?",
				new String[] { xgt.getId() }, null);
		// When a row with this zid already exists, the method returns -1 and leaves the table
		// unchanged, so calling it twice with the same topic stores it once.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			database.close();
			return -1l;
		}
		if (cursor != null) {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		// The topic id is stored as zid, the key that the check above and hascollectzhuti look up,
		// and its pic value goes into filename.
		values.put("zid", xgt.getId());
		values.put("title", xgt.getTitle());
		values.put("filename", xgt.getPic());
		values.put("commentnumber", xgt.getCommentnumber());
		long out = database.insert("zhuanti", values);
		database.close();
		Log.i("osme", "城东吗：" + out);
		return out;
	}
}
