package com.lorvelia.steward.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorvelia.api.entity.picture.TSinglePic;

/**
 * 本地图片表
 */
public class PicTableDao {
    private final Dao<TSinglePic, Integer> dao;

    public PicTableDao(Context context) {
        dao = StewardDb.get(context).dao(TSinglePic.class);
    }
}
