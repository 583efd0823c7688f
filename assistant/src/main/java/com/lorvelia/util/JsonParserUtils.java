/*
 * Turns server JSON responses and one bundled asset into bean objects and lists for the app. Most
 * methods parse the text with org.json, pick a wrapper key (usually "content", sometimes "data",
 * or the whole object) and hand that fragment to a Gson built with
 * excludeFieldsWithoutExposeAnnotation, so only @Expose fields of each bean are filled. A few
 * methods copy fields by hand instead, and some also write into shared To8toApplication state:
 * search filter lists, the login flag, the user id and a static count. On bad input, some methods
 * return null, some an empty list or bean, and some a partial list, so callers must check each
 * method's own contract. Methods are reached either statically or through the getInstance object;
 * no per-call state is kept between calls.
 */
package com.lorvelia.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.bean.AboutQuestion;
import com.lorvelia.bean.Article;
import com.lorvelia.bean.Biao;
import com.lorvelia.bean.BiaoDetaile;
import com.lorvelia.bean.Build;
import com.lorvelia.bean.CheckTime;
import com.lorvelia.bean.CilentUser;
import com.lorvelia.bean.Comment;
import com.lorvelia.bean.CompanyProject;
import com.lorvelia.bean.CompanyProjectDetail;
import com.lorvelia.bean.Coupon;
import com.lorvelia.bean.DiaryType;
import com.lorvelia.bean.Exper;
import com.lorvelia.bean.ExperInfo;
import com.lorvelia.bean.FankuiRecod;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.Gongdi;
import com.lorvelia.bean.HomeChoose;
import com.lorvelia.bean.HomeData;
import com.lorvelia.bean.Maps;
import com.lorvelia.bean.Message;
import com.lorvelia.bean.MyQuestion;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.PriceKeyValue;
import com.lorvelia.bean.ProjectDetail;
import com.lorvelia.bean.ProjectProgress;
import com.lorvelia.bean.Province;
import com.lorvelia.bean.Question;
import com.lorvelia.bean.QuestionDetaile;
import com.lorvelia.bean.QuestionNewState;
import com.lorvelia.bean.Rizi;
import com.lorvelia.bean.RiziInfo;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.bean.SingeGongdi;
import com.lorvelia.bean.UserCompanyInfo;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.bean.Visitor;
import com.lorvelia.bean.Wd_Anser;
import com.lorvelia.bean.Wd_AnserComment;
import com.lorvelia.bean.Wd_User;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.bean.YusuanwithPay;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.bean.Zxlcmx;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtils {

	/**
	 * Shared instance handed out by getInstance; it is public, so other code can also read or
	 * replace it directly.
	 */
	public static JsonParserUtils utils;
	/**
	 * Literal key names expected in server payloads, used by the hand-written parsers below
	 * instead of Gson field mapping.
	 */
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String ENDTIME = "endtime";
	public static final String STARTTIME = "starttime";
	public static final String FILENAME = "filename";
	public static final String CPHOTO = "cphoto";
	public static final String ADDRESS = "address";
	public static final String ADDS = "adds";
	public static final String KOUBEI = "koubei";
	public static final String PAYFIEST = "payfirst";
	public static final String WORKFIRST = "workfirst";
	public static final String GNUM = "gnum";
	public static final String VIEWNUMS = "viewnums";
	/**
	 * Same key string as CASENUM, so either constant reads the same field.
	 */
	public static final String CASEUNM = "casenum";
	public static final String HEADPHOTO = "headphoto";
	public static final String CASES = "cases";
	public static final String CASENUM = "casenum";
	public static final String GSGM = "gsgm";
	public static final String ZHENGSHU = "zhengshu";
	public static final String CNAME = "cname";
	public static final String LIKENUM = "likenum";
	public static final String UID = "uid";
	public static final String OLDCID = "oldcid";
	public static final String PHONE = "phone";
	public static final String COMPANY = "company";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String INTRODUCE = "introduce";
	public static final String CLZL = "clzl";
	public static final String CQYS_QTFS = "cqys_qtfs";
	public static final String SHSJ = "shsj";
	public static final String CQSJ = "cqsj";
	public static final String SHYS = "shys";
	public static final String HTGFX = "htgfx";
	public static final String PRICES = "prices";
	public static final String TIPS = "tips";
	public static final String DATA = "data";
	public static final String DETAILS = "details";
	public static final String FIRSTCASE = "firstcase";
	public static final String IMGS = "imgs";
	public static final String IMGLISTS = "imglists";
	public static final String ZONE = "zone";
	public static final String STYLE = "style";
	public static final String JUBU = "jubu";
	public static final String CITY = "city";
	public static final String HOMETYPE = "hometype";
	public static final String MAINSTYLE = "mainstyle";
	public static final String TOWNID = "townid";
	public static final String TOWNNAME = "townname";
	public static final String PNAME = "pname";
	public static final String PINYIN = "pinyin";
	public static final String GONGDI = "gongdi";
	public static final String ADD_MONTHYEAR = "add_monthyear";
	public static final String ADD_TIME = "add_time";
	public static final String ADD_DAY = "add_day";

	public static final String STATUS = "status";
	public static final String GID = "gid";
	public static final String OAREA = "oarea";
	public static final String PROGRESS = "progress";
	public static final String ZLSH = "zlsh";
	public static final String SUBNUMBER = "subnumber";
	public static final String IMAGES = "images";

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static JsonParserUtils getInstance() {

		if (utils == null) {
			utils = new JsonParserUtils();
		}
		return utils;
	}

	/**
	 * Builds one Maps bean per element of the "content" array, copying fields by hand and
	 * collecting each element's nested "imgs" filenames into a list. The result is null only when
	 * the root text itself cannot be parsed. Once the list exists, a JSONException on a later
	 * element stops the loop but keeps what was already added: for a content array of three items
	 * where the third lacks "likenum", two beans come back.
	 */
	public ArrayList<Maps> getMaps(String data) {
		ArrayList<Maps> mapsList = null;
		try {
			JSONObject root = new JSONObject(data);
			if (root != null) {

				mapsList = new ArrayList<Maps>();
				// "content" is read as a string and parsed again, so it works whether the server
				// sends a real array or an array encoded as text.
				JSONArray maps = new JSONArray(root.getString(CONTENT));
				if (maps != null) {

					for (int i = 0; i < maps.length(); i++) {

						JSONObject mapsType = (JSONObject) maps.get(i);
						// Width and height arrive as strings and are converted with
						// Integer.parseInt below; a non-numeric value throws
						// NumberFormatException, which the JSONException handler does not catch.
						String W = mapsType.getString(WIDTH);
						String H = mapsType.getString(HEIGHT);
						String oldcid = mapsType.getString(OLDCID);
						String uid = mapsType.getString(UID);
						String likenum = mapsType.getString(LIKENUM);
						String userimg = mapsType.getString(FILENAME);

						ArrayList<String> imgsList = new ArrayList<String>();
						// Each image entry is an object whose "filename" is the only field kept.
						JSONArray maps_Imag = new JSONArray(
								mapsType.getString(IMGS));
						if (maps_Imag != null) {

							for (int j = 0; j < maps_Imag.length(); j++) {

								JSONObject dayImage = (JSONObject) maps_Imag
										.get(j);
								String cat_filename = dayImage
										.getString(FILENAME);
								imgsList.add(cat_filename);
							}
						}

						Maps maps_item = new Maps();
						maps_item.setWidth(Integer.parseInt(W));
						maps_item.setHeight(Integer.parseInt(H));
						maps_item.setOldcid(oldcid);
						maps_item.setUid(uid);
						maps_item.setLikenum(likenum);
						maps_item.setFilename(userimg);
						maps_item.setImgsList(imgsList);
						mapsList.add(maps_item);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mapsList;

	}

	/**
	 * Loads the search and filter configuration from "content" into To8toApplication and returns
	 * the input text on success or "" when any step throws, so callers can test for an empty
	 * result. The eight arrays are all read before any list is stored, so if one key is missing,
	 * none of the list setters run.
	 */
	public String getCongig(String data) {

		String str = "";
		try {
			JSONObject root = new JSONObject(data);
			JSONObject content = root.getJSONObject(CONTENT);
			// yz_num is optional and is stored before the arrays are read, so it can be updated
			// even when a later key is missing and the method returns "".
			boolean yz = content.isNull("yz_num");
			if (!yz) {

				To8toApplication.fwyznum = content.getInt("yz_num");
			}
			JSONArray zone = content.getJSONArray(ZONE);
			JSONArray style = content.getJSONArray(STYLE);
			JSONArray jubu = content.getJSONArray(JUBU);
			JSONArray mainstyle = content.getJSONArray(MAINSTYLE);
			JSONArray city = content.getJSONArray(CITY);
			JSONArray mprices = content.getJSONArray("prices");
			JSONArray mhometype = content.getJSONArray(HOMETYPE);

			JSONArray zxys = content.getJSONArray("zxys");

			// The @Expose-only Gson is used, so only annotated fields of SerchFilter and
			// PriceKeyValue are filled.
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type zonetype = new TypeToken<List<SerchFilter>>() {
			}.getType();
			Type priceType = new TypeToken<List<PriceKeyValue>>() {
			}.getType();
			List<SerchFilter> zone_list = mGson.fromJson(zone.toString(),
					zonetype);
			List<SerchFilter> style_list = mGson.fromJson(style.toString(),
					zonetype);
			List<SerchFilter> jubu_list = mGson.fromJson(jubu.toString(),
					zonetype);
			List<SerchFilter> mstyle_list = mGson.fromJson(
					mainstyle.toString(), zonetype);
			List<SerchFilter> city_list = mGson.fromJson(city.toString(),
					zonetype);

			List<SerchFilter> prices = mGson.fromJson(mprices.toString(),
					zonetype);

			List<SerchFilter> hometype = mGson.fromJson(mhometype.toString(),
					zonetype);
			List<PriceKeyValue> zxysList = mGson.fromJson(zxys.toString(),
					priceType);

			// An extra SerchFilter built from a label alone is put at index 0 of the zone, style,
			// local-area and price lists, so those filters open with an "all" choice ahead of the
			// server entries. The main-style, zxys and city lists get no such entry.
			zone_list.add(0, new SerchFilter("全部空间"));
			To8toApplication.getInstance().setZoneList(zone_list);
			style_list.add(0, new SerchFilter("全部风格"));
			To8toApplication.getInstance().setStyleList(style_list);
			jubu_list.add(0, new SerchFilter("全部局部"));
			To8toApplication.getInstance().setJubuList(jubu_list);

			prices.add(0, new SerchFilter("全部价格"));
			To8toApplication.getInstance().setPricesList(prices);
			To8toApplication.getInstance().setMainstyleList(mstyle_list);

			To8toApplication.getInstance().setZxystypeList(zxysList);

			// The city list is sorted with IComparator before it is stored; the other lists keep
			// server order.
			Collections.sort(city_list, new IComparator());
			To8toApplication.getInstance().setCityList(city_list);
			str = data;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Hand-copies eleven string fields from each "content" element into an Exper. Returns null if
	 * the root cannot be parsed, and a partial list if an element is missing a key. Errors are
	 * dropped without logging.
	 */
	public ArrayList<Exper> getExper(String data) {

		ArrayList<Exper> experList = null;
		try {
			JSONObject root = new JSONObject(data);
			if (root != null) {

				experList = new ArrayList<Exper>();
				JSONArray maps = new JSONArray(root.getString(CONTENT));
				if (maps != null) {

					for (int i = 0; i < maps.length(); i++) {

						JSONObject mapsType = (JSONObject) maps.get(i);
						String id = mapsType.getString(ID);
						String cname = mapsType.getString(CNAME);
						String cphoto = mapsType.getString(CPHOTO);
						String adds = mapsType.getString(ADDS);
						String koubei = mapsType.getString(KOUBEI);
						String payfirst = mapsType.getString(PAYFIEST);
						String casenum = mapsType.getString(CASENUM);
						String gnum = mapsType.getString(GNUM);
						String viewnums = mapsType.getString(VIEWNUMS);
						String headphoto = mapsType.getString(HEADPHOTO);
						String workfirst = mapsType.getString(WORKFIRST);

						Exper experitem = new Exper(id, cname, cphoto, adds,
								koubei, payfirst, casenum, gnum, viewnums,
								headphoto, workfirst);
						experList.add(experitem);
					}
				}

			}
		} catch (JSONException e) {
		}

		return experList;

	}

	/**
	 * Maps the "data" array (not "content") to PayItem beans. A missing key gives an empty list,
	 * never null.
	 */
	public List<PayItem> getpayitems(JSONObject job) {

		List<PayItem> payitems = new ArrayList<PayItem>();
		try {
			JSONArray jary = job.getJSONArray(DATA);
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<PayItem>>() {
			}.getType();
			List<PayItem> payItems = mGson.fromJson(jary.toString(), type);
			payitems.addAll(payItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payitems;

	}

	/**
	 * Maps the "content" object of an already parsed response to UserInfo, or returns null when
	 * "content" is missing or is not an object.
	 */
	public UserInfo geUserinfo(JSONObject job) {
		UserInfo userInfo = null;

		try {
			JSONObject jobb = job.getJSONObject(CONTENT);
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<UserInfo>() {
			}.getType();
			userInfo = mGson.fromJson(jobb.toString(), type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * Same flow as geUserinfo, but targets UserCompanyInfo.
	 */
	public UserCompanyInfo geUserCompanyinfo(JSONObject job) {
		UserCompanyInfo userInfo = null;

		try {
			JSONObject jobb = job.getJSONObject(CONTENT);
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<UserCompanyInfo>() {
			}.getType();
			userInfo = mGson.fromJson(jobb.toString(), type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * Takes raw text, parses it, and maps its "content" object to ExperInfo; returns null on any
	 * JSON error.
	 */
	public ExperInfo getExperInfo(String data) {

		ExperInfo experInfo = null;
		try {
			JSONObject root = new JSONObject(data);
			if (root != null) {

				JSONObject content = root.getJSONObject(CONTENT);
				GsonBuilder mGsonBuilder = new GsonBuilder();
				mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
				Gson mGson = mGsonBuilder.create();
				Type type = new TypeToken<ExperInfo>() {
				}.getType();
				experInfo = mGson.fromJson(content.toString(), type);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return experInfo;

	}

	/**
	 * True only when the top-level integer "status" equals 1. Unparseable text, a missing status,
	 * or any other value gives false.
	 */
	public boolean getIsPost(String data) {

		HashMap<String, String> hashmap = new HashMap<String, String>();
		boolean ispost = false;
		try {
			JSONObject obj = new JSONObject(data);
			int status = obj.getInt("status");
			if (status == 1) {
				ispost = true;
			}
		} catch (JSONException e) {

		}

		return ispost;
	}

	/**
	 * Returns content.address, or null on failure. Status is read but not compared, so its only
	 * effect is that a response without "status" yields null.
	 */
	public String getgongdi(String response) {
		String gdaddress = null;
		try {
			JSONObject obj = new JSONObject(response);
			int status = obj.getInt("status");
			JSONObject content = obj.getJSONObject("content");
			gdaddress = content.getString("address");

		} catch (JSONException e) {
		}
		return gdaddress;
	}

	/**
	 * On status 1 the map holds "ispost" -> true and "jid" -> the "content" string; otherwise it
	 * is empty, so callers test for key presence rather than a false value. Example:
	 * {"status":1,"content":"42"} gives {ispost=true, jid="42"}, while a status-1 reply without
	 * "content" gives only {ispost=true}, because the flag is stored before content is read.
	 */
	public HashMap<String, Object> getJiZhang(String data) {

		boolean ispost = false;
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(data);
			int status = obj.getInt("status");
			if (status == 1) {
				ispost = true;
				hashmap.put("ispost", ispost);
			}
			if (ispost) {
				String jid = obj.getString("content");
				hashmap.put("jid", jid);
			}
		} catch (JSONException e) {

		}

		return hashmap;
	}

	/**
	 * Maps "content" to a Gongdi. A Gson null is replaced by an empty Gongdi, but a missing or
	 * non-object "content" still returns null, because the exception path skips that substitution.
	 */
	public Gongdi getLongPic(String data) {

		Gongdi gongdi = null;

		try {

			JSONObject root = new JSONObject(data);
			JSONObject content = root.getJSONObject(CONTENT);
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<Gongdi>() {
			}.getType();
			gongdi = mGson.fromJson(content.toString(), type);
			if (gongdi == null) {
				gongdi = new Gongdi();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return gongdi;

	}

	/**
	 * Returns an empty list when the text or its "content" array cannot be read; otherwise it
	 * returns the Gson list for that array.
	 */
	public List<HomeChoose> getHomeChoose(String data) {
		JSONArray jobb = null;
		try {
			JSONObject root = new JSONObject(data);
			jobb = root.getJSONArray("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<List<HomeChoose>>() {
		}.getType();
		if (jobb == null) {
			return new ArrayList<HomeChoose>();
		}
		List<HomeChoose> userInfo = mGson.fromJson(jobb.toString(), type);
		return userInfo;
	}

	/**
	 * Maps "content" to YuSuan, returning null on any JSON error.
	 */
	public YuSuan getLongyusuan(String data) {

		YuSuan longyusuan = null;

		try {
			JSONObject root;
			root = new JSONObject(data);
			JSONObject jobb = root.getJSONObject("content");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<YuSuan>() {
			}.getType();
			longyusuan = mGson.fromJson(jobb.toString(), type);
			return longyusuan;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Hand-copies ten string fields per "content" element into Build. Returns null when the root
	 * or "content" is unreadable, and a partial list when a later element lacks a key. Errors go
	 * to standard output, not the Android log.
	 */
	public ArrayList<Build> getBuildList(String data) {
		ArrayList<Build> buildList = null;

		try {
			JSONObject root = new JSONObject(data);
			JSONArray content = new JSONArray(root.getString(CONTENT));
			buildList = new ArrayList<Build>();
			if (content != null) {
				for (int i = 0; i < content.length(); i++) {

					Build build;
					JSONObject mapsType = (JSONObject) content.get(i);
					String uid = mapsType.getString(UID);
					String gid = mapsType.getString(GID);
					String address = mapsType.getString(ADDRESS);
					String hometype = mapsType.getString(HOMETYPE);
					String oarea = mapsType.getString(OAREA);
					String progress = mapsType.getString(PROGRESS);
					String company = mapsType.getString(COMPANY);
					String starttime = mapsType.getString(STARTTIME);
					String status = mapsType.getString(STATUS);
					String endtime = mapsType.getString(ENDTIME);
					build = new Build(uid, gid, address, hometype, oarea,
							progress, company, starttime, status, endtime);
					buildList.add(build);
				}
			}

		} catch (JSONException e) {

			System.out.println(e.getMessage());
		}

		return buildList;

	}

	/**
	 * Never returns null: a missing "content" and a null Gson result both give an empty
	 * SingeGongdi.
	 */
	public SingeGongdi getSingeGongdi(String data) {
		JSONObject jobb = null;
		try {
			JSONObject root = new JSONObject(data);
			jobb = root.getJSONObject("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<SingeGongdi>() {
		}.getType();
		if (jobb == null) {
			return new SingeGongdi();
		}
		SingeGongdi gongdi = mGson.fromJson(jobb.toString(), type);
		if (gongdi == null) {
			gongdi = new SingeGongdi();
		}
		return gongdi;
	}

	/**
	 * Maps the whole top-level object, not "content", to RiziInfo, then passes its list and total
	 * page count to ToolUtil.splitBlogs and returns that method's result. Returns null only when
	 * the text is not a JSON object.
	 */
	public ArrayList<Visitor> getZxrizinfo(String data) {
		ArrayList<Visitor> visitors = null;
		JSONObject juxObj = null;
		try {
			juxObj = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<RiziInfo>() {
		}.getType();
		RiziInfo juxinfo = mGson.fromJson(juxObj.toString(), type);
		visitors = ToolUtil.splitBlogs(juxinfo.getRiziInfoList(),
				juxinfo.getTotalpage());
		return visitors;
	}

	/**
	 * Coupon list from "content", or an empty list when it cannot be read.
	 */
	public List<Coupon> getYouhuijuan(String data) {
		JSONArray jobb = null;
		try {
			JSONObject root = new JSONObject(data);
			jobb = root.getJSONArray("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<List<Coupon>>() {
		}.getType();
		if (jobb == null) {
			return new ArrayList<Coupon>();
		}
		List<Coupon> gongdi = mGson.fromJson(jobb.toString(), type);

		return gongdi;
	}

	/**
	 * DiaryType list from "content", or an empty list when it cannot be read.
	 */
	public List<DiaryType> getDiaryTypeList(String data) {
		JSONArray jobb = null;
		try {
			JSONObject root = new JSONObject(data);
			jobb = root.getJSONArray("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<List<DiaryType>>() {
		}.getType();
		if (jobb == null) {
			return new ArrayList<DiaryType>();
		}
		List<DiaryType> diarytypeList = mGson.fromJson(jobb.toString(), type);
		return diarytypeList;
	}

	/**
	 * Unlike the similar list readers above, this one returns null, not an empty list, when
	 * "content" cannot be read.
	 */
	public List<Rizi> getRizi(String data) {

		JSONArray jobb = null;
		try {
			JSONObject root = new JSONObject(data);
			jobb = root.getJSONArray("content");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<List<Rizi>>() {
		}.getType();
		List<Rizi> rizilists = mGson.fromJson(jobb.toString(), type);
		return rizilists;
	}

	/**
	 * Static reader for an already parsed object; returns null when "content" is missing or is not
	 * an array.
	 */
	public static List<FankuiRecod> getfankuilist(JSONObject data) {

		JSONArray jobb = null;
		try {
			jobb = data.getJSONArray("content");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<List<FankuiRecod>>() {
		}.getType();
		List<FankuiRecod> fankuilists = mGson.fromJson(jobb.toString(), type);
		return fankuilists;
	}

	/**
	 * Builds the city filter list by hand from "content" elements carrying "townname" and an
	 * integer "townid". The id is stored as its decimal string, e.g. townid 12 becomes "12", in a
	 * FilterCity typed as SerchFilter. Null on a root failure, partial list on an element failure.
	 */
	public List<SerchFilter> getCityList(String data) {

		ArrayList<SerchFilter> cityList = null;
		try {
			JSONObject root = new JSONObject(data);
			JSONArray content = new JSONArray(root.getString(CONTENT));
			if (content != null) {

				cityList = new ArrayList<SerchFilter>();
				for (int i = 0; i < content.length(); i++) {
					JSONObject mapsType = (JSONObject) content.get(i);
					String name = mapsType.getString(TOWNNAME);
					int id = mapsType.getInt(TOWNID);
					SerchFilter city = new FilterCity(name, String.valueOf(id));
					cityList.add(city);

				}
			}
		} catch (JSONException e) {
		}

		return cityList;
	}

	/**
	 * Article list from "content"; errors are dropped without logging and give an empty list.
	 */
	public List<Article> getArticles(JSONObject json) {

		List<Article> artList = new ArrayList<Article>();
		try {
			JSONArray jary = json.getJSONArray(CONTENT);
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Article>>() {
			}.getType();
			List<Article> artItem = mGson.fromJson(jary.toString(), type);
			artList.addAll(artItem);

		} catch (JSONException e) {
		}
		return artList;
	}

	/**
	 * Maps "content" to CilentUser, or returns null without logging on any JSON error.
	 */
	public CilentUser getCilentUserinfo(String json) {

		CilentUser cilentuser = null;
		try {
			JSONObject root = new JSONObject(json);
			JSONObject jobb = root.getJSONObject(CONTENT);
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<CilentUser>() {
			}.getType();
			cilentuser = mGson.fromJson(jobb.toString(), type);
		} catch (JSONException e) {
		}
		return cilentuser;
	}

	/**
	 * Maps the entire object rather than a child key, so there is no org.json lookup that could
	 * throw here.
	 */
	public HomeData gethomedata(JSONObject json) {

		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson mGson = mGsonBuilder.create();
		Type type = new TypeToken<HomeData>() {
		}.getType();
		HomeData homeData = mGson.fromJson(json.toString(), type);
		return homeData;
	}

	/**
	 * True when "status" is present, not JSON null, and reads as "1"; getString coerces a numeric
	 * 1 to "1", so both forms pass.
	 */
	public boolean eDiteusernameIssuccess(String json) {

		boolean isSuccess = false;
		try {
			JSONObject root = new JSONObject(json);

			if (!root.isNull(STATUS)) {
				if (root.getString(STATUS).equals("1")) {
					isSuccess = true;
				}
			}
		} catch (JSONException e) {

		}
		return isSuccess;
	}

	/**
	 * On tips "1", marks the user as logged in and stores the uid from the "data" object. "data"
	 * is fetched as a string and parsed again, so an embedded object or object-encoded text both
	 * work. The login flag is set before "data" is parsed, so a reply with tips "1" but no usable
	 * uid leaves the flag true while the method returns false.
	 */
	public boolean getQQLogin(String data) {

		boolean isQQLogin = false;
		try {
			JSONObject root = new JSONObject(data);
			String tips = root.getString(TIPS);
			if ("1".equals(tips)) {
				To8toApplication.getInstance().setTo8ToLogin(true);
				JSONObject jobb = new JSONObject(root.getString(DATA));
				To8toApplication.getInstance().setUid(jobb.getString("uid"));
				isQQLogin = true;
			}
		} catch (JSONException e) {

		}
		return isQQLogin;
	}

	/**
	 * Expects the user object itself, with "uid" at the top level. The uid is read before either
	 * setter runs, so unparseable text or a missing uid changes no application state and returns
	 * false.
	 */
	public boolean getTo8ToLogin(String data) {

		boolean istologin = false;
		try {
			JSONObject jobb = new JSONObject(data);
			String uid = jobb.getString(UID);
			To8toApplication.getInstance().setUid(uid);
			To8toApplication.getInstance().setTo8ToLogin(true);
			istologin = true;
		} catch (JSONException e) {

			istologin = false;
		}

		return istologin;
	}

	/**
	 * Reads the top-level array in the assets file province.json through ToolUtil and maps it to
	 * Province beans. Both an I/O failure and a JSON failure give an empty list, never null.
	 */
	public List<Province> getProvinces(Context context) {

		List<Province> privinceList = new ArrayList<Province>();
		try {
			GsonBuilder mGsonBuilder = new GsonBuilder();
			InputStream indben = context.getResources().getAssets()
					.open("province.json");
			String result = new ToolUtil().getStringByInpuStream(indben);
			try {
				JSONArray jary = new JSONArray(result);
				mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
				Gson mGson = mGsonBuilder.create();
				Type type = new TypeToken<List<Province>>() {
				}.getType();
				List<Province> privinces = mGson.fromJson(jary.toString(),
						type);
				privinceList.addAll(privinces);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return privinceList;
	}

	/**
	 * Reads the "styles" array nested inside "content"; any missing level yields an empty list.
	 */
	public List<Zxlcmx> parseZxmx(String json) {

		List<Zxlcmx> zxlcmx = new ArrayList<Zxlcmx>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject content = root.getJSONObject(CONTENT);
			JSONArray jary = content.getJSONArray("styles");

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Zxlcmx>>() {
			}.getType();
			List<Zxlcmx> zxlcmxs = mGson.fromJson(jary.toString(), type);
			zxlcmx.addAll(zxlcmxs);
		} catch (JSONException e) {

			e.printStackTrace();

		}

		return zxlcmx;
	}

	/**
	 * Same nesting as parseZxmx (content.styles) but targets YusuanwithPay. Only a non-empty Gson
	 * result is copied, so the caller always gets a list, possibly empty. Errors are also written
	 * to the Android log.
	 */
	public static List<YusuanwithPay> getyusuanwithpay(String json) {

		List<YusuanwithPay> yusuanwithPays = new ArrayList<YusuanwithPay>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject content = root.getJSONObject(CONTENT);
			JSONArray jary = content.getJSONArray("styles");

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<YusuanwithPay>>() {
			}.getType();
			List<YusuanwithPay> myusuanwithPays = mGson.fromJson(
					jary.toString(), type);

			if (myusuanwithPays != null&&myusuanwithPays.size()>0) {

				yusuanwithPays.addAll(myusuanwithPays);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("osme",e.toString());
		}

		return yusuanwithPays;

	}

	/**
	 * Biao list from "content"; the null check before addAll means an empty list is returned in
	 * every failure case.
	 */
	public static List<Biao> getzhaobiao(JSONObject job)

	{

		List<Biao> biaos = new ArrayList<Biao>();
		try {
			JSONArray jary = job.getJSONArray(CONTENT);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Biao>>() {
			}.getType();
			List<Biao> biaolist = mGson.fromJson(jary.toString(), type);
			if (biaolist != null) {

				biaos.addAll(biaolist);
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}

		return biaos;

	}

	/**
	 * Reads the "data" array instead of "content"; returns an empty list on failure.
	 */
	public static List<Question> getquestions(JSONObject job)

	{

		List<Question> biaos = new ArrayList<Question>();
		try {
			JSONArray jary = job.getJSONArray(DATA);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Question>>() {
			}.getType();
			List<Question> biaolist = mGson.fromJson(jary.toString(), type);
			if (biaolist != null) {

				biaos.addAll(biaolist);
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}

		return biaos;

	}

	/**
	 * Same as getquestions, but maps to MyQuestion.
	 */
	public static List<MyQuestion> getmyquestions(JSONObject job)

	{

		List<MyQuestion> biaos = new ArrayList<MyQuestion>();
		try {
			JSONArray jary = job.getJSONArray(DATA);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<MyQuestion>>() {
			}.getType();
			List<MyQuestion> biaolist = mGson.fromJson(jary.toString(), type);
			if (biaolist != null) {

				biaos.addAll(biaolist);
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}

		return biaos;

	}

	/**
	 * Same as getquestions, but maps to AboutQuestion.
	 */
	public static List<AboutQuestion> getaboutquestions(JSONObject job)

	{

		List<AboutQuestion> biaos = new ArrayList<AboutQuestion>();
		try {
			JSONArray jary = job.getJSONArray(DATA);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<AboutQuestion>>() {
			}.getType();
			List<AboutQuestion> biaolist = mGson.fromJson(jary.toString(), type);
			if (biaolist != null) {

				biaos.addAll(biaolist);
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}

		return biaos;

	}

	/**
	 * Maps "content" to BiaoDetaile, or returns null on a JSON error.
	 */
	public static BiaoDetaile getbiaodetaile(JSONObject job) {

		BiaoDetaile biao = null;

		try {
			JSONObject jary = job.getJSONObject(CONTENT);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<BiaoDetaile>() {
			}.getType();
			biao = mGson.fromJson(jary.toString(), type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return biao;

	}

	/**
	 * Comment list from the "data" array; unlike most list readers here, it returns null when that
	 * array is missing.
	 */
	public static List<Wd_AnserComment> getAnsercomment(JSONObject job) {

		List<Wd_AnserComment> ansercomments = null;

		try {
			JSONArray jary = job.getJSONArray(DATA);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Wd_AnserComment>>() {
			}.getType();
			ansercomments = mGson.fromJson(jary.toString(), type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return ansercomments;

	}

	/**
	 * Message list from "content"; returns null on failure and logs the error.
	 */
	public static List<Message> getmssges(JSONObject job) {

		List<Message> ansercomments = null;

		try {
			JSONArray jary = job.getJSONArray(CONTENT);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Message>>() {
			}.getType();
			ansercomments = mGson.fromJson(jary.toString(), type);
		} catch (JSONException e) {
			Log.i("osme", e.toString());

			e.printStackTrace();
		}
		return ansercomments;

	}

	/**
	 * Maps "content" to ProjectDetail, or returns null on a JSON error.
	 */
	public static ProjectDetail getprojectdetail(JSONObject job) {

		ProjectDetail projectDetail = null;

		try {
			JSONObject jary = job.getJSONObject(CONTENT);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<ProjectDetail>() {
			}.getType();
			projectDetail = mGson.fromJson(jary.toString(), type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return projectDetail;

	}
	
	/**
	 * Maps the whole object to ProjectProgress, then runs the bean's setprogressvalue step, but
	 * only when Gson produced an object.
	 */
	public static ProjectProgress getprogress(JSONObject job) {

		ProjectProgress projectprogress = null;


			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<ProjectProgress>() {
			}.getType();
			projectprogress = mGson.fromJson(job.toString(), type);
			if (projectprogress!=null) {

				projectprogress.setprogressvalue();
			}
		
		return projectprogress;

	}
	
	/**
	 * Works on raw text with Gson alone, with no org.json wrapper lookup, so the input must itself
	 * be the JSON array of CheckTime entries.
	 */
	public static List<CheckTime> getchecktimes(String job) {

		List<CheckTime> checkTimes = null;

	      
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<CheckTime>>() {
			}.getType();
			// Gson reports malformed text with an unchecked JsonSyntaxException, which this method
			// does not catch.
			checkTimes = mGson.fromJson(job, type);
		

			
		return checkTimes;

	}

	/**
	 * Maps "content" to CompanyProjectDetail, or returns null on a JSON error.
	 */
	public static CompanyProjectDetail getcmpprojectdetail(JSONObject job) {

		CompanyProjectDetail projectDetail = null;

		try {
			JSONObject jary = job.getJSONObject(CONTENT);

			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<CompanyProjectDetail>() {
			}.getType();
			projectDetail = mGson.fromJson(jary.toString(), type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return projectDetail;

	}

	public static QuestionDetaile getQuestionDetaile(JSONObject job) {
		QuestionDetaile qsdt = new QuestionDetaile();

		try {

			if (!job.isNull("ask")) {

				QuestionNewState mNewState = new QuestionNewState();
				JSONObject jobb = job.getJSONObject("ask").getJSONObject(DATA);
				Gson gson = new Gson();
				Type type = new TypeToken<QuestionNewState>() {
				}.getType();
				mNewState = gson.fromJson(jobb.toString(), type);
				qsdt.setmQuestionNewState(mNewState);
			}

			if (!job.isNull("user")) {

				Wd_User mWd_User = null;

				JSONObject jobb = job.getJSONObject("user").getJSONObject(DATA);
				Gson gson = new Gson();
				Type type = new TypeToken<Wd_User>() {
				}.getType();
				mWd_User = gson.fromJson(jobb.toString(), type);
				qsdt.setmWd_User(mWd_User);

			}

			if (!job.isNull("accept")) {

				Wd_Anser mWd_User = null;
				// The accepted answer is parsed only when accept.tips is "1"; otherwise
				// setAccessAnser is still called, with null.
				if (job.getJSONObject("accept").getString("tips").equals("1")) {

					JSONObject jobb = job.getJSONObject("accept").getJSONObject(
							DATA);
					Gson gson = new Gson();
					Type type = new TypeToken<Wd_Anser>() {
					}.getType();
					mWd_User = gson.fromJson(jobb.toString(), type);
                           Log.i("osme", "access::"+jobb.toString());
				}
				qsdt.setAccessAnser(mWd_User);

			}

			if (!job.isNull("answer")) {
				List<Wd_Anser> mansers = null;
				JSONArray jobb = job.getJSONObject("answer").getJSONArray(DATA);
				Gson gson = new Gson();
				Type type = new TypeToken<List<Wd_Anser>>() {
				}.getType();
				mansers = gson.fromJson(jobb.toString(), type);
				qsdt.setMansers(mansers);

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return qsdt;

	}

	/**
	 * ZhuanTi list from "content"; returns an empty list on failure or a null Gson result.
	 */
	public List<ZhuanTi> getZhuti(JSONObject json) {

		List<ZhuanTi> ztlist = new ArrayList<ZhuanTi>();

		try {

			JSONArray array = json.getJSONArray("content");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<ZhuanTi>>() {
			}.getType();

			List<ZhuanTi> zhutilist = mGson.fromJson(array.toString(), type);
			if (zhutilist != null) {
				ztlist.addAll(zhutilist);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return ztlist;

	}
	
	/**
	 * Same flow as getZhuti, but maps to Comment.
	 */
	public List<Comment> getZhutiComment(JSONObject json) {

		List<Comment> ztlist = new ArrayList<Comment>();

		try {

			JSONArray array = json.getJSONArray("content");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Comment>>() {
			}.getType();

			List<Comment> zhutilist = mGson.fromJson(array.toString(), type);
			if (zhutilist != null) {
				ztlist.addAll(zhutilist);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return ztlist;

	}

	/**
	 * Static counterpart of the same pattern for CompanyProject; returns an empty list on any
	 * failure.
	 */
	public static List<CompanyProject> getcompanyProject(JSONObject json) {

		List<CompanyProject> ztlist = new ArrayList<CompanyProject>();

		try {

			JSONArray array = json.getJSONArray("content");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<CompanyProject>>() {
			}.getType();

			List<CompanyProject> zhutilist = mGson.fromJson(array.toString(),
					type);
			if (zhutilist != null) {
				ztlist.addAll(zhutilist);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return ztlist;

	}
}
