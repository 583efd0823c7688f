/*
 * Pairs a Gson-mapped name with its code, which is read from the JSON key "value".
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Town {

	@Expose
	@SerializedName("value")
	public String code;
	@Expose
	@SerializedName("name")
	public String name;
	
}
