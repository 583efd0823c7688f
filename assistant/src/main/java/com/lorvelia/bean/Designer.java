package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Designer implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("desid")
	private String desid;
	@Expose
	@SerializedName("name")
	private String name;

	public String getDesid() {
		return desid;
	}

	public String getName() {
		return name;
	}
}
