/*
 * Stores, lists and removes saved companies in the souchanggongsi table, grouped by a type string.
 * Each method opens the shared Database wrapper and closes it before returning. add maps an
 * Exper's getters onto the column constants, and get rebuilds Exper objects by column position.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvelia.bean.Exper;

import java.util.ArrayList;
import java.util.List;

public class SouChangGongSiDB {

    private Database database;

    public SouChangGongSiDB(Context context) {
        this.database = new Database(context);
    }

    /**
     * cid is UNIQUE across the whole table, so a company already saved under any type makes this
     * insert fail and return -1.
     */
    public long add(Exper expert, String tpye) {
        long rowId = 0;
        database.open();
        ContentValues values = new ContentValues();
        values.put(SouChanggongsi.ANLI, expert.getCasenum());
        values.put(SouChanggongsi.CADDRESS, expert.getAdds());
        values.put(SouChanggongsi.CICON, expert.getCphoto());
        values.put(SouChanggongsi.CNAME, expert.getCname());
        values.put(SouChanggongsi.GONGDI, expert.getGnum());
        values.put(SouChanggongsi.KOUBEI, expert.getKoubei());
        values.put(SouChanggongsi.SEECOUNT, expert.getViewnums());
        values.put(SouChanggongsi.XIANXIMG, expert.getWorkfirst());
        values.put(SouChanggongsi.HOUFUKUAN, expert.getPayfirst());
        values.put(SouChanggongsi.LOGO, expert.getHeadphoto());
        values.put(SouChanggongsi.CID, expert.getId());
        values.put(SouChanggongsi.TPYE, tpye);
        rowId = database.insert(SouChanggongsi.TABLE_NAME, values);
        database.close();
        return rowId;
    }

    public void update(Exper expert) {
        database.open();
        database.close();
    }

    /**
     * A null id clears every company of this type. Otherwise it deletes by cid within that type.
     */
    public void delete(String expert, String tpye) {
        database.open();
        if (expert == null) {
            database.delete(SouChanggongsi.TABLE_NAME, SouChanggongsi.TPYE + "=?",
                    new String[]{tpye});
        } else {
            Log.i("osme", "进来了"+ tpye);
            database.delete(SouChanggongsi.TABLE_NAME, SouChanggongsi.CID + "=? and "
                    + SouChanggongsi.TPYE + "=?", new String[]{expert, tpye});
        }
        database.close();
    }

    public List<Exper> get(String tpye) {
        database.open();
        Cursor cursor = database.query(SouChanggongsi.TABLE_NAME, null,
                SouChanggongsi.TPYE + "=?", new String[]{tpye}, null);
        List<Exper> aExpers = new ArrayList<Exper>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Positions follow the CREATE order: 1 cid, 2 cname, 3 icon, 4 address, 5 koubei,
                // 6 anli, 7 gongdi, 8 xianxingzhifu, 9 viewnums, 10 logo, 11 workfirst. Index 8 is
                // passed sixth, ahead of 6 and 7, so reordering the table or the Exper constructor
                // shifts every field.
                Exper expert = new Exper(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5),
                        cursor.getString(8), cursor.getString(6),
                        cursor.getString(7), cursor.getString(9),
                        cursor.getString(10), cursor.getString(11));
                aExpers.add(expert);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return aExpers;
    }
}
