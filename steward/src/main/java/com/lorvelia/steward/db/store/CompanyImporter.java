/*
 * Copies each row of the souchanggongsi table into the TCompany store behind the given ORMLite Dao
 * and marks each copy as collected. A failed create is printed and the loop moves on to the next
 * row.
 */
package com.lorvelia.steward.db.store;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.lorvelia.api.entity.company.TCompany;

import java.sql.SQLException;
import java.util.Random;

/**
 * 将搜藏的公司保存到数据库中
 *
 */
public class CompanyImporter {
	
	private Context context;
	private DbManager db;

	public CompanyImporter(Context context){
		this.context = context;
		db = new DbManager(this.context);
	}
	
	public void importCompanies(Dao<TCompany,?> dao){
		Random random = new Random(System.currentTimeMillis());
		db.open();
		Cursor cursor = db.query("souchanggongsi",null, null, null);
		if(null != cursor && cursor.getCount() > 0){
			TCompany company ;
			while(cursor.moveToNext()){
				company = new TCompany();
				// Columns are read by position in the souchanggongsi schema: 1 is cid, 2 cname, 5
				// koubei, 6 anli and 10 logo.
				company.setId(cursor.getString(1));
				company.setCname(cursor.getString(2));
				company.setKoubei(cursor.getString(5));
				company.setCaseNum(cursor.getString(6));
				company.setHeadPhoto(cursor.getString(10));
				// The view count is not taken from the row; it is a random value from 0 to 9999
				// drawn from the time-seeded generator.
				company.setViewnums(String.valueOf(random.nextInt(10000)));
				company.setIsCollection(1);
				try {
					dao.create(company);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		if(null != cursor){
			cursor.close();
		}
		db.close();
	}

}
