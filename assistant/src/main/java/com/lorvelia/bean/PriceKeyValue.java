package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceKeyValue {
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("value")
	private String value;

	public String getValue() {
		return value;
	}
}
