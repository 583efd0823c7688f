package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionNewState {
	@Expose
	@SerializedName("add_direction1")
	private String add_direction1;
	@Expose
	@SerializedName("add_direction2")
	private String add_direction2;
	@Expose
	@SerializedName("filename")
	private String filename;
	@Expose
	@SerializedName("reward")
	private String reward;

	public String getAdd_direction1() {
		return add_direction1;
	}

	public String getAdd_direction2() {
		return add_direction2;
	}

	public String getFilename() {
		return filename;
	}

	public String getReward() {
		return reward;
	}
}
