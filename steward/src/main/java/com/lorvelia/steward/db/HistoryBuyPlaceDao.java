package com.lorvelia.steward.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.lorvelia.api.entity.list.THistoryBuyPlace;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 记账时用过的购买地点
 */
public class HistoryBuyPlaceDao {
    private final Dao<THistoryBuyPlace, Integer> dao;

    public HistoryBuyPlaceDao(Context context) {
        dao = StewardDb.get(context).dao(THistoryBuyPlace.class);
    }

    public List<THistoryBuyPlace> queryBy(String column, Object value) {
        try {
            return dao.queryBuilder().where().eq(column, new SelectArg(value)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<THistoryBuyPlace> query(Map<String, Object> constraints) {
        try {
            return dao.queryForFieldValuesArgs(constraints);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void save(THistoryBuyPlace place) {
        try {
            dao.create(place);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteBy(Map<String, Object> constraints) {
        try {
            DeleteBuilder<THistoryBuyPlace, Integer> builder = dao.deleteBuilder();
            Where<THistoryBuyPlace, Integer> where = builder.where();
            int n = 0;
            for (Map.Entry<String, Object> entry : constraints.entrySet()) {
                where.eq(entry.getKey(), new SelectArg(entry.getValue()));
                n++;
            }
            if (n > 1) {
                where.and(n);
            }
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
