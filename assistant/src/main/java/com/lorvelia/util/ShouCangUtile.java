/*
 * Routes saving, listing, deleting and updating of favourites by an integer type code, each code
 * mapped to its own database helper. The budget type is the exception: its six amounts live in the
 * "jz_ys" preferences file. Callers must pass an object of the bean class the code expects,
 * because each case casts it directly and a mismatch throws ClassCastException. A fresh helper is
 * built from the context on every call, so no state is kept between calls. Topic and guess-record
 * storage bypass the type codes and call their own helpers.
 */
package com.lorvelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.bean.Build;
import com.lorvelia.bean.Coupon;
import com.lorvelia.bean.Exper;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.Question;
import com.lorvelia.bean.Recode;
import com.lorvelia.bean.Rizi;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.bean.YsTypeChildren;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.bean.ZdPic;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.database.FeiyongChildrenDB;
import com.lorvelia.database.GuessrecoderDB;
import com.lorvelia.database.JZ_ZDDB;
import com.lorvelia.database.JZ_ZDPicDB;
import com.lorvelia.database.RzhiDB;
import com.lorvelia.database.SouChangGongSiDB;
import com.lorvelia.database.YUyuegongdiDB;
import com.lorvelia.database.YouhuiquanDB;
import com.lorvelia.database.ZhuagnxiuWendaDB;
import com.lorvelia.database.ZhuantiDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏工具类
 * 
 */
public class ShouCangUtile {
	/**
	 * Type codes taken as typeid by the static methods below; as plain ints, an unknown value
	 * falls to each switch's default and does nothing.
	 */
	public static final int SHOUCANG_GONGDI = 1;
	public static final int SHOUCANG_GONGSI = 2;
	public static final int SHOUCANG_RIZHI = 3;
	public static final int SHOUCANG_YOUHUIQUAN = 4;
	public static final int SHOUCANG_ZXWD = 5;
	public static final int SHOUCANG_ZD = 6;
	public static final int SHOUCANG_YS = 7;
	public static final int SHOUCANG_Childrentype = 8;
	public static final int SHOUCANG_ZD_PIC = 9;

	/**
	 * 收藏方法 包括收藏 账单 咨询问答 优惠券 日志 公司 工地
	 * 
	 * @param typeid
	 * @param object
	 * @param context
	 * @param from
	 */
	public static long addshoucang(int typeid, Object object, Context context,
			String from) {
		// The bill cast happens before the switch, so a non-PayItem object passed with SHOUCANG_ZD
		// fails here before any helper is built.
		PayItem payItem = null;
		if (SHOUCANG_ZD == typeid) {
			payItem = (PayItem) object;
		}

		// Stays -1 for an unknown typeid and for the budget case, which writes preferences without
		// setting it; every other case returns what its helper's add reports.
		long res = -1;

		switch (typeid) {

		case SHOUCANG_GONGDI:
			YUyuegongdiDB gongdiDB = new YUyuegongdiDB(context);
			res = gongdiDB.add((Build) object);
			break;

		case SHOUCANG_GONGSI:
			SouChangGongSiDB gongsiDB = new SouChangGongSiDB(context);
			res = gongsiDB.add((Exper) object,from);
			break;

		case SHOUCANG_RIZHI:
			RzhiDB rzhiDB = new RzhiDB(context);
			// Diary favourites are stored against the user id from the application singleton
			// together with from.
			res = rzhiDB.add((Rizi) object, To8toApplication.getInstance()
					.getUid(),from);
			break;

		case SHOUCANG_YOUHUIQUAN:
			YouhuiquanDB youhuiquanDB = new YouhuiquanDB(context);
			res = youhuiquanDB.add((Coupon) object);
			break;

		case SHOUCANG_ZXWD:
			ZhuagnxiuWendaDB wdDB = new ZhuagnxiuWendaDB(context);
			res = wdDB.add((Question) object);
			break;

		case SHOUCANG_ZD:
			JZ_ZDDB zdDB = new JZ_ZDDB(context);
			res = zdDB.add(payItem);
			Log.i("osme", "账单:" + res); 
			break;

		case SHOUCANG_YS:
			SharedPreferences share = context.getSharedPreferences("jz_ys", 0);
			Editor edt = share.edit();
			YuSuan ys = (YuSuan) object;
			Log.i("osme", ys.toString());
			// Each budget amount must be numeric text: a value Float.parseFloat cannot read
			// throws, and because commit runs only after all six puts, nothing is saved then.
			edt.putFloat("sheji", Float.parseFloat(ys.getDesign()));
			edt.putFloat("zhuangxiugongsi", Float.parseFloat(ys.getZhuangxiu()));
			edt.putFloat("zhucai", Float.parseFloat(ys.getZhucai()));
			edt.putFloat("jiadian", Float.parseFloat(ys.getJiadian()));
			edt.putFloat("ruanzhuang", Float.parseFloat(ys.getRuanzhuang()));
			edt.putFloat("qita", Float.parseFloat(ys.getOther()));
			edt.commit();
			Log.i("osme",
					"save:" + Float.parseFloat(ys.getDesign()) + " "
							+ Float.parseFloat(ys.getZhuangxiu()) + " "
							+ Float.parseFloat(ys.getZhucai()));

			break;

		case SHOUCANG_Childrentype:
			FeiyongChildrenDB feiyongChildrenDB = new FeiyongChildrenDB(context);
			res = feiyongChildrenDB.addChildrentype((YsTypeChildren)object);
			
			break;
			
		case SHOUCANG_ZD_PIC:
			JZ_ZDPicDB jzpicDB = new JZ_ZDPicDB(context);
			res = jzpicDB.add((ZdPic)object);
			Log.i("osme", "账单:" + res); 
			break;
		default:
			break;
		}
		return res;
	}

