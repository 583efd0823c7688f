package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One choice of a filter (area, style, price, city...), or a group of choices in serchFilters.
 */
public class SerchFilter {

	@Expose
	@SerializedName("id")
	public int id;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("pinyin")
	public String pinyin;
	public boolean hasselected;
	private List<SerchFilter> serchFilters;

	public SerchFilter() {
	}

	public SerchFilter(String name) {
		this.name = name;
	}

	public SerchFilter(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public SerchFilter(int id, String name, String pinyin) {
		this.id = id;
		this.name = name;
		this.pinyin = pinyin;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SerchFilter> getSerchFilters() {
		return serchFilters;
	}

	public void setSerchFilters(List<SerchFilter> serchFilters) {
		this.serchFilters = serchFilters;
	}

	public void setHasselected(boolean hasselected) {
		this.hasselected = hasselected;
	}
}
