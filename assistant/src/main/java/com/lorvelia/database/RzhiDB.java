/*
 * Stores, lists and removes log entries per user and per type in the rizhi table. Each call opens
 * the shared Database wrapper and closes it before returning. add copies a Rizi's fields into a
 * row, get rebuilds Rizi objects by looking up columns by name, and delete removes one entry or a
 * whole list.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvelia.bean.Rizi;

import java.util.ArrayList;
import java.util.List;

public class RzhiDB {
    private Database database;

    public RzhiDB(Context context) {
        database = new Database(context);
    }

    /**
     * Returns the new row id, or -1 when the (tid, user) pair already exists or the insert fails.
     * The initial 0 is always overwritten.
     */
    public long add(Rizi rizi, String CLIENT_USERID, String tpye) {
        long rowId = 0;
        database.open();
        ContentValues values = new ContentValues();
        values.put(Rizhi.AUTHOR, rizi.getAuthor());
        values.put(Rizhi.AUTHORID, rizi.getAuthorid());
        values.put(Rizhi.DATELINE, rizi.getDateline());
        values.put(Rizhi.REPLIES, rizi.getReplies());
        values.put(Rizhi.SUBJECT, rizi.getSubject());
        values.put(Rizhi.TID, rizi.getTid());
        values.put(Rizhi.TOTALPAGE, rizi.getTotalpage());
        values.put(Rizhi.TPYE, tpye);
        values.put(Rizhi.TYPENAME, rizi.getTypename());
        values.put(Rizhi.VIEWS, rizi.getViews());
        values.put(Rizhi.CILENT_USERID, CLIENT_USERID);
        values.put(Rizhi.AVATAR, rizi.getAvatar());
        values.put(Rizhi.LASTPOST, rizi.getLastpost());
        Log.i("osme", "日志收藏：" + rizi.getLastpost());
        rowId = database.insert(Rizhi.TABLE_NAME, values);
        database.close();
        return rowId;
    }

    /**
     * A null id clears the user's whole list for this type. Otherwise it removes only the matching
     * tid.
     */
    public void delete(String id, String CLIENT_USERID, String tpye) {
        database.open();
        if (id == null) {
            database.delete(Rizhi.TABLE_NAME, Rizhi.CILENT_USERID + "=? and "
                            + Rizhi.TPYE + "=?",
                    new String[]{CLIENT_USERID, tpye}
            );
        } else {
            database.delete(Rizhi.TABLE_NAME, Rizhi.TID + "=? and "
                    + Rizhi.CILENT_USERID + "=? and " + Rizhi.TPYE + "=?",
                    new String[]{id, CLIENT_USERID, tpye}
            );
        }
        database.close();
    }

    /**
     * Columns are found by name, so their order in the table does not matter. type is filtered on
     * but not read back, and no ordering clause is given.
     */
    public List<Rizi> get(String CLIENT_USERID, String tpye) {
        database.open();
        Cursor cursor = database.query(Rizhi.TABLE_NAME, null,
                Rizhi.CILENT_USERID + "=? and " + Rizhi.TPYE + "=?",
                new String[]{CLIENT_USERID, tpye},
                null);
        List<Rizi> lst = new ArrayList<Rizi>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Rizi rizi = new Rizi(cursor.getString(cursor.getColumnIndex(Rizhi.AUTHOR)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.AUTHORID)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.TID)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.TYPENAME)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.SUBJECT)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.VIEWS)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.REPLIES)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.DATELINE)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.TOTALPAGE)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.AVATAR)),
                        cursor.getString(cursor.getColumnIndex(Rizhi.LASTPOST)));
                lst.add(rizi);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return lst;
    }
}
