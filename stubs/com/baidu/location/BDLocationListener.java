// Stand-in for the Baidu location SDK's BDLocationListener: receives each location report (null when none is known).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
