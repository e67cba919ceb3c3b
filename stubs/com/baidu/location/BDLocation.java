// Stand-in for the Baidu location SDK's BDLocation: one reported place (province, city, address text, coordinates).
package com.baidu.location;

public class BDLocation {
	private final String province, city, addrStr;
	private final double latitude, longitude;

	BDLocation(String province, String city, String addrStr, double latitude, double longitude) {
		this.province = province;
		this.city = city;
		this.addrStr = addrStr;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
