package com.lorvelia.steward.db.store;

import android.content.ContentValues;
import android.content.Context;

import com.lorvelia.steward.entity.bean.ZdPic;

import java.util.List;

/**
 * 账单照片（zhangdanpic 表），zid 为账单 id
 */
public class PicDao {
	private DbManager db;

	public PicDao(Context context) {
		db = new DbManager(context);
	}

	public void deleteByBillId(String billId) {
		db.open();
		db.delete("zhangdanpic", "zid=?", new String[]{billId});
		db.close();
	}

	public void savePics(List<ZdPic> pics) {
		db.open();
		for (ZdPic pic : pics) {
			ContentValues values = new ContentValues();
			values.put("hasent", pic.getHassent());
			values.put("purl", pic.getUrl());
			values.put("zid", pic.getJzid());
			db.insert("zhangdanpic", values);
		}
		db.close();
	}
}
