/*
 * Holds three Gson-mapped strings; with no accessors, only reflection such as Gson reaches them.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pictrue {

	@Expose
	@SerializedName("filename")
	private String filename;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("likenum")
	private String likenum;

}
