// A plain stand-in for Baidu location's BDLocationListener (receives the device's location).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
