package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvelia.bean.ZdPic;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the bills in zhangdanpic; zid is the id of their bill. Every method opens and
 * closes the database itself.
 */
public class JZ_ZDPicDB {

    private Database database;

    public JZ_ZDPicDB(Context context) {
        database = new Database(context);
    }

    public long add(ZdPic pic) {
        database.open();
        ContentValues values = new ContentValues();
        values.put(JZ_ZDpic.HASSENT, pic.hassent);
        values.put(JZ_ZDpic.URL, pic.getUrl());
        values.put(JZ_ZDpic.ZID, String.valueOf(pic.getJzid()));
        long id = database.insert(JZ_ZDpic.TABLE_NAME, values);
        database.close();
        return id;
    }

    /**
     * Stores the sent state and the url of the picture with pic's id.
     */
    public void update(ZdPic pic) {
        database.open();
        ContentValues values = new ContentValues();
        values.put(JZ_ZDpic.HASSENT, pic.hassent);
        values.put(JZ_ZDpic.URL, pic.getUrl());
        database.update(JZ_ZDpic.TABLE_NAME, values, "id=?",
                new String[]{String.valueOf(pic.getId())});
        database.close();
    }

    public List<ZdPic> get() {
        return query(null, null);
    }

    /**
     * The pictures of one bill.
     */
    public List<ZdPic> getbyzid(String zid) {
        return query(JZ_ZDpic.ZID + "=?", new String[]{zid});
    }

    private List<ZdPic> query(String selection, String[] args) {
        database.open();
        Cursor cursor = database.query(JZ_ZDpic.TABLE_NAME, null, selection, args, "id");
        List<ZdPic> pics = new ArrayList<ZdPic>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ZdPic pic = new ZdPic(cursor.getString(cursor.getColumnIndex(JZ_ZDpic.HASSENT)),
                        cursor.getString(cursor.getColumnIndex(JZ_ZDpic.URL)));
                pic.setId(cursor.getLong(cursor.getColumnIndex("id")));
                pic.setJzid(Long.parseLong(cursor.getString(cursor.getColumnIndex(JZ_ZDpic.ZID))));
                pics.add(pic);
            }
            cursor.close();
        }
        database.close();
        return pics;
    }
}
