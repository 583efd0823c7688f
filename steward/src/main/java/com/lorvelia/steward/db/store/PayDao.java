/*
 * Reads and writes bill rows in zhangdan and their photo rows in zhangdanpic. It also merges
 * downloaded or synced budget plans into both the database and the jz_ys SharedPreferences file.
 * Each public method opens the shared DbManager, does its work and closes it before returning.
 * Because of this, saveBudgetPlan opens and closes the database once for each insert, updateByJid
 * and getUpdateState call it makes. Local rows are matched to remote ones by jid, and the isupdate
 * flag (0 unmodified, 1 modified) decides whether a sync may overwrite a row.
 */
package com.lorvelia.steward.db.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lorvelia.steward.entity.bean.PayItem;
import com.lorvelia.steward.entity.bean.YusuanwithPay;
import com.lorvelia.steward.entity.bean.ZdPic;

import java.util.ArrayList;
import java.util.List;

public class PayDao {
	
	private DbManager db;

	/**
	 * Needed for the SharedPreferences and the PicDao used in saveBudgetPlan.
	 */
	private Context context;

	public PayDao(Context context){

		db = new DbManager(context);
		this.context = context;
	}
	
	/**
	 * Writes one bill row and returns its new row id, or -1 if the insert failed. Photos are not
	 * written here; callers store them separately under that id.
	 */
	public long insert(PayItem payItem){
		db.open();
		ContentValues values = new ContentValues();
		values.put("title", payItem.getTitle());
		values.put("buy_date", payItem.getBuy_date());
		values.put("demo", payItem.getDemo());
		values.put("buynum", payItem.getBuynum());
		values.put("price", payItem.getPrice());
		values.put("typeid", payItem.getTypeid());
		values.put("totalpri", payItem.getTotalprice());
		values.put("jid", payItem.getJid());
		values.put("isupdate", payItem.getIsUpdate());
		long row = db.insert("zhangdan", values);
		db.close();
		return row;
	}

	/**
	 * A null id deletes every bill row. Otherwise the id text is appended directly to the where
	 * clause, so it must be a bare numeric id. Photo rows in zhangdanpic are left in place.
	 */
	public void deleteById(String id){
		db.open();
		if(null == id){
			db.delete("zhangdan",null);
		}else{
			db.delete("zhangdan","id="+id);
		}
		db.close();
	}

	/**
	 * Returns every bill with its photos attached, running one zhangdanpic query per bill while
	 * the same connection stays open. An empty table or a failed query yields an empty list, never
	 * null.
	 */
	public List<PayItem> getAll(){
		db.open();
		Cursor cursor = db.query("zhangdan", null, null, null);
		List<PayItem> items = new ArrayList<>();
		if(null != cursor && cursor.getCount() > 0){


			while(cursor.moveToNext()){
				PayItem item = new PayItem(
						cursor.getString(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("price")),
						cursor.getString(cursor.getColumnIndex("buynum")),
						cursor.getString(cursor.getColumnIndex("totalpri")),
						cursor.getString(cursor.getColumnIndex("typeid")),
						cursor.getString(cursor.getColumnIndex("buy_date")),
						cursor.getString(cursor.getColumnIndex("demo")),
						cursor.getString(cursor.getColumnIndex("jid")),
						cursor.getInt(cursor.getColumnIndex("isupdate")));

				Cursor picCursor = db.query("zhangdanpic", null, "zid="+item.getId(), null);
				List<ZdPic> items1 = new ArrayList<>();
				if(null != picCursor && cursor.getCount() > 0){
					while(picCursor.moveToNext()){
						items1.add(new ZdPic(
								picCursor.getString(picCursor.getColumnIndex("hasent")),
								picCursor.getString(picCursor.getColumnIndex("purl")),
								picCursor.getLong(picCursor.getColumnIndex("id")),
								picCursor.getLong(picCursor.getColumnIndex("zid"))));
					}
					picCursor.close();
				}
				item.setZdPicList(items1);

				items.add(item);
			}
		}
		if(null != cursor){
			cursor.close();
		}
		db.close();
		return items;
	}