	public static Object getshoucang(int typeid, Context context, String uid,
			String from) {
		// 1 查看收藏了几个工地
		// 2 查看收藏了几个公司
		// 3 查看收藏了多少日志
		// 4 优惠券
		List<Object> build = new ArrayList<Object>();
		HashMap<String, Float> ex = null;

		// Budget returns a HashMap of the six amounts, each 0 if never saved; every other code
		// returns a List, empty for an unknown code, so callers must cast by type.
		if (SHOUCANG_YS == typeid) {
			SharedPreferences share = context
					.getSharedPreferences("jz_ys", Context.MODE_PRIVATE);
			ex = new HashMap<String, Float>();
			ex.put("sheji", share.getFloat("sheji", 0));
			ex.put("zhuangxiugongsi", share.getFloat("zhuangxiugongsi", 0));
			ex.put("zhucai", share.getFloat("zhucai", 0));
			ex.put("jiadian", share.getFloat("jiadian", 0));
			ex.put("ruanzhuang", share.getFloat("ruanzhuang", 0));
			ex.put("qita", share.getFloat("qita", 0));
			Log.i("osme",
					share.getFloat("sheji", 0) + "__"
							+ share.getFloat("zhuangnxiugongsi", 0));
			return ex;

		} else {
			switch (typeid) {
			case SHOUCANG_GONGDI:
				YUyuegongdiDB yuyuegongdiDB = new YUyuegongdiDB(context);
				build.addAll(yuyuegongdiDB.get());
				break;
			case SHOUCANG_GONGSI:
				SouChangGongSiDB gongSiDB = new SouChangGongSiDB(context);
				// Company lists are filtered by from, and diary lists by from and the uid
				// argument, whereas deleteshoucang takes the uid from the application.
				build.addAll(gongSiDB.get(from));
				break;
			case SHOUCANG_RIZHI:
				RzhiDB rizhiDB = new RzhiDB(context);
				build.addAll(rizhiDB.get(uid,from));
				break;
			case SHOUCANG_YOUHUIQUAN:
				YouhuiquanDB youhuiquandB = new YouhuiquanDB(context);
				build.addAll(youhuiquandB.get());
				break;
			case SHOUCANG_ZXWD:
				ZhuagnxiuWendaDB wdDB = new ZhuagnxiuWendaDB(context);
				build.addAll(wdDB.get());
				break;
			case SHOUCANG_ZD:
				JZ_ZDDB zdDB = new JZ_ZDDB(context);
				build.addAll(zdDB.get());
				break;
			case SHOUCANG_ZD_PIC:
				JZ_ZDPicDB zdTPDB = new JZ_ZDPicDB(context);
				build.addAll(zdTPDB.get());
				break;
			case SHOUCANG_Childrentype:
				FeiyongChildrenDB feiyongChildrenDB = new FeiyongChildrenDB(
						context);
				build.addAll(feiyongChildrenDB.getChildrends());
				break;

			default:
				break;
			}

			return build;
		}
	}

