package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("ask_id")
	private String ask_id;
	@Expose
	@SerializedName("subject")
	private String subject;
	@Expose
	@SerializedName("answer_nums")
	private String answner_nums;
	@Expose
	@SerializedName("putdate")
	private String putdate;
	@Expose
	@SerializedName("uid")
	private String uid;
	@Expose
	@SerializedName("status")
	private String status;
	@Expose
	@SerializedName("headphotourl")
	private String headphotourl;
	@Expose
	@SerializedName("ask_username")
	private String ask_username;
	@Expose
	@SerializedName("city")
	private String city;
	@Expose
	@SerializedName("province")
	private String province;
	@Expose
	@SerializedName("lastanswerdate")
	private String lastanswerdate;
	@Expose
	@SerializedName("answer_username")
	private String answer_username;

	public Question() {
	}

	public Question(String ask_id, String subject, String answner_nums,
			String putdate, String uid, String status, String headphotourl,
			String ask_username, String city, String province,
			String lastanswerdate, String answer_username) {
		this.ask_id = ask_id;
		this.subject = subject;
		this.answner_nums = answner_nums;
		this.putdate = putdate;
		this.uid = uid;
		this.status = status;
		this.headphotourl = headphotourl;
		this.ask_username = ask_username;
		this.city = city;
		this.province = province;
		this.lastanswerdate = lastanswerdate;
		this.answer_username = answer_username;
	}

	public String getAsk_id() {
		return ask_id;
	}

	public String getSubject() {
		return subject;
	}

	public String getAnswner_nums() {
		return answner_nums;
	}

	public String getPutdate() {
		return putdate;
	}

	public String getHeadphotourl() {
		return headphotourl;
	}

	public String getAsk_username() {
		return ask_username;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getLastanswerdate() {
		return lastanswerdate;
	}

	public String getAnswer_username() {
		return answer_username;
	}
}
