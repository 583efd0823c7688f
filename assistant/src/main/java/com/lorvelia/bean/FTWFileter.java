package com.lorvelia.bean;

public class FTWFileter {
	private int count;
	private String name;
	private boolean selected;

	public FTWFileter(int count, String name, boolean selected) {
		this.count = count;
		this.name = name;
		this.selected = selected;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