	public static void deleteshoucang(int typeid, Context context,
			Object object, String from) {

		// Budget deletion writes zeros instead of removing keys, so a later getshoucang reads the
		// same values as if nothing had been saved; the switch then reaches default.
		if (SHOUCANG_YS == typeid) {
			SharedPreferences share = context.getSharedPreferences("jz_ys",
					Context.MODE_PRIVATE);
			Editor edt = share.edit();
			edt.putFloat("sheji", 0);
			edt.putFloat("zhuangxiugongsi", 0);
			edt.putFloat("zhucai", 0);
			edt.putFloat("jiadian", 0);
			edt.putFloat("ruanzhuang", 0);
			edt.putFloat("qita", 0);
			edt.commit();

		}

		switch (typeid) {
		case SHOUCANG_GONGDI:
			Build build1 = (Build) object;
			new YUyuegongdiDB(context).delete(build1.getGid());
			break;

		case SHOUCANG_GONGSI:
			Exper exper = (Exper) object;
			new SouChangGongSiDB(context).delete(exper.getId(),
					from);
			break;

		case SHOUCANG_RIZHI:
			Rizi rizi = (Rizi) object;
			new RzhiDB(context).delete(rizi.getTid(), To8toApplication
					.getInstance().getUid(),from);
			break;

		case SHOUCANG_YOUHUIQUAN:
			Coupon coupon = (Coupon) object;
			new YouhuiquanDB(context).delete(coupon.getId());
			break;

		case SHOUCANG_ZXWD:
			Question qusetion = (Question) object;
			new ZhuagnxiuWendaDB(context).delete(qusetion.getAsk_id());
			break;
		case SHOUCANG_ZD:
			PayItem zhangdan = (PayItem) object;
			// The bill id is turned into text by concatenation before the helper's delete.
			new JZ_ZDDB(context).delete(zhangdan.getId()+"");
			break;
		case SHOUCANG_Childrentype:
			YsTypeChildren ysTypeChildren=(YsTypeChildren)object;
			new FeiyongChildrenDB(context).delete(ysTypeChildren);
			break;
		

		default:
			break;
		}
	}

	/**
	 * Passes null where the single-item delete takes an id.
	 */
	public static void deleteAllshoucang(int typeid, Context context,String from) {
		switch (typeid) {
		case SHOUCANG_GONGDI:
			new YUyuegongdiDB(context).delete(null);
			break;

		case SHOUCANG_GONGSI:
			new SouChangGongSiDB(context).delete(null,from);
			break;

		case SHOUCANG_RIZHI:
			new RzhiDB(context).delete(null, To8toApplication
					.getInstance().getUid(),from);
			break;

		// 优惠券与咨询问答一并清空
		case SHOUCANG_YOUHUIQUAN:
			//优惠券
		new YouhuiquanDB(context).delete(null);
		// Also reached by falling through from the coupon case, so SHOUCANG_YOUHUIQUAN empties
		// both coupons and questions, while SHOUCANG_ZXWD alone empties only questions.
		case SHOUCANG_ZXWD://咨询问答
			new ZhuagnxiuWendaDB(context).delete(null);
			break;
		// 账单与预算子类型一并清空
		case SHOUCANG_ZD://账单
		new JZ_ZDDB(context).delete(null);
		// Likewise reached from SHOUCANG_ZD, so clearing bills also clears budget child types; the
		// budget and bill-picture codes fall to default and clear nothing.
		case SHOUCANG_Childrentype:
		new FeiyongChildrenDB(context).delete(null);
			break;

		
		default:
			break;
		}
		
	}

	
	
	
	public static void updateshoucang(Context context, Object o, int type) {
		PayItem payItem = null;
	
		// The literals 6 and 9 equal SHOUCANG_ZD and SHOUCANG_ZD_PIC; any other type is ignored.
		if (6 == type) {
			JZ_ZDDB zdDB = new JZ_ZDDB(context);
			payItem = (PayItem) o;
			zdDB.update(payItem);
		}
		ZdPic zdpic=null;
		JZ_ZDPicDB zddb=null;
		if(type==9){
			zdpic=(ZdPic)o;
			 zddb=new JZ_ZDPicDB(context);
			zddb.update(zdpic);
		}
	}

// 判断小效果图有没有收藏
	public boolean hascollecttuku(Xiaoguotu xiaoguotu) {

		return false;
	}

	/**
	 * Topic favourites go straight to ZhuantiDB, outside the type-code scheme.
	 */
	public static boolean hascollectzhuti(Context context, ZhuanTi zhuanTi) {
		ZhuantiDB zhuantiDB = new ZhuantiDB(context);
		return zhuantiDB.hascollectzhuti(zhuanTi);
	}

	public static void deletezhuanti(Context context, ZhuanTi zhuanTi) {
		ZhuantiDB zhuantiDB = new ZhuantiDB(context);
		zhuantiDB.deletezhuanti(zhuanTi);
	}

	public static long addZhuanti(Context context, ZhuanTi zt) {
		ZhuantiDB zhuantiDB = new ZhuantiDB(context);
		return zhuantiDB.addZhuanti(zt);
	}
	
	/**
	 * 添加记录
	 * @param context
	 * @param zt
	 * @return
	 */
	public static long addrecode(Context context, Recode zt) {
		GuessrecoderDB zhuantiDB = new GuessrecoderDB(context);
		return zhuantiDB.addrecode(zt);
	}
	
	/**
	 * Returns whatever SerchFilter GuessrecoderDB builds from its stored records.
	 */
	public static SerchFilter parselike(Context context){
		GuessrecoderDB zhuantiDB = new GuessrecoderDB(context);
		return zhuantiDB.parselike();
	}
}
