package com.lorvelia.steward.db;

import android.content.Context;

import com.database.entity.TCalculatorHistory;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 计算器历史记录
 */
public class HistoryDao {
    private final Dao<TCalculatorHistory, Integer> dao;

    public HistoryDao(Context context) {
        dao = StewardDb.get(context).dao(TCalculatorHistory.class);
    }

    public void save(TCalculatorHistory history) throws SQLException {
        dao.create(history);
    }

    /**
     * 按计算器种类分组（列表的分组标题要求同类相邻），同类中新的在前
     */
    public List<TCalculatorHistory> loadAll() throws SQLException {
        return dao.queryBuilder().orderBy("historyType", true).orderBy("id", false).query();
    }

    public void update(TCalculatorHistory history) {
        try {
            dao.update(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(TCalculatorHistory history) {
        try {
            dao.delete(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
