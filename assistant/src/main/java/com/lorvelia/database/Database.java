/*
 * Synchronized wrapper around one SQLiteDatabase that the table helpers in this package share by
 * composition. A caller must call open, run its statements, then close. Every method except open,
 * close and clearAll catches exceptions and returns -1 or null in place of a result. Locking is
 * per Database object, so separate instances each hold their own lock and their own connection to
 * the same file.
 */
package com.lorvelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Database
{

    /**
     * Passed to the helper as the schema version; onCreate builds the tables only for a file that
     * does not yet exist.
     */
    private static final int DB_VERSION = 1;
    private Context context = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseOpenHelper dh = null;

    public Database(Context context)
    {
        this.context = context;
    }

    /**
     * Builds a new helper on every call. Calling open twice without close replaces the earlier
     * references without closing them.
     */
    public synchronized void open()
    {
        dh = new DatabaseOpenHelper(context, null, DB_VERSION);
        mSQLiteDatabase = dh.getWritableDatabase();
    }

    /**
     * Precondition: open has already run, or mSQLiteDatabase is null and this throws
     * NullPointerException.
     */
    public synchronized void close()
    {
        if (mSQLiteDatabase.isOpen())
        {
            mSQLiteDatabase.close();
            dh.close();
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example on a UNIQUE or primary key
     * conflict.
     */
    public synchronized long insert(String tableName, ContentValues values)
    {
        long rowId = -1;
        try
        {
            rowId = mSQLiteDatabase.insert(tableName, null, values);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return rowId;
    }

    /**
     * The selection cannot take bound arguments, so any values must already be written into the
     * string. Returns the affected row count, or -1 on an exception.
     */
    public synchronized long update(String tableName, ContentValues values, String selection)
    {
        long rowId = -1;
        try
        {
            rowId = mSQLiteDatabase.update(tableName, values, selection, null);
        } catch (Exception ex)
        {
            Log.i("osme", ex.getMessage()+" ");
            ex.printStackTrace();
        }
        return rowId;
    }

    public synchronized long update(String tableName, ContentValues values, String selection, String[] whereArgs)
    {
        long rowId = -1;
        try
        {
            rowId = mSQLiteDatabase.update(tableName, values, selection, whereArgs);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return rowId;
    }

    /**
     * A null selection deletes every row of the table. Returns the deleted row count, or -1 on an
     * exception.
     */
    public synchronized long delete(String tableName, String selection)
    {
        long rowId = -1;
        try
        {
            rowId = mSQLiteDatabase.delete(tableName, selection, null);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return rowId;
    }

    public synchronized long delete(String tableName, String selection, String[] whereArgs)
    {
        long rowId = -1;
        try
        {
            rowId = mSQLiteDatabase.delete(tableName, selection, whereArgs);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return rowId;
    }

    /**
     * The only mutating method without a catch, so SQLite errors reach the caller.
     */
    public synchronized int clearAll(String tableName)
    {
        return mSQLiteDatabase.delete(tableName, null, null);
    }

    /**
     * Returns null on an exception. The helpers in this document read and close the cursor before
     * calling close on this object.
     */
    public synchronized Cursor query(String tableName, String[] columns, String selection, String orderBy)
    {
        Cursor cursor = null;
        try
        {
            cursor = mSQLiteDatabase.query(tableName, columns, selection, null, null, null, orderBy);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return cursor;
    }

    public synchronized Cursor query(String tableName, String[] columns, String selection, String[] values, String orderBy)
    {
        Cursor cursor = null;
        try
        {
            cursor = mSQLiteDatabase.query(tableName, columns, selection, values, null, null, orderBy);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return cursor;
    }
}
