/*
 * Plain holder for a day string, a month-year string and a list of image strings, reachable both
 * as public fields and through getters and setters; it carries no Gson annotations.
 */
package com.lorvelia.bean;

import java.util.ArrayList;

public class LongWork {

	public String add_day;
	public String add_monthyear;
	public ArrayList<String> imagesList;
	public LongWork() {
		super();
	}
	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show through
	 * getImagesList.
	 */
	public LongWork(String add_day, String add_monthyear,
			ArrayList<String> imagesList) {
		super();
		this.add_day = add_day;
		this.add_monthyear = add_monthyear;
		this.imagesList = imagesList;
	}
	public String getAdd_day() {
		return add_day;
	}
	public void setAdd_day(String add_day) {
		this.add_day = add_day;
	}
	public String getAdd_monthyear() {
		return add_monthyear;
	}
	public void setAdd_monthyear(String add_monthyear) {
		this.add_monthyear = add_monthyear;
	}
	public ArrayList<String> getImagesList() {
		return imagesList;
	}
	public void setImagesList(ArrayList<String> imagesList) {
		this.imagesList = imagesList;
	}
	
}
