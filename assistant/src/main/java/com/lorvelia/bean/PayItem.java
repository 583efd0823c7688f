/*
 * Holds one Gson-mapped payment entry, with price, quantity and total kept as strings. buy_date is
 * normalised to a count of seconds held as text. setBuy_date converts on write, getBuy_date
 * converts on read and may rewrite the field, and converttime reparses a plain yyyy-MM-dd value.
 * jisuan recomputes totalprice from buynum and price.
 */
package com.lorvelia.bean;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvelia.util.ToolUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayItem implements Serializable {

	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("uid")
	private String uid;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("price")
	private String price;
	@Expose
	@SerializedName("buynum")
	private String buynum;
	@Expose
	@SerializedName("totalprice")
	private String totalprice;
	@Expose
	@SerializedName("typeid")
	private String typeid;
	@Expose
	@SerializedName("buy_date")
	private String buy_date;
	@Expose
	@SerializedName("demo")
	private String demo;
	/**
	 * The JSON key "cardurl" fills this list of ZdPic entries.
	 */
	@Expose
	@SerializedName("cardurl")
	private List<ZdPic> zdPicList;
	private String hassent;

	public PayItem(String id, String title, String price, String buynum,
			String totalprice, String typeid, String buy_date, String demo) {
		super();
		this.id = id;
		this.title = title;
		this.price = price;
		this.buynum = buynum;
		this.totalprice = totalprice;
		this.typeid = typeid;
		this.buy_date = buy_date;
		this.demo = demo;
	}

	public PayItem() {
		super();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * A value without a dash that is longer than 10 characters is read as milliseconds. For
	 * example, "12345678901" becomes "12345678" and is stored back, so later calls return it
	 * unchanged. A dashed value is parsed by ToolUtil.strToDateLong and returned as seconds
	 * without being stored. A null field, or a dashed value for which strToDateLong gives null,
	 * yields the current time in seconds. A long value that is not numeric throws
	 * NumberFormatException.
	 */
	public String getBuy_date() {
		long bdt=System.currentTimeMillis()/1000;
		if (buy_date != null && buy_date.contains("-")) {
		Date date = ToolUtil.strToDateLong(buy_date.trim());
		if (date != null) {
			bdt=date.getTime()/1000;
		}
		}else if(buy_date!=null){
			if (buy_date.length()>10) {
				long dt=Long.parseLong(buy_date.trim());
				dt=dt/1000;
				buy_date=""+dt;
				return ""+buy_date;
			}
			
			return buy_date;
		}
		return "" + bdt;
	}

	/**
	 * Applies the same cases as getBuy_date, but on write. A dashed value is stored as seconds, or
	 * as the current time when strToDateLong gives null. A dash-free value longer than 10
	 * characters is divided by 1000. Any shorter value is stored unchanged, and null stores the
	 * current time.
	 */
	public void setBuy_date(String mbuy_date) {
		long bdt=System.currentTimeMillis()/1000;
		if (mbuy_date != null && mbuy_date.contains("-")) {
			Date date = ToolUtil.strToDateLong(mbuy_date);
			bdt = date != null ? date.getTime()/1000 : bdt;
		}else if(mbuy_date!=null){
			if (mbuy_date.length()>10) {
				long dt=Long.parseLong(mbuy_date.trim());
				dt=dt/1000;
				buy_date = ""+dt;
				// Logs the original argument, not the divided value that was stored.
				Log.i("osme", "设置的是多少："+mbuy_date);
				return;
			}
			buy_date=""+mbuy_date;
			return;
		}
		buy_date = ""+bdt;
	}

	/**
	 * Parses buy_date as yyyy-MM-dd in the default time zone and replaces it with seconds since
	 * the epoch. If parsing fails, the trimmed text is kept and the stack trace is printed. A null
	 * buy_date throws at trim.
	 */
	public void converttime() {
		buy_date = buy_date.trim();
		long nowtime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {
			nowtime = sdf.parse(buy_date).getTime();
			nowtime = nowtime / 1000;
			buy_date = "" + nowtime;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public String getDemo() {
		return demo;
	}

	public void setDemo(String demo) {
		this.demo = demo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Multiplies as floats and stores the text form: buynum "3" and price "2.5" give "7.5", while
	 * "2" and "3" give "6.0". A null or non-numeric operand throws.
	 */
	public void jisuan() {
		totalprice = String.valueOf(Float.parseFloat(buynum)
				* Float.parseFloat(price));
	}

	public List<ZdPic> getZdPicList() {
		return zdPicList;
	}

	public void setZdPicList(List<ZdPic> zdPicList) {
		this.zdPicList = zdPicList;
	}

	public String isHassent() {
		return hassent;
	}

	public void setHassent(String hassent) {
		this.hassent = hassent;
	}
}
