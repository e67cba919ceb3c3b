// Stand-in for the Baidu location SDK's LocationClient (the device's location service can't be had).
// The location is the Java system property "baidu.location", read at each report, in the form
// "province,city[,address[,latitude,longitude]]" (e.g. "山西省,太原市,山西省太原市小店区,37.87,112.55"); a missing
// city gives null, the address defaults to province + city and is given only when the option asks for it
// (setIsNeedAddress(true)); missing coordinates read as Double.MIN_VALUE, the SDK's "unknown".
// Without the property each report hands the listeners null. Reports run on the main thread: one per
// requestLocation while started, and one every scan span (>= 1000 ms) from start until stop.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started)
			return;
		started = true;
		if (option.scanSpan >= 1000)
			handler.postDelayed(scan, option.scanSpan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public void requestLocation() {
		if (started)
			handler.post(new Runnable() {
				@Override
				public void run() {
					report();
				}
			});
	}

	private void report() {
		if (!started)
			return;
		BDLocation location = read(option.needAddress);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			if (!started)
				return;
			l.onReceiveLocation(location);
		}
	}

	static BDLocation read(boolean needAddress) {
		String value = System.getProperty("baidu.location");
		if (value == null || value.trim().length() == 0)
			return null;
		String[] p = value.split(",");
		String province = p[0].trim(), city = p.length > 1 && p[1].trim().length() > 0 ? p[1].trim() : null;
		String addr = p.length > 2 && p[2].trim().length() > 0 ? p[2].trim() : province + (city == null ? "" : city);
		return new BDLocation(province, city, needAddress ? addr : null, p.length > 4 ? Double.parseDouble(p[3].trim()) : Double.MIN_VALUE,
				p.length > 4 ? Double.parseDouble(p[4].trim()) : Double.MIN_VALUE);
	}
}