	/**
	 * Returns null when no row matches; the loop keeps the last row read. Photos are loaded the
	 * same way as in getAll.
	 */
	public PayItem getById(String id){
		db.open();
		Cursor cursor = db.query("zhangdan", null, "id="+id, null);
		PayItem item = null;
		if(null != cursor && cursor.getCount() > 0){
			item = null;
			while(cursor.moveToNext()){
				item = new PayItem(
						cursor.getString(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("price")),
						cursor.getString(cursor.getColumnIndex("buynum")),
						cursor.getString(cursor.getColumnIndex("totalpri")),
						cursor.getString(cursor.getColumnIndex("typeid")),
						cursor.getString(cursor.getColumnIndex("buy_date")),
						cursor.getString(cursor.getColumnIndex("demo")),
						cursor.getString(cursor.getColumnIndex("jid")),
						cursor.getInt(cursor.getColumnIndex("isupdate")));

				Cursor picCursor = db.query("zhangdanpic", null, "zid="+item.getId(), null);
				List<ZdPic> items = new ArrayList<>();
				if(null != picCursor && cursor.getCount() > 0){
					while(picCursor.moveToNext()){
						items.add(new ZdPic(
								picCursor.getString(picCursor.getColumnIndex("hasent")),
								picCursor.getString(picCursor.getColumnIndex("purl")),
								picCursor.getLong(picCursor.getColumnIndex("id")),
								picCursor.getLong(picCursor.getColumnIndex("zid"))));
					}
					picCursor.close();
				}
				item.setZdPicList(items);
			}
		}
		if(null != cursor){
			cursor.close();
		}

		db.close();
		return item;
	}

	/**
	 * Overwrites every column except id, pics and picsaved on the row whose id equals
	 * payItem.getId(). isupdate is written from the item, so the caller decides whether this
	 * counts as a local change.
	 */
	public void update(PayItem payItem){
		db.open();
		ContentValues values = new ContentValues();
		values.put("title", payItem.getTitle());
		values.put("buy_date", payItem.getBuy_date());
		values.put("demo", payItem.getDemo());
		values.put("buynum", payItem.getBuynum());
		values.put("price", payItem.getPrice());
		values.put("typeid", payItem.getTypeid());
		values.put("totalpri", payItem.getTotalprice());
		values.put("jid", payItem.getJid());
		values.put("isupdate", payItem.getIsUpdate());
		db.update("zhangdan", values, "id="+payItem.getId());
		db.close();
	}
	
	/**
	 * 根据jid更新
	 * @param payItem
	 */
	public void updateByJid(PayItem payItem){
		db.open();
		ContentValues values = new ContentValues();
		values.put("title", payItem.getTitle());
		values.put("buy_date", payItem.getBuy_date());
		values.put("demo", payItem.getDemo());
		values.put("buynum", payItem.getBuynum());
		values.put("price", payItem.getPrice());
		values.put("typeid", payItem.getTypeid());
		values.put("totalpri", payItem.getTotalprice());
		values.put("jid", payItem.getJid());
		values.put("isupdate", payItem.getIsUpdate());
		String jid = payItem.getJid();
		// A non-null jid is quoted and escaped by sqlEscapeString; a null jid produces the literal
		// clause jid=null.
		db.update("zhangdan", values, null == jid ? "jid=null" : "jid="+DatabaseUtils.sqlEscapeString(jid));
		db.close();
	}

	/**
	 * 设置更新标志
	 * 1表示更新
	 * 0表示未更新
	 * @param id
	 * @param isupdate
	 */
	public void setUpdateFlag(String id,String isupdate){
		// The flag is stored from text, and SQLite's INTEGER column affinity turns "1" into 1,
		// which getUpdateState reads back with getInt.
		db.open();
		ContentValues values = new ContentValues();
		values.put("isupdate", isupdate);
		db.update("zhangdan", values, "id="+id);
		db.close();
	}
	
	/**
	 * 设置jid
	 * @param id
	 * @param jid
	 */
	public void setJid(String id,String jid){
		// Storing the jid also resets isupdate to 0, so getUpdateState then reports the row as
		// unmodified (state 1) and a later sync with actionType 2 may overwrite it.
		db.open();
		ContentValues values = new ContentValues();
		values.put("jid", jid);
		//设置为不修改状态
		values.put("isupdate", 0);
		db.update("zhangdan", values, "id="+id);
		db.close();
	}
	
	/**
	 * Uses the same row and photo mapping as getAll, limited to bills whose typeid equals the
	 * given number.
	 */
	public List<PayItem> getByType(int typeid){
		db.open();
		Cursor cursor = db.query("zhangdan", null, "typeid="+typeid, null);

		List<PayItem> items = new ArrayList<>();
		if(null != cursor && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				PayItem item = new PayItem(
						cursor.getString(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("price")),
						cursor.getString(cursor.getColumnIndex("buynum")),
						cursor.getString(cursor.getColumnIndex("totalpri")),
						cursor.getString(cursor.getColumnIndex("typeid")),
						cursor.getString(cursor.getColumnIndex("buy_date")),
						cursor.getString(cursor.getColumnIndex("demo")),
						cursor.getString(cursor.getColumnIndex("jid")),
						cursor.getInt(cursor.getColumnIndex("isupdate")));
				
				Cursor picCursor = db.query("zhangdanpic", null, "zid="+item.getId(), null);
				List<ZdPic> items1 = new ArrayList<>();
				if(null != picCursor && cursor.getCount() > 0){
					while(picCursor.moveToNext()){
						items1.add(new ZdPic(
								picCursor.getString(picCursor.getColumnIndex("hasent")),
								picCursor.getString(picCursor.getColumnIndex("purl")),
								picCursor.getLong(picCursor.getColumnIndex("id")),
								picCursor.getLong(picCursor.getColumnIndex("zid"))));
					}
					picCursor.close();
				}
				item.setZdPicList(items1);
				
				items.add(item);
			}
		}
		if(null != cursor){
			cursor.close();
		}

