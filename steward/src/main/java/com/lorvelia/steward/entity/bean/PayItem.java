package com.lorvelia.steward.entity.bean;

import java.util.List;

/**
 * 一条装修账单
 */
public class PayItem {
	private String id;
	private String title;
	private String price;
	private String buynum;
	private String totalprice;
	private String typeid;
	private String buy_date;
	private String demo;
	private String jid;
	private int isUpdate;
	private List<ZdPic> zdPicList;

	public PayItem(String id, String title, String price, String buynum, String totalprice, String typeid,
			String buy_date, String demo, String jid, int isUpdate) {
		this.id = id;
		this.title = title;
		this.price = price;
		this.buynum = buynum;
		this.totalprice = totalprice;
		this.typeid = typeid;
		this.buy_date = buy_date;
		this.demo = demo;
		this.jid = jid;
		this.isUpdate = isUpdate;
	}

	/**
	 * 总价 = 数量 × 单价
	 */
	public void jisuan() {
		totalprice = String.valueOf(Float.parseFloat(buynum) * Float.parseFloat(price));
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getBuynum() {
		return buynum;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getBuy_date() {
		return buy_date;
	}

	public String getDemo() {
		return demo;
	}

	public String getJid() {
		return jid;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public List<ZdPic> getZdPicList() {
		return zdPicList;
	}

	public void setZdPicList(List<ZdPic> zdPicList) {
		this.zdPicList = zdPicList;
	}
}
