package com.lorvelia.bean;

public class YsTypeChildren {
	private long id;
	private String type;
	private String name;

	public YsTypeChildren(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
