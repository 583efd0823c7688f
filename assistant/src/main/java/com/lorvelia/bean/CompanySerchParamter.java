package com.lorvelia.bean;

public class CompanySerchParamter {
	private String city;
	private String area = "0";
	private String price = "0";
	private String servicearea = "0";
	private String style = "0";
	private String sort;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServicearea() {
		return servicearea;
	}

	public void setServicearea(String servicearea) {
		this.servicearea = servicearea;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
