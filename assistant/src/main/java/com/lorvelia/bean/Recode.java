package com.lorvelia.bean;

public class Recode {
	private String type;
	private String name;
	private String keycode;
	private int count;

	public Recode(String type, String name, String keycode, int count) {
		this.type = type;
		this.name = name;
		this.keycode = keycode;
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getKeycode() {
		return keycode;
	}

	public int getCount() {
		return count;
	}
}
