/*
 * Keeps user-defined expense subtypes as (type, name) pairs in the feiyongchildren table. Each
 * method opens the shared Database wrapper, runs one query or change, then closes it.
 * addChildrentype checks for an existing pair before inserting, which is the only thing preventing
 * duplicates because the table has no UNIQUE constraint.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvelia.bean.YsTypeChildren;

import java.util.ArrayList;
import java.util.List;

public class FeiyongChildrenDB {
    private Database database;

    public FeiyongChildrenDB(Context context) {
        database = new Database(context);
    }

    /**
     * A null argument removes every subtype. Otherwise it deletes by row id only, ignoring type
     * and name.
     */
    public void delete(YsTypeChildren ysTypeChildren) {
        database.open();
        if (ysTypeChildren == null) {
            database.delete("feiyongchildren", null);
        } else {
            long rows = database.delete("feiyongchildren", "id=?", new String[]{ysTypeChildren.getId() + ""});
            Log.i("osme", "delete" + ysTypeChildren.getType() + " " + ysTypeChildren.getName() + "   " + rows);
        }
        database.close();
    }

    public List<YsTypeChildren> getChildrends() {
        database.open();
        // No selection or order, so every row comes back in SQLite's order.
        Cursor cursor = database.query("feiyongchildren", null, null, null, null);
        List<YsTypeChildren> lst = new ArrayList<YsTypeChildren>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Positional reads that follow the CREATE order: 0 id, 1 type, 2 name.
                YsTypeChildren xg = new YsTypeChildren(cursor.getString(1), cursor.getString(2));
                xg.setId(cursor.getLong(0));
                lst.add(xg);
            }
        }
        if (cursor != null) cursor.close();
        database.close();
        return lst;
    }

    /**
     * True when at least one row matches both type and name. Returns false when the query fails
     * and yields a null cursor.
     */
    public boolean hascollect(YsTypeChildren ysTypeChildren) {
        database.open();
        Cursor cursor = database.query("feiyongchildren", null, "type=? and name=?",
                new String[]{ysTypeChildren.getType(), ysTypeChildren.getName()},
                null);
        boolean found = false;
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            database.close();
            found = true;
        } else {
            if (cursor != null) cursor.close();
            database.close();
        }
        return found;
    }

    /**
     * Removes every row with this type and name, whatever its id.
     */
    public void deleteChildrentype(YsTypeChildren ysTypeChildren) {
        database.open();
        database.delete("feiyongchildren", "type=? and name=?", new String[]{ysTypeChildren.getType(), ysTypeChildren.getName()});
        database.close();

    }

    /**
     * Example: adding ("1", "paint") twice returns the new row id first and -1 the second time. -1
     * also comes back when the insert fails.
     */
    public long addChildrentype(YsTypeChildren ysTypeChildren) {
        database.open();
        Cursor cursor = database.query("feiyongchildren", null, "type=? and name=?",
                new String[]{ysTypeChildren.getType(), ysTypeChildren.getName()},
                null);
        long rowId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            // already present
            cursor.close();
            database.close();
        } else {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put("type", ysTypeChildren.getType());
            values.put("name", ysTypeChildren.getName());
            rowId = database.insert("feiyongchildren", values);
            database.close();
            Log.i("osme", rowId + "s");
        }
        return rowId;
    }

}
