package com.lorvelia.bean;

/**
 * A town of a city: the name and id of its SerchFilter under their town names.
 */
public class FilterCity extends SerchFilter {

	public FilterCity(String townname, String townid) {
		super(townname, Integer.parseInt(townid));
	}

	public String getTownname() {
		return name;
	}

	public String getTownid() {
		return String.valueOf(id);
	}
}
