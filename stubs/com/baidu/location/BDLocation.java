// Stand-in for the Baidu location SDK's BDLocation: one reported place (province, city, address text).
package com.baidu.location;

public class BDLocation {
	private final String province, city, addrStr;

	BDLocation(String province, String city, String addrStr) {
		this.province = province;
		this.city = city;
		this.addrStr = addrStr;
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
