package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvelia.bean.Recode;
import com.lorvelia.bean.SerchFilter;

/**
 * Counts how often each picture filter choice was used (table guess), to guess what the user
 * likes. Every method opens and closes the database itself.
 */
public class GuessrecoderDB {

    private static final String TABLE_NAME = "guess";

    private Database database;

    public GuessrecoderDB(Context context) {
        database = new Database(context);
    }

    /**
     * Adds recode's count to the row of the same type and keycode, or inserts it. Returns the
     * row's id.
     */
    public long addrecode(Recode recode) {
        database.open();
        Cursor cursor = database.query(TABLE_NAME, null, "type=? and keycode=?",
                new String[]{recode.getType(), recode.getKeycode()}, null);
        long id;
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndex("id"));
            int count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
            ContentValues values = new ContentValues();
            values.put("count", String.valueOf(count + recode.getCount()));
            database.update(TABLE_NAME, values, "id=?", new String[]{String.valueOf(id)});
        } else {
            ContentValues values = new ContentValues();
            values.put("name", recode.getName());
            values.put("keycode", recode.getKeycode());
            values.put("count", String.valueOf(recode.getCount()));
            values.put("type", recode.getType());
            id = database.insert(TABLE_NAME, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return id;
    }

    /**
     * The most used choice as a picture-list parameter: the parameter's key in name ("z" space,
     * "h" house type, "s" style, "j" part) and the choice's id. With nothing counted yet, all
     * styles ("s", 0).
     */
    public SerchFilter parselike() {
        database.open();
        Cursor cursor = database.query(TABLE_NAME, null, null, null,
                "cast(count as integer) desc, id desc");
        SerchFilter like = new SerchFilter("s", 0);
        if (cursor != null && cursor.moveToFirst()) {
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String key = "space".equals(type) ? "z" : "fangxing".equals(type) ? "h"
                    : "jubu".equals(type) ? "j" : "s";
            like = new SerchFilter(key, Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("keycode"))));
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return like;
    }
}
