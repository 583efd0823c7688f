/*
 * Saves Question objects as rows of the zhuangxiuwenda table and reads them back, with column
 * names from ZhuangxiuWenda. add first queries for a row with the same askid and returns -1
 * without inserting if one exists, so each question is stored at most once through this method.
 * delete removes by askid or clears the table on null, and get rebuilds Question objects from
 * every row. Each method opens the shared Database helper and closes it before returning.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.bean.Question;

import java.util.ArrayList;
import java.util.List;

public class ZhuagnxiuWendaDB {

	private Database database;

	public ZhuagnxiuWendaDB(Context context) {
		database = new Database(context);
	}

	public long add(Question object) {
		database.open();
		// ask_id is turned into a string so it can be bound as a selection argument; askid has no
		// UNIQUE constraint in the table, so this query is what keeps duplicates out.
		Cursor cursor = database.query(ZhuangxiuWenda.TABLE_NAME, null,
				"askid=?", new String[] { String.valueOf(object.getAsk_id()) },
				null);
		// Both the cursor and the helper are closed here because the early return skips the close
		// at the end.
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
		// The client user id is taken from the application-wide uid field, not from the Question,
		// so each row records the uid held at the moment add runs.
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
		// A null id clears every stored question.
		if (id == null) {
			database.delete(ZhuangxiuWenda.TABLE_NAME, null);
		} else {
			Log.i("osme", "删除");
			// The row is matched on askid, the same value add stored from getAsk_id(); out is only
			// logged.
			long out = database.delete(ZhuangxiuWenda.TABLE_NAME,
					"askid=?", new String[] { id });
			Log.i("osme", "删除" + out);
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
				// Two nulls and an empty string fill constructor slots that have no column here,
				// and cilentuserid is written by add but not read back.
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
		// An empty table yields an empty list rather than null.
		cursor.close();
		database.close();

		return cartList;
	}

}
