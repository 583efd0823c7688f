// A plain stand-in for Baidu location's BDLocation (one location fix, see LocationClient).
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city name, or null unless the address was asked for (address type "all"). */
	public String getCity() {
		return city;
	}
}
