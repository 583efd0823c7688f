package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.ZdPic;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills of the bookkeeping in zhangdan, each read back with its pictures from zhangdanpic.
 * Every method opens and closes the database itself.
 */
public class JZ_ZDDB {

    private static final String TABLE_NAME = "zhangdan";

    private Database database;
    private JZ_ZDPicDB picDB;

    public JZ_ZDDB(Context context) {
        database = new Database(context);
        picDB = new JZ_ZDPicDB(context);
    }

    /**
     * Returns the new bill's id, or -1 when the insert fails.
     */
    public long add(PayItem item) {
        database.open();
        long id = database.insert(TABLE_NAME, values(item));
        database.close();
        return id;
    }

    /**
     * Stores bills that came from the server, with their pictures marked as sent.
     */
    public void addlist(List<PayItem> items, Context context) {
        JZ_ZDPicDB pics = new JZ_ZDPicDB(context);
        for (PayItem item : items) {
            long id = add(item);
            if (id < 0 || item.getZdPicList() == null) {
                continue;
            }
            for (ZdPic pic : item.getZdPicList()) {
                pic.setJzid(id);
                pic.setHassent("1");
                pics.add(pic);
            }
        }
    }

    public void update(PayItem item) {
        database.open();
        database.update(TABLE_NAME, values(item), "id=?", new String[]{item.getId()});
        database.close();
    }

    /**
     * A null id deletes every bill; otherwise the bill with that id. Their pictures go with them.
     */
    public void delete(String id) {
        database.open();
        if (id == null) {
            database.delete(TABLE_NAME, null);
            database.delete(JZ_ZDpic.TABLE_NAME, null);
        } else {
            database.delete(TABLE_NAME, "id=?", new String[]{id});
            database.delete(JZ_ZDpic.TABLE_NAME, JZ_ZDpic.ZID + "=?", new String[]{id});
        }
        database.close();
    }

    public List<PayItem> get() {
        return query(null, null);
    }

    public List<PayItem> getbytypeid(int typeid) {
        return query("typeid=?", new String[]{String.valueOf(typeid)});
    }

    /**
     * Returns null when no bill has this id.
     */
    public PayItem getbyid(String id) {
        List<PayItem> items = query("id=?", new String[]{id});
        return items.isEmpty() ? null : items.get(0);
    }

    private ContentValues values(PayItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("buynum", item.getBuynum());
        values.put("price", item.getPrice());
        values.put("totalpri", item.getTotalprice());
        values.put("typeid", item.getTypeid());
        values.put("buy_date", item.getBuy_date());
        values.put("demo", item.getDemo());
        return values;
    }

    private List<PayItem> query(String selection, String[] args) {
        database.open();
        Cursor cursor = database.query(TABLE_NAME, null, selection, args, "id");
        List<PayItem> items = new ArrayList<PayItem>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new PayItem(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("price")),
                        cursor.getString(cursor.getColumnIndex("buynum")),
                        cursor.getString(cursor.getColumnIndex("totalpri")),
                        cursor.getString(cursor.getColumnIndex("typeid")),
                        cursor.getString(cursor.getColumnIndex("buy_date")),
                        cursor.getString(cursor.getColumnIndex("demo"))));
            }
            cursor.close();
        }
        database.close();
        for (PayItem item : items) {
            item.setZdPicList(picDB.getbyzid(item.getId()));
        }
        return items;
    }
}
