package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvelia.bean.Pic;
import com.lorvelia.bean.Xiaoguotu;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected pictures of the picture library in tuku, one row per oldcid. filenames holds the
 * file names of the picture's set, joined by ",". Every method opens and closes the database.
 */
public class TKDB {

    private static final String TABLE_NAME = "tuku";

    private Database database;

    public TKDB(Context context) {
        database = new Database(context);
    }

    /**
     * Returns -1 when the picture is already collected.
     */
    public long add(Xiaoguotu xgt) {
        database.open();
        Cursor cursor = database.query(TABLE_NAME, null, "oid=?",
                new String[]{xgt.getOldcid()}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            database.close();
            return -1;
        }
        if (cursor != null) {
            cursor.close();
        }
        StringBuilder filenames = new StringBuilder();
        if (xgt.getPics() != null) {
            for (Pic pic : xgt.getPics()) {
                if (filenames.length() > 0) {
                    filenames.append(',');
                }
                filenames.append(pic.getFilename());
            }
        }
        ContentValues values = new ContentValues();
        values.put("oid", xgt.getOldcid());
        values.put("filename", xgt.getFilename());
        values.put("filenames", filenames.toString());
        values.put("width", String.valueOf(xgt.getWidth()));
        values.put("height", String.valueOf(xgt.getHeight()));
        values.put("commentnumber", xgt.getCommentnum());
        long id = database.insert(TABLE_NAME, values);
        database.close();
        return id;
    }

    public void delete(String oldcid) {
        database.open();
        database.delete(TABLE_NAME, "oid=?", new String[]{oldcid});
        database.close();
    }

    /**
     * Stores the comment count of the picture.
     */
    public void update(Xiaoguotu xgt) {
        database.open();
        ContentValues values = new ContentValues();
        values.put("commentnumber", xgt.getCommentnum());
        database.update(TABLE_NAME, values, "oid=?", new String[]{xgt.getOldcid()});
        database.close();
    }

    /**
     * The collected pictures, newest first.
     */
    public List<Xiaoguotu> get() {
        database.open();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, "_id desc");
        List<Xiaoguotu> list = new ArrayList<Xiaoguotu>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                List<Pic> pics = new ArrayList<Pic>();
                String filenames = cursor.getString(cursor.getColumnIndex("filenames"));
                if (filenames != null && filenames.length() > 0) {
                    for (String name : filenames.split(",")) {
                        pics.add(new Pic(name));
                    }
                }
                list.add(new Xiaoguotu(cursor.getString(cursor.getColumnIndex("oid")),
                        cursor.getString(cursor.getColumnIndex("filename")),
                        cursor.getInt(cursor.getColumnIndex("width")),
                        cursor.getInt(cursor.getColumnIndex("height")),
                        cursor.getString(cursor.getColumnIndex("commentnumber")), pics));
            }
            cursor.close();
        }
        database.close();
        return list;
    }
}
