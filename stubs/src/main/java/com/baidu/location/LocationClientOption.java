// A plain stand-in for Baidu location's LocationClientOption: the address type and the scan span are used (see LocationClient).
package com.baidu.location;

public class LocationClientOption {

	String addrType = "";
	int scanSpan;

	/** The stand-in has no GPS: the location comes from a setting. */
	public void setOpenGps(boolean openGps) {
	}

	/** The setting's coordinates are reported as they are, in any coordinate type. */
	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** Milliseconds between fixes; below 1000 the client reports once per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
