package com.lorvelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon implements Parcelable {
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("type")
	private String type;
	@Expose
	@SerializedName("caddress")
	private String caddress;
	@Expose
	@SerializedName("start_time")
	private String start_time;
	@Expose
	@SerializedName("end_time")
	private String end_time;
	@Expose
	@SerializedName("viewnum")
	private String viewnum;
	@Expose
	@SerializedName("mid")
	private String mid;
	@Expose
	@SerializedName("cname")
	private String cname;
	@Expose
	@SerializedName("cphoto")
	private String cphoto;
	@Expose
	@SerializedName("introduce")
	private String introduce;

	public Coupon(String id, String title, String content, String type,
			String caddress, String start_time, String end_time, String viewnum,
			String mid, String cname, String cphoto, String introduce) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.type = type;
		this.caddress = caddress;
		this.start_time = start_time;
		this.end_time = end_time;
		this.viewnum = viewnum;
		this.mid = mid;
		this.cname = cname;
		this.cphoto = cphoto;
		this.introduce = introduce;
	}

	public static final Parcelable.Creator<Coupon> CREATOR = new Creator<Coupon>() {

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}

		@Override
		public Coupon createFromParcel(Parcel source) {
			return new Coupon(source);
		}
	};

	public Coupon(Parcel source) {
		id = source.readString();
		title = source.readString();
		content = source.readString();
		type = source.readString();
		caddress = source.readString();
		start_time = source.readString();
		end_time = source.readString();
		viewnum = source.readString();
		mid = source.readString();
		cname = source.readString();
		cphoto = source.readString();
		introduce = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(type);
		dest.writeString(caddress);
		dest.writeString(start_time);
		dest.writeString(end_time);
		dest.writeString(viewnum);
		dest.writeString(mid);
		dest.writeString(cname);
		dest.writeString(cphoto);
		dest.writeString(introduce);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getCaddress() {
		return caddress;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getViewnum() {
		return viewnum;
	}

	public String getMid() {
		return mid;
	}

	public String getCname() {
		return cname;
	}

	public String getCphoto() {
		return cphoto;
	}

	public String getIntroduce() {
		return introduce;
	}
}