		db.close();
		return items;
	}
	
	/**
	 * 保存预算单里面的账单和预算
	 * @param yusuans
	 * @param actionType 保存方式：0是下载保存，1是云同步保存,2是本地保存到本地,3无账单时保存
	 */
	public void saveBudgetPlan(List<YusuanwithPay> yusuans,int actionType){
		// A null or empty list returns before SharedPreferences or PicDao are touched.
		if(null == yusuans || yusuans.size() <= 0){
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("jz_ys", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		PicDao picDao = new PicDao(context);
		for (YusuanwithPay yusuanwithPay : yusuans) {
			List<PayItem> temp = yusuanwithPay.getBills();
			if(null != temp){
				for(PayItem item : temp){
					item.jisuan();
					// actionType 0 always inserts; any other value lets getUpdateState decide.
					// Example: a local row with isupdate 1 gives state 2, so actionType 1
					// overwrites it but actionType 2 leaves it alone; with isupdate 0 (state 1)
					// both overwrite. State 0 inserts for any non-zero actionType, and actionType
					// 3 never changes an existing row.
					if (actionType == 0) {// 下载保存,不判断是否已经存在
						//插入到新保存表中，并获取id
						long billId = insert(item);
						//插入图片
						if(null != item.getZdPicList() && item.getZdPicList().size() >0){
							savePics(picDao,billId,item.getZdPicList());
						}
						
					}else{// 同步
						//根据jid判断是否存在
						int state = getUpdateState(item.getJid());
						if(state > 0){//存在
							if(actionType == 1){//同步保存直接修改
								updateByJid(item);
								// Replaces this bill's photo rows, found through its jid, with the
								// incoming list.
								savePicsForBill(picDao, item);
							}else if(actionType == 2){//以本地为准
								//本地未修改过才直接同步
								if(state == 1){
									updateByJid(item);
									//修改图片
									savePicsForBill(picDao, item);
								}
							}
						}else{//不存在
							//插入到新保存表中，并获取id
							long billId = insert(item);
							//插入图片
							if(null != item.getZdPicList() && item.getZdPicList().size() >0){
								savePics(picDao,billId,item.getZdPicList());
							}
						}
					}
					
				}
			}

			// Each type from 1 to 6 owns one float key in jz_ys that holds the plan total.
			// actionType 0 and 1 always overwrite it, 3 writes only while the stored value is 0 (a
			// missing key also reads as 0), and 2 never touches it. Other types change nothing,
			// and a non-numeric type makes parseInt throw and ends the whole save.
			switch (Integer.parseInt(yusuanwithPay.getType())) {
			case 1:
				if(actionType == 1 || actionType == 0){//同步保存直接修改
					editor.putFloat("sheji", yusuanwithPay.getTotalplan());
				}else if(actionType == 3){//无账单时才保存
					float money = sp.getFloat("sheji", 0);
					if (money == 0) {
						editor.putFloat("sheji", yusuanwithPay.getTotalplan());
					}
				}
				break;
			case 2:
				if(actionType == 1 || actionType == 0){//同步保存直接修改
					editor.putFloat("zhuangxiugongsi", yusuanwithPay.getTotalplan());
				}else if(actionType == 3){//无账单时才保存
					float money = sp.getFloat("zhuangxiugongsi", 0);
					if (money == 0) {
						editor.putFloat("zhuangxiugongsi", yusuanwithPay.getTotalplan());
					}
				}
				break;
			case 3:
				if(actionType == 1 || actionType == 0){//同步保存直接修改
					editor.putFloat("zhucai", yusuanwithPay.getTotalplan());
				}else if(actionType == 3){//无账单时才保存
					float money = sp.getFloat("zhucai",0);
					if (money == 0) {
						editor.putFloat("zhucai", yusuanwithPay.getTotalplan());
					}
				}
				break;
			case 4:
				if(actionType == 1 || actionType == 0){//同步保存直接修改
					editor.putFloat("ruanzhuang", yusuanwithPay.getTotalplan());
				}else if(actionType == 3){//无账单时才保存
					float money = sp.getFloat("ruanzhuang", 0);
					if (money == 0) {
						editor.putFloat("ruanzhuang", yusuanwithPay.getTotalplan());
					}
				}
				break;
			case 5:
				if(actionType == 1 || actionType == 0){//同步保存直接修改
					editor.putFloat("jiadian", yusuanwithPay.getTotalplan());
				}else if(actionType == 3){//无账单时才保存
					float money = sp.getFloat("jiadian", 0);
					if (money == 0) {
						editor.putFloat("jiadian", yusuanwithPay.getTotalplan());
					}
				}
				break;
			case 6:// 其他
				if(actionType == 1 || actionType == 0){//同步保存直接修改
					editor.putFloat("qita", yusuanwithPay.getTotalplan());
				}else if(actionType == 3){//无账单时才保存
					float money = sp.getFloat("qita", 0);
					if (money == 0) {
						editor.putFloat("qita", yusuanwithPay.getTotalplan());
					}
				}
				break;
			default:
				break;
			}
			// Committed once per plan, so preferences written for earlier plans are kept even if a
			// later plan throws.
			editor.commit();
		}
	}
	
	
	/**
	 * 先删除图片，在保存图片
	 * @param picDao
	 * @param payItem
	 */
	private void savePicsForBill(PicDao picDao,PayItem payItem){
		//透过jid获取本地id
		long billId = getIdByJid(payItem.getJid());
		//删除所有照片
		picDao.deleteByBillId(String.valueOf(billId));
		//保存照片
		List<ZdPic> pics = payItem.getZdPicList();
		// getIdByJid returns 0 when no row has this jid, and the delete and the saved photos then
		// use bill id 0.
		if(null != pics && pics.size() > 0){
			for(ZdPic pic:pics){
				{
					pic.setJzid(billId);
					// A url starting with http marks the photo as already sent (hassent 1);
					// anything else, such as a local path, is stored as 0.
					if(pic.getUrl().startsWith("http")){
						pic.setHassent("1");
					}else{
						pic.setHassent("0");
					}
				}
			}
			picDao.savePics(pics);
		}
	}
	
	/**
	 * 保存图片
	 * @param picDao
	 * @param billId
	 * @param pics
	 */
	private void savePics(PicDao picDao,long billId,List<ZdPic> pics){
		// Tags photos the same way as savePicsForBill, but uses the given bill id and deletes
		// nothing first; saveBudgetPlan calls it right after insert with the new row id.
		if(null != pics && pics.size() > 0){
			for(ZdPic pic:pics){
				{
					pic.setJzid(billId);
					if(pic.getUrl().startsWith("http")){
						pic.setHassent("1");//已发送
					}else{
						pic.setHassent("0");//未发送
					}
				}
			}
			picDao.savePics(pics);
		}
	}
	
	/**
	 * 根据jid获取id
	 * @param jid
	 * @return
	 */
	private long getIdByJid(String jid){
		// Binds jid as a ? argument and returns the id of the first matching row, or 0 when
		// nothing matches or the query fails.
		long jid1 = 0;
		db.open();
		Cursor cursor = db.query("zhangdan", null, "jid=?", new String[]{jid}, null);

		if(cursor != null && cursor.moveToNext()){
			jid1 = cursor.getLong(cursor.getColumnIndex("id"));
		}
		if(cursor != null){
			cursor.close();
		}

		db.close();

		return jid1;
	}
	
	/**
	 * 根据jid查询更改了情况
	 * @param jid
	 * @return 
	 * 0表示不存在，1表示未修改，2表示已修改
	 */
	public int getUpdateState(String jid){
		// Maps the first row with this jid to a state: isupdate 0 gives 1 and isupdate 1 gives 2.
		// Any other value, no matching row or a failed query gives 0.
		int state = 1;
		db.open();
		Cursor cursor = db.query("zhangdan", null, "jid=?", new String[]{jid}, null);
		if(null != cursor){

			if(cursor.moveToNext()){
				int i = cursor.getInt(cursor.getColumnIndex("isupdate"));
				if (i == 0) {
					state = 1;
				} else if (i == 1) {
					state = 2;
				} else {
					state = 0;
				}
			}else{
				state = 0;//不存在
			}
			cursor.close();
		}else{
			state = 0;
		}

		db.close();
		return state;
	}

	/**
	 * Counts rows by loading the whole table into a cursor and reading getCount; returns 0 if the
	 * query fails.
	 */
	public int count(){
		db.open();
		Cursor cursor = db.query("zhangdan", null, null, null);

		int count = 0;
		if(null != cursor ){
			count = cursor.getCount();
			cursor.close();
		}

		db.close();
		return count;
	}
	
	/**
	 * The parameter shadows the DbManager field, so this sets every title to an empty string
	 * through the caller's open handle and neither opens nor closes anything. That lets
	 * DbOpenHelper.onUpgrade call it in the middle of an upgrade.
	 */
	public void clearTitles(SQLiteDatabase db){
		ContentValues values = new ContentValues();
		values.put("title", "");
		db.update("zhangdan", values, null, null);
	}

}
