package com.lorvelia.steward.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.lorvelia.api.entity.picture.TSinglePic;

import java.sql.SQLException;
import java.util.List;

/**
 * 收藏的图册中的图片，按图册（multiPic_id）保存和删除
 */
public class PicDbHelper {
    private final Dao<TSinglePic, Integer> dao;

    public PicDbHelper(Context context) {
        dao = StewardDb.get(context).dao(TSinglePic.class);
    }

    public void saveALL(List<TSinglePic> pics) throws SQLException {
        if (pics == null) {
            return;
        }
        for (TSinglePic pic : pics) {
            dao.create(pic);
        }
    }

    public void deleteListById(String column, String value) {
        try {
            DeleteBuilder<TSinglePic, Integer> builder = dao.deleteBuilder();
            builder.where().eq(column, new SelectArg(value));
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
