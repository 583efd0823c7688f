package com.lorvelia.steward.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.database.entity.TCalculatorHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorvelia.api.entity.list.THistoryBuyPlace;
import com.lorvelia.api.entity.picture.TSinglePic;

import java.sql.SQLException;

/**
 * 本地数据库：计算记录、购买地点、收藏图册的图片（ormlite）和下载进度。
 */
class StewardDb extends OrmLiteSqliteOpenHelper {
    private static StewardDb instance;

    static synchronized StewardDb get(Context context) {
        if (instance == null) {
            instance = new StewardDb(context.getApplicationContext());
        }
        return instance;
    }

    private StewardDb(Context context) {
        super(context, "steward.db", null, 1);
    }

    <D extends Dao<T, ?>, T> D dao(Class<T> type) {
        try {
            return getDao(type);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource source) {
        try {
            TableUtils.createTable(source, TCalculatorHistory.class);
            TableUtils.createTable(source, THistoryBuyPlace.class);
            TableUtils.createTable(source, TSinglePic.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        db.execSQL("CREATE TABLE download_block (downloadPath TEXT, block_index INTEGER, downloaded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
    }
}
